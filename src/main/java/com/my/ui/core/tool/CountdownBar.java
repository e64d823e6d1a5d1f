/*
 * Draws a horizontal countdown bar whose fill width and texture U range are scaled by value over
 * maxValue, with optional minute and second digits and a knob. update drives it through the state
 * set by setState. In ANIMATION it moves value one unit about every 16 ms, toward maxValue when
 * reverse and toward 0 otherwise, then switches to BEGIN. In BEGIN it ticks once every speed
 * seconds, clamps value and reports onFinish and onAlert to the listener. After the state step,
 * update always rewrites the fill from value, so draw shows the value as of the last update.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class CountdownBar {
    private Sprite frameSprite; // 时钟边框图。
    private Sprite fillSprite; // 时钟填充图。
    private Sprite knobSprite;
    /**
     * The fill sprite's size when it was bound; value scales this full width.
     */
    private float fullWidth;
    private float fullHeight;

    private int maxValue = 100;
    private int value = 0;
    private int step = 1;
    /**
     * A value of -1 means no alert: update only checks alerts while this is above 0, and sets it
     * back to -1 after onAlert fires.
     */
    private float alertValue = -1;
    private float stopValue = -1;

    /**
     * Seconds between BEGIN ticks, compared against elapsed.
     */
    private float speed = 1.0f;

    private CountdownListener endListener;

    private boolean reverse = false;
    private float elapsed = 0; // 当前已经逝去的时间。

    /**
     * Bar width per value unit, fullWidth / maxValue: a 200-wide fill with maxValue 100 gives 2,
     * so value 40 draws 80 wide.
     */
    private float pixelsPerTick = 0;

    /**
     * Texture U span per value unit, so U2 shrinks with the width and the texture is cropped
     * rather than squeezed.
     */
    private float uvPerTick = 0;
    private float maxU = 0;
    private float minU = 0;

    private boolean showDigits = false;
    private boolean showKnob = false;
    private boolean knobEnabled = false;

    public static enum CountdownState {
        INIT, ANIMATION, BEGIN, END
    }

    /**
     * Starts null, so update changes no value until setState picks ANIMATION or BEGIN.
     */
    private CountdownState state;
    float angle = 0;
    private NumberLabel minuteDisplay;
    private NumberLabel secondDisplay;

    public CountdownBar(Sprite frame, Sprite fill) {
        bindSprites(frame, fill);
    }

    /**
     * secondDisplay must not be null, because it is cleared here.
     */
    public CountdownBar(Sprite frame, Sprite fill, NumberLabel minuteDisplay, NumberLabel secondDisplay) {
        bindSprites(frame, fill);
        this.minuteDisplay = minuteDisplay;
        this.secondDisplay = secondDisplay;
        secondDisplay.clear();

    }

    private final void bindSprites(Sprite frame, Sprite fill) {
        this.frameSprite = frame;
        this.fillSprite = fill;
        this.frameSprite.setOrigin(frameSprite.getWidth() / 2, frameSprite.getHeight() / 2);
        // The fill's pivot is 12 units below its vertical center, unlike the frame's centered
        // pivot.
        this.fillSprite.setOrigin(fillSprite.getWidth() / 2, fillSprite.getHeight() / 2 - 12);
        maxU = fillSprite.getU2();
        minU = fillSprite.getU();
        fullWidth = fillSprite.getWidth();
        fullHeight = fillSprite.getHeight();
        // Uses the current maxValue (100 by default), so setMaxValue has to recompute both
        // per-tick sizes.
        pixelsPerTick = fullWidth / maxValue;
        uvPerTick = (maxU - minU) / maxValue;
    }

    public void rotate(float r) {
        frameSprite.rotate(r);
        fillSprite.rotate(r);
    }

    public void setEndListener(CountdownListener listener) {
        this.endListener = listener;
    }


    public void setMaxValue(int maxValue) {
        // maxValue must be positive, since both per-tick sizes divide by it; the bar is also
        // refilled to the new maximum.
        this.maxValue = maxValue;
        value = maxValue;
        pixelsPerTick = fullWidth / this.maxValue;
        uvPerTick = (maxU - minU) / this.maxValue;
    }


    public void setState(CountdownState state) {
        this.state = state;
    }

    public void setValue(int value) {
        // Ignored while reverse is set or outside BEGIN; forceValue writes in every state.
        if (!reverse && state == CountdownState.BEGIN)
            this.value = value;
    }

    public void forceValue(int value) {
        this.value = value;
    }

    public void setLayout(float x, float y, float ox_fill, float oy_fill, float ox_text, float oy_text) {
        frameSprite.setPosition(x, y);
        fillSprite.setPosition(x + ox_fill, y + oy_fill);
        if (minuteDisplay != null) {
            // The seconds sit two digit widths below the minutes: a digit width of 10 puts them 20
            // lower. secondDisplay is assumed set whenever minuteDisplay is.
            float w = minuteDisplay.getDigitWidth() * 2;
            minuteDisplay.setPosition(x + ox_text, y + oy_text);
            secondDisplay.setPosition(x + ox_text, y + oy_text - w);
        }
    }

    public void update(float delta) {
        if (state == CountdownState.ANIMATION) {
            elapsed += delta;
            // Elapsed resets to 0 instead of carrying the rest, so a 0.05 s frame still moves only
            // one unit.
            if (elapsed > .016f) { // 超过一个时间单位。
                elapsed = 0;
                if (reverse) {
                    value++;
                    if (value > maxValue) {
                        value = maxValue;
                        state = CountdownState.BEGIN;
                    }
                } else {
                    value--;
                    if (value < 0) {
                        value = 0;
                        state = CountdownState.BEGIN;
                    }
                }
            }
        } else if (state == CountdownState.BEGIN) {
            elapsed += delta;
            if (elapsed > speed) { // 超过一个时间单位。
                elapsed = 0;
                if (reverse) {
                    // In BEGIN, value only drops by step when reverse is set; otherwise it changes
                    // only through setValue or forceValue.
                    value -= step;
                }
                if (value >= maxValue)
                    value = maxValue;
                if (value <= 0)
                    value = 0;

                // Without a listener the state stays BEGIN, so this check repeats on every later
                // tick.
                if (value <= 0 && state == CountdownState.BEGIN) {
                    if (endListener != null) {
                        endListener.onFinish();
                        state = CountdownState.END;
                    }

                }

                // onAlert fires once, when value first reaches alertValue, and needs a listener.
                if (alertValue > 0) {
                    if (value <= alertValue) {
                        if (endListener != null) {
                            endListener.onAlert();
                            alertValue = -1;
                        }

                    }
                }
            }

        }
        // value is split as seconds, e.g. 125 shows 2 and 5.
        if (showDigits) {
            minuteDisplay.setValueAndFlag(value / 60, false);
            secondDisplay.setValueAndFlag(value % 60, false);
        }
        // Example: minU 0, maxU 1, maxValue 100 and value 25 give U2 0.25 and a width of a quarter
        // of fullWidth.
        fillSprite.setU2(minU + uvPerTick * value);
        fillSprite.setSize(pixelsPerTick * value, fullHeight);
        if (showKnob && knobEnabled) {
            // Centers the knob on the fill's right end, measured from the frame's x.
            knobSprite.setX(frameSprite.getX() - knobSprite.getWidth() / 2 + pixelsPerTick * value);
        }
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch sb) {
        // Drawn in order frame, fill, knob, digits, so each later part covers the earlier ones.
        frameSprite.draw(sb);
        fillSprite.draw(sb);
        if (showKnob)
            knobSprite.draw(sb);
        if (showDigits) {
            minuteDisplay.draw(sb);
            secondDisplay.draw(sb);
        }
    }
}
