/*
 * Runs effects in 21 fixed slots, each with its own active list and TweenManager; updateAll and
 * drawAll walk every slot in order. update first advances the slot's tweens, whose callbacks mark
 * effects finished. It then polls each effect, so an effect finished by a tween is removed in that
 * same frame, reported to its listener and freed to the slot's pool when one is set.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Managing multiple effects
 */

public class EffectManager {

    /**
     * Bound for updateAll, drawAll, resetAll and isIdle; a value above the slots array length of
     * 21 makes those loops index past its end.
     */
    public static int slotCount = 21;
    private static EffectManager[] slots = { new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager() };
    // preallocated effects instances.
    private com.badlogic.gdx.utils.Pool<Effect> pool;
    private LinkedList<Effect> active = new LinkedList<Effect>();
    private aurelienribon.tweenengine.TweenManager tweenManager = new aurelienribon.tweenengine.TweenManager();

    private EffectManager() {
        // Tween holds the registration statically, so each of the 21 instances registers the
        // accessor for the same class again.
        Tween.registerAccessor(Effect.class, new EffectAccessor());
    }

    public void setPool(com.badlogic.gdx.utils.Pool<Effect> pool) {
        this.pool = pool;
    }

    /**
     * Valid slots are 0 to 20; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static EffectManager getSlot(int slot) {
        if (slots[slot] != null) {
            return slots[slot];
        } else {
            slots[slot] = new EffectManager();
            return slots[slot];
        }
    }

    public static EffectManager getInstance() {
        return getSlot(0);
    }

    public EffectManager addEffect(Effect effect) {
        active.add(effect);
        return this;
    }

    public void update(float delta) {

        tweenManager.update(delta);


        if (!active.isEmpty()) {
            Iterator<Effect> i = active.iterator();
            while (i.hasNext()) {
                Effect entry = i.next();
                // A true return means finished; removing through the iterator keeps the loop
                // valid.
                if (entry.update(delta)) {
                    i.remove();
                    // The listener runs before pool.free, because libGDX's Pool.free calls reset
                    // on a Poolable, which clears listener and index.
                    if (entry.listener != null)
                        entry.listener.onFinished(entry.index);
                    if (pool != null) {
                        // add it back to the pool
                        pool.free(entry);
                    }
                }
            }
        }
    }


    public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        for (int i = 0; i < active.size(); i++)
            active.get(i).draw(batch);
    }

    public void reset() {
        // Drops effects without returning them to the pool or calling listeners, and kills this
        // slot's tweens.
        active.clear();
        tweenManager.killAll();
    }

    public static void updateAll(float delta) {
        for (int i = 0; i < slotCount; i++)
            slots[i].update(delta);
    }

    public static void drawAll(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        for (int i = 0; i < slotCount; i++)
            slots[i].draw(batch);
    }

    /**
     * Marks the effect active and tweens it linearly to (x, y); on callback event 8 the target is
     * flagged complete and finished, so update removes it.
     */
    public void tweenPosition(final Effect effect, float x, float y, float duration) {
        effect.setActive(true);
        Tween.to(effect, 1, duration).target(x, y).ease(Linear.INOUT)
                .start(tweenManager).setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        if (type == 8) {
                            Effect ef = (Effect) ((Tween) source).getTarget();
                            ef.onComplete(true);
                            ef.setFinished(true);
                        }
                    }
                });
    }

    /**
     * The callback reads the effect from the timeline's user data, so the caller must set an
     * Effect as user data before calling this.
     */
    public void startSequence(aurelienribon.tweenengine.Timeline seq) {
        seq
                .start(tweenManager)
                .setCallbackTriggers(8)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(final int type, final aurelienribon.tweenengine.BaseTween<?> source) {
                        final Effect ef = (Effect) source.getUserData();
                        ef.onComplete(true);
                        ef.setFinished(true);
                    }
                });
    }

    public static void resetAll() {
        for (int i = 0; i < slotCount; i++) {
            slots[i].reset();
        }
    }

    /**
     * Looks only at active lists; a slot with running tweens but no active effects still counts as
     * idle.
     */
    public static boolean isIdle() {
        for (int i = 0; i < slotCount; i++) {
            if (!slots[i].active.isEmpty())
                return false;
        }
        return true;
    }


}
