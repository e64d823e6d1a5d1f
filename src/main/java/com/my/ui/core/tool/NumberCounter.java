/*
 * Formats an int as prefix, an optional leading zero and the value, rebuilding one shared
 * StringBuilder on each change. animateTo moves the value up toward a target by an eighth of the
 * remaining gap per call, at least 1, and drops to a lower target at once; DigitDisplay calls it
 * once per frame.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.StringBuilder;

/**
 * Helper class to display a number, optionally with smooth animation effect
 */
public class NumberCounter {
    private Callback callback;
    
    public static interface Callback {
        public void onTick();
    }

    private int value = 0;
    /**
     * Only used when a number is being animated
     */
    private int step = 1;
    private StringBuilder text = new StringBuilder();
    private boolean animated = true;
    private boolean zeroPadded = false;
    private String prefix;
    
    /**
     * Seconds since the last tick, summed from the frame delta on every animateTo call.
     */
    float elapsed = 0;

    public NumberCounter(String prefix) {
        this.prefix = prefix;
        updateText();
    }

    public StringBuilder getText() {
        return text;
    }
    
    /**
     * Replaces the text wholesale and zeroes value; the next setValue or animateTo step rebuilds
     * it from prefix and value.
     */
    public void setText(StringBuilder text) {
        this.text.setLength(0);
        this.value = 0;
        this.text.append(text);
    }

    public void setValue(int value) {
        this.value = value;
        updateText();
    }

    public void animateTo(int target) {
        final int divisor = 8;
        elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        if (this.value == target)
            return;
        if (this.value < target) {
            // From 0 toward 100: step 12 gives 12, then 88 / 8 = 11 gives 23; at 99 the step is 1,
            // but 99 + 1 is not below 100, so value snaps to 100.
            step = (target - this.value) / divisor;

            if (step <= 0)
                step = 1;
            if (this.value + step < target) {
                this.value += step;
                // fire callback at most every 0.1 seconds
                if (callback != null && elapsed > 0.1f) {
                    elapsed = 0f;
                    callback.onTick();
                }
            } else
                this.value = target;
        } else {

            // counting down jumps straight to the target
            this.value = target;
        }
        updateText();
    }

    private void updateText() {
        text.setLength(0);
        text.append(prefix);
        // Pads to two digits only: 7 gives "07", while 12 stays "12".
        if (zeroPadded) {
            if (value < 10)
                text.append("0");
        }
        text.append(value);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getValue() {
        return value;
    }
    
    public void enableZeroPadding() {
        zeroPadded = true;
    }

}
