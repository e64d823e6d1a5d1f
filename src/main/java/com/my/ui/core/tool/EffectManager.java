package com.my.ui.core.tool;

import a.a.a.c;
import a.a.d;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Managing multiple effects
 */

public class EffectManager {

    /**
     * The static loops run up to slotCount, so it must not exceed the 21 entries in slots.
     */
    public static int slotCount = 21;
    /**
     * All slots are created when the class loads. Every manager registers an EffectAccessor in its
     * constructor.
     */
    private static EffectManager[] slots = { new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(), new EffectManager(),
            new EffectManager(), new EffectManager(), new EffectManager() };
    // preallocated effects instances.
    private com.badlogic.gdx.utils.w<Effect> pool;
    private LinkedList<Effect> active = new LinkedList<Effect>();
    private a.a.h tweenManager = new a.a.h();

    private EffectManager() {
        d.a(Effect.class, new EffectAccessor());
    }

    public void setPool(com.badlogic.gdx.utils.w<Effect> pool) {
        this.pool = pool;
    }

    /**
     * slot must be 0 to 20; any other index throws ArrayIndexOutOfBoundsException.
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

    /**
     * Tweens are advanced before effects are polled. An effect is removed as soon as update
     * returns true; its listener then gets its index, and it goes back to the pool if one is set.
     */
    public void update(float delta) {

        tweenManager.a(delta);


        if (!active.isEmpty()) {
            Iterator<Effect> i = active.iterator();
            while (i.hasNext()) {
                Effect entry = i.next();
                if (entry.update(delta)) {
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    i.remove();
                    if (entry.listener != null)
                        entry.listener.onFinished(entry.index);
                    if (pool != null) {
                        // add it back to the pool
                        pool.a(entry);
                    }
                }
            }
        }
    }


    public void draw(com.badlogic.gdx.graphics.g2d.l batch) {
        for (int i = 0; i < active.size(); i++)
            active.get(i).draw2(batch);
    }

    /**
     * Drops active effects without notifying listeners or returning them to the pool.
     */
    public void reset() {
        active.clear();
        tweenManager.a();
    }

    public static void updateAll(float delta) {
        for (int i = 0; i < slotCount; i++)
            slots[i].update(delta);
    }

    public static void drawAll(com.badlogic.gdx.graphics.g2d.l batch) {
        for (int i = 0; i < slotCount; i++)
            slots[i].draw(batch);
    }

    /**
     * Tweens the position (type 1) to x, y over duration. A type 8 callback marks the effect
     * finished, so the next update removes it.
     */
    public void tweenPosition(final Effect effect, float x, float y, float duration) {
        effect.setActive(true);
        d.a(effect, 1, duration).a(x, y).a(c.a)
                .a(tweenManager).a(new a.a.f() {
                    @Override
                    public void a(int type, a.a.a_2<?> source) {
                        if (type == 8) {
                            Effect ef = (Effect) ((d) source).p();
                            ef.onComplete(true);
                            ef.setFinished(true);
                        }
                    }
                });
    }

    /**
     * The callback ignores type and casts the sequence's user data to Effect, so that data must be
     * an Effect.
     */
    public void startSequence(a.a.c seq) {
        ((a.a.c) seq
                .a(tweenManager))
                .a(8)
                .a(new a.a.f() {
                    @Override
                    public void a(final int type, final a.a.a_2<?> source) {
                        final Effect ef = (Effect) ((a.a.c) source).h();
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
     * Checks only the active lists; running tweens are not considered.
     */
    public static boolean isIdle() {
        for (int i = 0; i < slotCount; i++) {
            if (!slots[i].active.isEmpty())
                return false;
        }
        return true;
    }


}
