/*
 * Extends NumberLabel with status icons. When no result flag is set and a count has reached its
 * threshold, draw shows the label text, an icon to its left and the count over that icon. In every
 * other case it falls back to the base draw. The play methods each set one result flag, hide the
 * label and hand a result icon to the base class through enableIcon and icon. showFinal does the
 * same with the third icon and TOP_BOTTOM alignment. reset clears the counts and flags, which
 * brings back the plain label.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.StringBuilder;

public class StatusSprite extends NumberLabel {
    private Sprite firstIcon;
    private Sprite secondIcon;
    private Sprite thirdIcon;
    /**
     * Counts start at 0 and their texts stay null until a setter changes them. draw reads a text
     * only once its count reaches its threshold, which needs that setter call.
     */
    private int starCount = 0;
    private int limitCount = 0;
    private String starText;
    private String limitText;
    private boolean winFlag = false;
    private boolean loseFlag = false;
    private boolean drawFlag = false;
    private boolean timeoutFlag = false;
    private Sprite winIcon;
    private Sprite loseIcon;
    private Sprite drawIcon;
    private Sprite timeoutIcon;
    /**
     * Reused on every draw: cleared with setLength(0), then refilled.
     */
    StringBuilder glyphs = new StringBuilder();

    public StatusSprite(NumberLabel numberLabel) {
        super(numberLabel);
        // The default alignment; reset and the play methods restore it.
        align = Alignment.V_SHOW_LEFT;
    }

    /**
     * firstIcon must be set before scaling. It is the only icon that follows scale.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        firstIcon.setScale(scale);
    }

    public void setFirstIcon(Sprite firstIcon) {
        this.firstIcon = firstIcon;
    }

    public void setSecondIcon(Sprite secondIcon) {
        this.secondIcon = secondIcon;
    }

    public void setThirdIcon(Sprite thirdIcon) {
        this.thirdIcon = thirdIcon;
    }

    public void setWinIcon(Sprite winIcon) {
        this.winIcon = winIcon;
    }

    public void setDrawIcon(Sprite drawIcon) {
        this.drawIcon = drawIcon;
    }

    public void setLoseIcon(Sprite loseIcon) {
        this.loseIcon = loseIcon;
    }


    public void setTimeoutIcon(Sprite timeIcon) {
        this.timeoutIcon = timeIcon;
    }

    public void setStarCount(int count) {
        // The text is rebuilt only when the count changes.
        if (starCount != count) {
            this.starCount = count;
            starText = String.valueOf(starCount);
        }
    }

    public void setLimitCount(int limitCount) {
        // The text is rebuilt only when the count changes.
        if (this.limitCount != limitCount) {
            this.limitCount = limitCount;
            limitText = String.valueOf(this.limitCount);
        }
    }

    public void showFinal(boolean first) {
        this.enableIcon();
        this.icon = thirdIcon;
        align = Alignment.TOP_BOTTOM;
    }

    @Override
    public void reset() {
        super.reset();
        starCount = 0;
        limitCount = 0;
        winFlag = false;
        loseFlag = false;
        drawFlag = false;
        timeoutFlag = false;
        align = Alignment.V_SHOW_LEFT;
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        // Every icon set here must be non-null before a color is applied.
        firstIcon.setColor(color);
        secondIcon.setColor(color);
        thirdIcon.setColor(color);
        winIcon.setColor(color);
        drawIcon.setColor(color);
        loseIcon.setColor(color);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch sb) {
        Sprite currentIcon = null;
        // Any result flag hands drawing to the base class, whatever the counts are.
        if (winFlag || loseFlag || drawFlag || timeoutFlag) {
            super.draw(sb);
            return;
        } else {
            // Stars take priority: starCount 2 with limitCount 5 shows firstIcon and "2".
            // limitCount 2 with no stars shows no icon and uses the base draw.
            if (starCount >= 1) {
                currentIcon = firstIcon;
                glyphs.setLength(0);
                glyphs.append(starText);
            } else if (limitCount >= 3) {
                currentIcon = secondIcon;
                glyphs.setLength(0);
                glyphs.append(limitText);
            }
            if (currentIcon != null) {
                this.drawVertical(sb, this.text.getText(), this.x, this.y);
                // The icon sits two scaled digit heights left of x, e.g. digit height 20 and
                // scale 1 give -40. The count is drawn over the icon.
                float x = 0 - this.digits[0].getHeight() * 2.0f * this.scale;
                // Icon height 40 and digit height 20 put the icon's bottom exactly at y.
                currentIcon.setPosition(this.x + x, this.y - currentIcon.getHeight() * 1 / 2 + this.digits[0].getHeight());
                currentIcon.draw(sb);
                // Centers the count across the icon: icon width 40 and digit height 20 shift it 10
                // right of the icon's left edge.
                this.drawVertical(sb, glyphs, this.x + x + (currentIcon.getWidth() - this.digits[0].getHeight()) / 2, this.y - currentIcon.getHeight() / 2);
            } else {
                super.draw(sb);
            }
        }
    }

    public void playWin() {
        loseFlag = true;
        this.visible = false;
        this.enableIcon();
        this.icon = winIcon;
        align = Alignment.V_SHOW_LEFT;
    }

    public void playLose() {
        timeoutFlag = true;
        this.visible = false;
        this.enableIcon();
        this.icon = loseIcon;
        align = Alignment.V_SHOW_LEFT;
    }

    public void playDraw() {
        drawFlag = true;
        this.visible = false;
        this.enableIcon();
        this.icon = drawIcon;
        align = Alignment.V_SHOW_LEFT;
    }

    public void playTimeout() {
        drawFlag = true;
        this.visible = false;
        this.enableIcon();
        this.icon = timeoutIcon;
        align = Alignment.V_SHOW_LEFT;
    }

    public boolean hasStatus() {
        // Uses the same thresholds as draw, plus any icon the base class shows.
        return hasIcon || starCount >= 1 || limitCount >= 3;
    }

}
