package com.my.ui.core.tool;

/**
 * Holds a sprite's texture path and the integer source rectangle it covers in that texture. Each
 * field stays null or 0 until set.
 */
public class SpriteInfo {
    private String texturePath;
    private int srcX;
    private int srcY;
    private int srcWidth;
    private int srcHeight;

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getSrcX() {
        return srcX;
    }

    public void setSrcX(int srcX) {
        this.srcX = srcX;
    }

    public int getSrcY() {
        return srcY;
    }

    public void setSrcY(int srcY) {
        this.srcY = srcY;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }
}
