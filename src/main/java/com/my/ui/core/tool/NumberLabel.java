/*
 * Draws an integer as a row or column of digit sprites, with an optional icon, placed according to
 * an Alignment. The constructors fill an 11-slot sprite array from a sprite list, from cells cut
 * out of a texture strip, or from another label's regions. setValue, setValueAndFlag and refresh
 * pass the stored value to a NumberCounter, and each draw call reads that counter's text and sends
 * it to one of the layout helpers chosen by align. In the modes that test hasIcon, setIcon must
 * have supplied a sprite before draw runs, because enableIcon only raises the flag.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;

public class NumberLabel extends Effect {

    private int value = 0;
    protected boolean hasIcon;
    protected boolean visible;
    /**
     * Indices 0–9 hold the glyph for that digit character. Slot 10 is drawn only by the vertical
     * layouts. Every layout takes its pitch or width from digits[0].
     */
    protected Sprite[] digits = new Sprite[11];
    protected Sprite icon;
    /**
     * totalWidth is the box width used by CENTER and LEFT_RIGHT. offsetX and offsetY shift only
     * the V_SHOW column.
     */
    private float totalWidth = 0, offsetX = 0, offsetY = 0;
    private float spacing = 0;
    protected Alignment align = Alignment.LEFT;
    /**
     * Its getText() StringBuilder is what draw lays out, so the screen follows this counter rather
     * than value.
     */
    protected NumberCounter text = new NumberCounter("");

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (icon != null)
            icon.setScale(scale);

        for (int i = 0; i < 10; ++i) {
            digits[i].setScale(scale);
        }
    }

    @Override
    public Color getColor() {
        // Returns digit 0's color, which matches the others after setColor, since setColor gives
        // all 11 slots the same color.
        return digits[0].getColor();
    }

    @Override
    public void setAlpha(float alpha) {
        // Keeps each sprite's own RGB and replaces only alpha. It touches the icon whenever one is
        // set, even if hasIcon is false.
        for (int i = 0; i < digits.length; ++i) {
            Color c = digits[i].getColor();
            digits[i].setColor(c.r, c.g, c.b, alpha);
        }
        if (icon != null) {
            Color c = icon.getColor();
            icon.setColor(c.r, c.g, c.b, alpha);
        }
    }

    /**
     * The sprites are stored, not copied. The list must hold at most 11, and slots it leaves empty
     * stay null.
     */
    public NumberLabel(Array<Sprite> digits) {
        this.hasIcon = false;
        this.visible = true;

        for (int i = 0; i < digits.size; ++i) {
            this.digits[i] = digits.get(i);
        }

    }

    /**
     * Cuts 11 cells from a strip in region. Cell i starts at startX + i*width + offsetX[i] and is
     * width + extraWidth[i] wide. With width 10, startX 5 and offsetX[3] = 2, cell 3 starts at 37.
     * Missing or short arrays count as 0, and offsets never accumulate.
     */
    public NumberLabel(TextureRegion region, int width, int height, int startX, int[] offsetX, int[] extraWidth) {
        int x = 0;
        this.hasIcon = false;
        this.visible = true;
        int off = 0;

        for (int i = 0; i < 11; ++i) {
            off = 0;
            if (offsetX != null && offsetX.length > i) {
                off = offsetX[i];
            }

            int diff = 0;
            if (extraWidth != null && extraWidth.length > i) {
                diff = extraWidth[i];
            }

            // Source y is 0, so every cell is taken from the top band of the region, height pixels
            // tall.
            this.digits[i] = new Sprite(region, off + x + startX, 0, width + diff, height);
            x += width;
        }

    }

    /**
     * getDigit's static type is TextureRegion, so this picks Sprite's region constructor. Each
     * copy shares only the image area, not the source's color, scale or rotation. Align, icon,
     * spacing and value are not copied.
     */
    public NumberLabel(NumberLabel numberLabel) {

        this.hasIcon = false;
        this.visible = true;

        for (int i = 0; i < 11; ++i) {
            this.digits[i] = new Sprite(numberLabel.getDigit(i));
        }

    }

    public void rotateDigits(float degs) {
        for (int i = 0; i < 11; ++i) {
            this.digits[i].setRotation(degs);
        }
    }

    /**
     * Only V_SHOW and V_SHOW_CENTER rotate the digits, and a later change of align does not undo
     * the rotation. V_SHOW_LEFT stays unrotated.
     */
    public void setAlign(Alignment align) {
        this.align = align;
        if (this.align == Alignment.V_SHOW) {
            this.rotateDigits(-90);
        }
        if (this.align == Alignment.V_SHOW_CENTER) {
            this.rotateDigits(-90);
        }
    }

    public void enableIcon() {
        this.hasIcon = true;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Added to the pitch between glyphs; a negative spacing draws them closer together.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void reset() {
        // The icon sprite, align, spacing, offsets and the counter's text survive a reset.
        super.reset();
        hasIcon = false;
        visible = true;
        value = 0;
        totalWidth = 0;
    }

    public TextureRegion getDigit(int digit) {
        return this.digits[digit];
    }

    @Override
    public void setColor(Color c) {
        for (int i = 0; i < 11; ++i) {
            this.digits[i].setColor(c);
        }
        // Unlike setAlpha, the icon is recolored only while hasIcon is set.
        if (hasIcon && icon != null)
            icon.setColor(c);
    }

    /**
     * value holds the number that was set, while draw renders text.
     */
    public void setValue(int value) {
        this.value = value;
        this.text.animateTo(this.value);
    }

    protected float drawHorizontal(Batch b, StringBuilder s, float posx, float posy) {
        float x = 0;
        // Pitch is the scaled region width plus spacing. With region width 12, scale 2 and spacing
        // -4 it is 20, so "305" ends at 60, and 60 is returned as the drawn width. Non-digit
        // characters are skipped without advancing.
        float spaceAdd = this.digits[0].getRegionWidth() * this.scale + spacing;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                this.digits[c - '0'].setPosition(posx + x, posy);
                this.digits[c - '0'].draw(b);
                x += spaceAdd;
            }
        }
        return x;
    }

    public float drawVertical(Batch b, StringBuilder s, float posx, float posy) {
        float y = 0;
        // Glyphs go downward from posy. A space advances one empty cell, and characters other than
        // digits, 'A' and space are skipped without advancing.
        float spaceAdd = this.digits[0].getRegionWidth() * this.scale + spacing;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                this.digits[c - '0'].setPosition(posx, posy - y);
                this.digits[c - '0'].draw(b);
                y += spaceAdd;
            } else if (c == 'A') {
                // slot 10 holds the glyph drawn for 'A'
                this.digits[10].setPosition(posx, posy - y);
                this.digits[10].draw(b);
                y += spaceAdd;
            } else if (c == ' ') {
                y += spaceAdd;
            }
        }
        return y;
    }

    protected float drawCenteredDigits(Batch b, StringBuilder s, float posx, float posy) {
        float x = 0, spaceAdd;
        spaceAdd = this.digits[0].getRegionWidth() * this.scale + spacing;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                // GeometryUtil places each glyph at the running point, which moves by the same
                // scaled pitch as drawHorizontal.
                GeometryUtil.centerSprite(this.digits[c - '0'], posx + x, posy);
                this.digits[c - '0'].draw(b);
                x += spaceAdd;
            }
        }
        return x;
    }

    public float drawCentered(Batch b, StringBuilder s, float posx, float posy) {
        float x = 0;
        // The start is half of the character count times digit 0's width to the left, so the
        // string straddles posx. With 3 characters 10 wide it starts at posx-15. Each glyph then
        // advances by its own unscaled region width, with no spacing, and the final offset is
        // returned.
        x = 0 - s.length() * this.digits[0].getWidth() / 2;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                float width = this.digits[c - '0'].getRegionWidth();
                this.digits[c - '0'].setPosition(posx + x, posy);
                this.digits[c - '0'].draw(b);
                x += width;
            }
        }
        return x;
    }

    public float drawVerticalAlt(Batch b, StringBuilder s, float posx, float posy) {
        float y = 0;
        float spaceAdd = this.digits[0].getRegionWidth() * this.scale + spacing;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                this.digits[c - '0'].setPosition(posx, posy - y);
                this.digits[c - '0'].draw(b);
                y += spaceAdd;
            } else if (c == 'A') {
                this.digits[10].setPosition(posx, posy - y);
                this.digits[10].draw(b);
                y += spaceAdd;
            } else if (c == ' ') {
                y += spaceAdd;
            }
        }
        return y;
    }

    @Override
    public void draw(Batch batch) {
        // x and y are offsets added to the Effect's own position.
        float x = 0, y = 0;

        if (align == Alignment.LEFT) {
            if (this.hasIcon) {
                this.icon.setPosition(this.x, this.y);
                this.icon.draw(batch);
                // A 2-pixel gap follows the icon. y centres the digits on the icon's height: a
                // 32-tall icon and 20-tall digits give 6.
                x += this.icon.getWidth() + 2;
                y = (this.icon.getHeight() - this.digits[0].getHeight()) / 2;
            }
            if (visible) {
                this.drawHorizontal(batch, this.text.getText(), x + this.x, y + this.y);
            }

        } else if (align == Alignment.V_SHOW_LEFT) {
            if (this.hasIcon) {
                this.icon.setPosition(this.x, this.y);
                this.icon.draw(batch);
            }
            if (visible) {
                // The column starts one digit width plus 2 below the icon's position.
                this.drawVertical(batch, this.text.getText(), this.x, this.y - this.digits[0].getWidth() - 2);
            }
        } else if (align == Alignment.CENTER) {
            // CENTER ignores visible, the icon, scale and spacing. With totalWidth 100 and 3
            // characters 10 wide, x is 35.
            x = (this.totalWidth - this.text.getText().length() * this.digits[0].getWidth()) / 2f;
            this.drawHorizontal(batch, this.text.getText(), x + this.x, y + this.y);

        } else if (align == Alignment.CENTER_SCALE) {
            // With an icon, len is half the combined text and icon width, scaled. With text 30,
            // icon 20 and scale 1, the icon is placed at x-25 and len drops to 5, so the digits
            // start at x-5. Without an icon the digits start at this.x.
            float len = 0 + this.text.getText().length() * this.digits[0].getWidth();
            if (this.hasIcon) {
                len = (len + this.icon.getWidth()) / 2 * this.scale;
            } else {
                len = 0;
            }
            if (this.hasIcon) {
                GeometryUtil.centerSprite(this.icon, this.x - len, this.y);
                this.icon.draw(batch);
                len -= this.icon.getWidth() * this.scale;
            }
            this.drawCenteredDigits(batch, this.text.getText(), this.x - len, y + this.y);
        } else if (align == Alignment.LEFT_RIGHT) {
            if (this.hasIcon) {
                this.icon.setPosition(this.x, this.y);
                this.icon.draw(batch);
                x += this.icon.getWidth();
            }
            // Overwrites x, so the icon's width never shifts the digits. With an icon, the digits
            // are centred on its height.
            x = this.totalWidth - this.text.getText().length() * this.digits[0].getWidth();
            if (this.hasIcon)
                y = (this.icon.getHeight() - this.digits[0].getHeight()) / 2;
            this.drawHorizontal(batch, this.text.getText(), x + this.x, y + this.y);
        } else if (align == Alignment.TOP_BOTTOM) {
            if (this.visible) {
                this.drawCentered(batch, this.text.getText(), this.x, this.y);
                // y becomes 2 only when the text is drawn, so hidden text leaves the icon top at
                // this.y. The icon is centred on this.x.
                y += 2;
            }
            // With the text shown, it sits above the icon and the icon top is 2 below this.y.
            if (this.hasIcon) {
                float iconWidth = this.icon.getWidth();
                this.icon.setPosition(this.x - iconWidth / 2f, this.y - y - this.icon.getHeight());
                this.icon.draw(batch);
            }
        } else if (align == Alignment.V_SHOW) {

            // This tests icon rather than hasIcon, so a sprite from setIcon is still drawn after
            // reset clears the flag. y here is a horizontal shift that centres the column within
            // the icon: an icon 30 wide and digits 20 wide give 5.
            if (this.icon != null) {
                this.icon.setPosition(this.x, this.y);
                this.icon.draw(batch);
                y = (this.icon.getWidth() - this.digits[0].getWidth()) / 2;
            }
            this.drawVertical(batch, this.text.getText(), y + this.x + offsetX,
                    this.y - this.digits[0].getWidth() - 2 + offsetY);
        } else if (align == Alignment.V_SHOW_CENTER) {

            // With 4 characters 10 wide and an icon 20 wide, num_y is 30 and the icon sits at
            // x-30. num_y then grows to 50, and the column start moves up by 25. Without an icon
            // it moves up by 20.
            float num_y = 0 + this.text.getText().length * this.digits[0].getWidth();

            if (this.icon != null) {
                num_y = (num_y + this.icon.getWidth()) / 2;
                this.icon.setPosition(this.x - num_y, this.y);
                this.icon.draw(batch);
                num_y += this.icon.getWidth();
            }

            this.drawVerticalAlt(batch, this.text.getText(), this.x, (this.y - this.digits[0].getWidth() - 2)
                    + num_y / 2);

        }

    }

    public void setValueAndFlag(int value, boolean animated) {
        this.value = value;
        this.text.setAnimated(animated);
        // When not animated the counter jumps to value. When animated only value is stored, and
        // the counter moves only on later refresh or setValue calls.
        if (!animated) {
            this.text.setValue(value);
        }
    }

    public void setText(StringBuilder s) {
        // value is left alone, so getValue can differ from the text drawn.
        this.text.setAnimated(false);
        this.text.setText(s);
    }

    public void setValueQuiet(int value) {
        this.setValueAndFlag(value, false);
    }

    /**
     * Moves the drawn text one animation step toward value.
     */
    public void refresh() {
        this.text.animateTo(this.value);
    }

    public void setIcon(Sprite icon, Alignment align) {
        this.icon = icon;
        this.enableIcon();
        // align is assigned directly, skipping the rotation that setAlign applies for V_SHOW
        // modes.
        this.align = align;
    }

    public void setIcon(Sprite icon) {
        this.icon = icon;
        this.enableIcon();
    }

    public int getValue() {
        return this.value;
    }

    public float getDigitWidth() {
        // This is digit 0's sprite width, with no scale applied.
        return this.digits[0].getWidth();
    }

    public void clear() {
        // Only the counter is changed. value, the icon and the layout are untouched.
        this.text.enableZeroPadding();
    }
}
