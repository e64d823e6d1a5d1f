package com.my.ui.core.tool.cache;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.EffectAccessor;
import com.my.ui.core.tool.Effect;

/**
 * A lazily built single instance that owns loaded widgets and releases them together.
 */
public class WidgetManager implements com.badlogic.gdx.ai.msg.Telegraph {

    /**
     * These are the loaded widgets. They can be properly disposed when needed.
     */
    private Array<Effect> widgets;

    private com.badlogic.gdx.ai.msg.MessageDispatcher dispatcher;

    private TweenManager tweens;

    // the only instance of this singleton
    private static WidgetManager instance;

    /**
     * the only way to get the unique instance of this singleton class
     * 
     * @return a WidgetManager instance
     */
    public static WidgetManager getInstance() {
        // Creation is unsynchronized, so the first call must come from one thread.
        if (instance == null) {
            instance = new WidgetManager();
        }
        return instance;
    }

    private WidgetManager() {
        this.widgets = new Array<Effect>();
        this.dispatcher = new com.badlogic.gdx.ai.msg.MessageDispatcher();
        this.tweens = new TweenManager();
        // This registration runs once, when the single instance is built.
        aurelienribon.tweenengine.Tween.registerAccessor(Effect.class, new EffectAccessor());
    }

    public void disposeAll() {
        for (int i = 0; i < this.widgets.size; ++i) {
            // Widgets without a pool are only dropped from the list.
            if (this.widgets.get(i).pool != null) {
                this.widgets.get(i).pool.free(this.widgets.get(i));
                this.widgets.get(i).pool.clear();
            }
        }
        // Cleared after the loop, so indices stay valid while it runs.
        this.widgets.clear();
        this.tweens.killAll();
    }

    @Override
    public boolean handleMessage(com.badlogic.gdx.ai.msg.Telegram msg) {
        return false;
    }
}
