package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.ArrayList;

/**
 * Cuts one glyph per character of text from consecutive equal-width cells along the top row of
 * atlas.
 */
public class SpriteTextLabel extends com.badlogic.gdx.f.a.b_2 {
    
    public enum TextAlignment {
        LEFT;
    }
    
    public int length = 10;
    private ArrayList<k> sprites = new ArrayList<>();
    protected TextAlignment alignment = TextAlignment.LEFT;
    protected boolean visible = true;
    protected k[] glyphs;
    private int glyphWidth;
    private char[] chars;
    
    /**
     * length becomes the text length, replacing the default of 10. With width 16 and a
     * four-character text, the cells start at x 0, 16, 32 and 48.
     */
    public SpriteTextLabel(n atlas, int width, int height, String text) {
        length = text.length();
        glyphs = new k[length];
        int left = 0;
        for (int i = 0; i < length; i++) {
            glyphs[i] = new k(atlas, left, 0, width, height);
            left += width;
        }
        this.glyphWidth = width;
        chars = text.toCharArray();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.b_2 color) {
        for (int i = 0; i < length; i++)
            glyphs[i].setColor(color);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // LEFT is the only alignment; entries of sprites are drawn in list order.
        if (alignment == TextAlignment.LEFT) {            
            for (int i = 0; i < sprites.size(); i++) {
                sprites.get(i).draw(batch);
            }
        }
    }

    @Override
    public float k() {
        return super.k();
    }

    @Override
    public float l() {
        return super.l();
    }
}
