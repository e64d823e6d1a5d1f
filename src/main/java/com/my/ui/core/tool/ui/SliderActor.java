package com.my.ui.core.tool.ui;

import com.badlogic.gdx.f.a.c.k;
import com.my.ui.core.sprite.RegionStepper;

/**
 * Actor drawing a background and a knob whose drawn width follows the timer's progress.
 */
public class SliderActor extends com.badlogic.gdx.f.a.b_2 {
    private k knob;
    private com.badlogic.gdx.f.a.c.e background;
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
    public void a(com.badlogic.gdx.f.a.a_2 action) {
        super.a(action);
    }

    public void setBackground(com.badlogic.gdx.f.a.c.e background) {
        this.background = background;
    }

    public void setKnob(k knob) {
        this.knob = knob;
        // The 100 steps match the 0 to 100 value passed to seek in a(float).
        bar = new RegionStepper(knob.h(), 100);
    }

    public CountdownTimer getTimer() {
        return timer;
    }

    public void setTimer(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // background and knob must be set before the first draw; the knob's drawn width comes from
        // bar.offset.
        background.a(batch, i(), j(),
                background.e(),
                background.f());

        knob.a(batch,
                i() + offsetX,
                j() + offsetY,
                bar.offset,
                knob.f());
    }

    @Override
    public void a(float delta) {
        // timer must be set before the first update. Progress 0.257 seeks 25, since the cast
        // truncates; NaN from a zero total casts to 0.
        timer.tick(delta);
        bar.seek((int) (timer.getProgress() * 100));
        super.a(delta);
    }
}
