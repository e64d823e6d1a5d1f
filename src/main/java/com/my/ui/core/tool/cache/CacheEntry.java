package com.my.ui.core.tool.cache;

import com.badlogic.gdx.utils.Disposable;
import com.my.ui.core.tool.Effect;

/**
 * Describes one named widget. create must return a new Effect per call, because find calls it on
 * every lookup.
 */
public abstract class CacheEntry<T extends Effect> implements Disposable {

    /**
     * widget name
     */
    public String name;

    /**
     * widget's width
     */
    public float width;
    /**
     * widget's height
     */
    public float height;

    /**
     * whether the widget is active
     */
    public boolean active;

    /**
     * the widget's default speed
     */
    public float speed;

    /**
     * the widget's default delay
     */
    public float delay;

    /**
     * Creates the widget.
     * 
     * @return a new Effect object
     */
    public abstract T create();

    /**
     * WidgetRegistry.dispose calls this for each entry before nulling its list.
     */
    @Override
    public abstract void dispose();
}
