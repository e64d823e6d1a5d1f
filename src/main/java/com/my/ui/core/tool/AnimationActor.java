/*
 * Plays a libGDX Animation as an effect. update advances stateTime and reports completion, and
 * draw shows the key frame for the current stateTime, centred on the actor's position. While
 * active, the animation loops until the inherited duration has passed. Once it is inactive, the
 * animation's own end counts as completion and the listener is told.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;

public class AnimationActor extends Effect {

    protected Animation animation;
    protected float stateTime = 0;

    public AnimationActor(Animation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public void reset() {
        super.reset();
        stateTime = 0;
    }

    @Override
    public void draw(Batch batch) {
        if (stateTime < 0) {
            return;
        }
        // The key frame loops while the effect is active. The cast requires every frame of the
        // animation to be a Sprite.
        Sprite frame = (Sprite) animation.getKeyFrame(stateTime, this.isActive());

        if (this.color != null) {
            frame.setColor(this.color);
        }

        GeometryUtil.centerSprite(frame, getX(), getY());
        frame.draw(batch);
    }

    @Override
    public boolean update(float delta) {

        stateTime += delta;
        boolean complete;
        // While active, the inherited duration decides completion. Otherwise the animation's own
        // end decides it, and that is also when the listener is given this effect's index.
        if (this.isActive()) {
            complete = stateTime > duration;
        } else {
            complete = this.animation.isAnimationFinished(stateTime);
            if (complete && getListener() != null) {
                this.getListener().onFinished(getIndex());
            }
        }

        return complete;
    }

    @Override
    public void onComplete(boolean completed) {

        if (completed) {
            // A very large stateTime pins the now non-looping animation on its last frame and
            // makes any later isAnimationFinished check true.
            stateTime = 99999;
            this.setActive(false);
        }
    }

}
