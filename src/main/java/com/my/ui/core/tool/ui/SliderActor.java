package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.my.ui.core.sprite.RegionStepper;

/**
 * Actor drawing a background and a knob whose drawn width follows the timer's progress.
 */
public class SliderActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    private TextureRegionDrawable knob;
    private com.badlogic.gdx.scenes.scene2d.utils.Drawable background;
    private RegionStepper bar;
    private CountdownTimer timer;
    private float offsetX = 0, offsetY = 0;

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void addAction(com.badlogic.gdx.scenes.scene2d.Action action) {
        super.addAction(action);
    }

    public void setBackground(com.badlogic.gdx.scenes.scene2d.utils.Drawable background) {
        this.background = background;
    }

    public void setKnob(TextureRegionDrawable knob) {
        this.knob = knob;
        // The 100 steps match the 0 to 100 value passed to seek in act(float).
        bar = new RegionStepper(knob.getRegion(), 100);
    }

    public CountdownTimer getTimer() {
        return timer;
    }

    public void setTimer(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // background and knob must be set before the first draw; the knob's drawn width comes from
        // bar.visibleWidth.
        background.draw(batch, getX(), getY(),
                background.getMinWidth(),
                background.getMinHeight());

        knob.draw(batch,
                getX() + offsetX,
                getY() + offsetY,
                bar.visibleWidth,
                knob.getMinHeight());
    }

    @Override
    public void act(float delta) {
        // timer must be set before the first update. Progress 0.257 seeks 25, since the cast
        // truncates; NaN from a zero total casts to 0.
        timer.tick(delta);
        bar.seek((int) (timer.getProgress() * 100));
        super.act(delta);
    }
}
