/*
 * Widget with a fixed 110 by 110 preferred size that draws its NumberLabel at its own position on
 * each draw.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.my.ui.core.tool.NumberCounter;
import com.my.ui.core.tool.NumberLabel;

public class DialogTable extends Widget {

    private NumberLabel host;
    private NumberCounter content;
    public DialogTable(NumberLabel host) {
        this.host = host;
    }

    public NumberLabel getHost() {
        return host;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // When a counter is set, its value is copied into the label through setValueQuiet on every
        // draw, which keeps the two in step; without a counter the label keeps its last value.
        if (content!=null) host.setValueQuiet(content.getValue());
        host.setPosition(getX(), getY());
        host.draw(batch);
    }

    public void setContent(NumberCounter content) {
        this.content = content;
    }

    @Override
    public float getPrefWidth() {
        return 110;
    }

    @Override
    public float getPrefHeight() {
        return 110;
    }
}
