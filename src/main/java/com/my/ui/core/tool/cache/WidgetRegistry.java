package com.my.ui.core.tool.cache;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.Effect;

/**
 * Holds named entries and builds a fresh Effect from the first entry whose name matches.
 */
public class WidgetRegistry {

    private Array<CacheEntry> entries = new Array<CacheEntry>();

    /**
     * Find a registered Effect
     * 
     * @param name
     * @return new instance of an Effect, null if nothing could be found
     */
    public Effect find(String name) {
        for (int i = 0; i < entries.size; ++i) {
            // by widget name
            if (entries.get(i).name.equals(name)) {
                // create a new copy
                Effect widget = entries.get(i).create();
                // save widget's config as accessible element
                widget.config = entries.get(i);
                // reset runs after config is attached, so every returned copy starts from reset
                // state.
                widget.reset();
                return widget;
            }
        }
        return null;
    }

    public void dispose() {
        for (int i = 0; i < entries.size; i++) {
            entries.get(i).dispose();
        }
        entries.clear();
        // entries becomes null, so find fails once dispose has run.
        entries = null;
    }
}
