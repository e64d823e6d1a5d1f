package com.my.ui.core.tool;

/**
 * Holds a sprite's name, group, integer position and depth. Each field stays null or 0 until set.
 */
public class SpriteInfo {
    private String name;
    private int group;
    private int x;
    private int y;
    private int depth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
