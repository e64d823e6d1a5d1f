/*
 * Draws a fixed run of glyph sprites cut side by side from one texture region, one cell per
 * character of the constructor's text. Cells are chosen by position, not by the characters'
 * values: with width 16 and text "abc" the cells start at 0, 16 and 32 in the region. draw lays
 * them out left to right from the actor's position.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SpriteTextLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
    
    public enum TextAlignment {
        LEFT;
    }
    
    public int length = 10;
    private ArrayList<Sprite> sprites = new ArrayList<>();
    protected TextAlignment alignment = TextAlignment.LEFT;
    protected boolean visible = true;
    protected Sprite[] glyphs;
    private int glyphWidth;
    private char[] chars;
    
    public SpriteTextLabel(TextureRegion atlas, int width, int height, String text) {
        length = text.length();
        glyphs = new Sprite[length];
        int left = 0;
        for (int i = 0; i < length; i++) {
            glyphs[i] = new Sprite(atlas, left, 0, width, height);
            sprites.add(glyphs[i]);
            left += width;
        }
        this.glyphWidth = width;
        chars = text.toCharArray();
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        // Tints every glyph; glyphs and sprites hold the same sprite objects.
        for (int i = 0; i < length; i++)
            glyphs[i].setColor(color);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // LEFT is the only alignment; entries of sprites are drawn in list order, one glyph width
        // apart from the actor's position.
        if (alignment == TextAlignment.LEFT) {            
            for (int i = 0; i < sprites.size(); i++) {
                sprites.get(i).setPosition(getX() + i * glyphWidth, getY());
                sprites.get(i).draw(batch);
            }
        }
    }

    @Override
    public float getWidth() {
        // Width and height come from the actor, not from the glyphs, so they stay 0 unless set on
        // the actor.
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        return super.getHeight();
    }
}
