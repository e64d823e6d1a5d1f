/*
 * Renders an integer as a row of scaled digit sprites with an optional icon, as a scene2d actor.
 * setValue writes the number straight into the NumberCounter, while setValueWithAnimation with
 * true only stores the target. act then steps the counter toward that target once the interval has
 * passed, if animating is on. draw reads the counter's text each frame and lays out digits and
 * icon by the chosen Alignment.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.StringBuilder;

public class DigitDisplay extends com.badlogic.gdx.scenes.scene2d.Actor {

    public enum Alignment {
        LEFT, LEFT_RIGHT, TOP_BOTTOM, CENTER
    }

    // spacing
    private float spacing = 0;
    /**
     * Indexed by digit value, so a character code c maps to digits[c - 48]; the constructor fills
     * all ten.
     */
    protected Sprite[] digits = new Sprite[10];
    /**
     * Target for animated counting; what is drawn is the counter's own value, which may still lag
     * behind this.
     */
    private int value = 0;
    private float width = 0;

    private boolean animating = false;
    private float interval = 0;
    /**
     * Seconds summed by act; elapsed is never reset, so once it passes interval, every later act
     * call steps the counter.
     */
    private float elapsed = 0;
    private boolean pending = false;
    protected Alignment alignment = Alignment.LEFT;
    private boolean showIcon = false;
    protected Sprite icon;
    protected NumberCounter counter = new NumberCounter("");
    protected boolean showText = true;

    /**
     * Copies each of the ten digit regions from the label into its own sprite and scales its size;
     * a label with an icon also gets that icon enabled with LEFT alignment, scaled the same way.
     */
    public DigitDisplay(NumberLabel label, float scale) {
        for (int i = 0; i < 10; i++) {
            digits[i] = new Sprite(label.getDigit(i));
            digits[i].setSize(digits[i].getWidth() * scale, digits[i].getHeight() * scale);
        }
        if (label.hasIcon) {
            setIcon(new Sprite(label.icon), Alignment.LEFT);
            icon.setSize(icon.getWidth() * scale, icon.getHeight() * scale);
        }
    }

    public DigitDisplay setAlignment(Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public void enableIcon() {
        this.showIcon = true;
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        for (int i = 0; i < 10; i++)
            digits[i].setColor(color);
        // The icon is tinted only while it is shown.
        if (showIcon && icon != null) {
            icon.setColor(color);
        }
    }

    /**
     * Moves the counter one step toward value; NumberCounter.animateTo decides the step size.
     */
    public void refreshCounter() {
        counter.animateTo(value);
    }

    @Override
    public void act(float delta) {
        if (animating) {
            elapsed += delta;
            if (elapsed > interval) {
                refreshCounter();
            }
        }
        super.act(delta);
    }

    /**
     * Draws the digit characters of text, starting half the text width left of offset.
     * Returns the x offset after the last digit.
     */
    public float drawDigits(com.badlogic.gdx.graphics.g2d.Batch batch, StringBuilder text, float offset, float y) {
        float p = 0 - text.length() * digits[0].getWidth() / 2;
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (c >= 48 && c <= 57) {
                // 0 = 48, 9 = 57
                float digitW = digits[c - 48].getWidth();
                digits[c - 48].setPosition(offset + p, y);
                digits[c - 48].draw(batch);
                // A positive spacing pulls the next digit left by that amount; characters outside
                // '0'..'9' are skipped without advancing.
                p += digitW - spacing;
            }
        }
        return p;
    }

    /**
     * Draws the digit characters of text with the given alpha.
     * Returns the x offset after the last digit.
     */
    protected float drawDigitsAlpha(com.badlogic.gdx.graphics.g2d.Batch batch, StringBuilder text, float offset, float y,
            float alpha) {
        float p = 0;
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (c >= 48 && c <= 57) {
                // 0 = 48, 9 = 57
                float digitW = digits[c - 48].getWidth();
                digits[c - 48].setPosition(offset + p, y);
                digits[c - 48].setAlpha(alpha);
                digits[c - 48].draw(batch);
                p += digitW - spacing;
            }
        }
        return p;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

        // The icon sits at the actor origin; digits start 2 units right of it and are centred on
        // it vertically, e.g. icon height 40 and digit height 30 give a y offset of 5.
        if (alignment == Alignment.LEFT) {
            float offset = 0;
            float textOffsetY = 0;
            if (this.showIcon) {
                icon.setPosition(getX(), getY());
                icon.draw(batch, parentAlpha);
                offset += icon.getWidth() + 2;
                textOffsetY = (icon.getHeight() - digits[0].getHeight()) / 2;
            }
            if (showText)
                drawDigitsAlpha(batch, counter.getText(), getX() + offset, getY() + textOffsetY, parentAlpha);
        } else if (alignment == Alignment.LEFT_RIGHT) {
            float offset = 0;
            float textOffsetY = 0;
            if (this.showIcon) {
                icon.setPosition(getX(), getY());
                icon.draw(batch);
                offset += icon.getWidth();
                textOffsetY = (icon.getHeight() - digits[0].getHeight()) / 2;
            }
            // Right-aligns the digits in the actor width, e.g. width 100 and three digits 20 wide
            // give offset 40; this replaces the offset taken from the icon.
            offset = getWidth() - counter.getText().length() * digits[0].getWidth();
            drawDigitsAlpha(batch, counter.getText(), getX() + offset, getY() + textOffsetY, parentAlpha);
        } else if (alignment == Alignment.TOP_BOTTOM) {
            float offset = 0;
            if (showText) {
                // drawDigits centres the text on getX(), and the icon is centred on the same x
                // below it, 2 units lower when text is drawn.
                drawDigits(batch, counter.getText(), getX(), getY());
                offset += 2;
            }
            if (showIcon && icon != null) {
                float iconWidth = icon.getWidth();
                icon.setPosition(getX() - iconWidth / 2, getY() - offset - icon.getHeight());
                icon.draw(batch);
            }

        } else if (alignment == Alignment.CENTER) {
            float offset = 0;
            // Centres icon plus digits together: width 100, two 20-wide digits and a 30-wide icon
            // give (100 - 40) / 2 - 15 = 15 for the icon and 45 for the first digit.
            offset = getWidth() - counter.getText().length() * digits[0].getWidth();
            offset /= 2;
            if (showIcon && icon != null) {
                // figure out new x
                offset -= icon.getWidth() / 2;
                icon.setPosition(getX() + offset, getY());
                icon.setAlpha(parentAlpha);
                icon.draw(batch);
                offset += icon.getWidth();
            }
            drawDigitsAlpha(batch, counter.getText(), getX() + offset, getY() + 0, parentAlpha);
        }
    }

    /**
     * With enable true the counter keeps showing its old value and only the target changes, so it
     * catches up through act; with false the text updates at once.
     */
    public void setValueWithAnimation(int v, boolean enable) {
        value = v;
        counter.setAnimated(enable);
        if (!enable)
            counter.setValue(v);
    }

    public void setValue(int v) {
        setValueWithAnimation(v, false);
    }

    public void setIcon(Sprite icon, Alignment alignment) {
        this.icon = icon;
        enableIcon();
        this.alignment = alignment;
    }

    @Override
    public float getWidth() {
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        // Height comes from digit 0's sprite size, ignoring the icon and the actor's own height.
        return digits[0].getHeight();
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // Scale is copied onto each digit sprite; the icon keeps its own scale.
        for (int i = 0; i < digits.length; i++)
            digits[i].setScale(scaleX, scaleY);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        for (int i = 0; i < digits.length; i++)
            digits[i].setScale(scale, scale);
    }

    public void setAnimating(Boolean anim) {
        animating = anim;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }
}
