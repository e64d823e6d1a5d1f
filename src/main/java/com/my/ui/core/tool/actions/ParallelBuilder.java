package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a.f;
import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

public class ParallelBuilder implements ActionBuilder {

    com.badlogic.gdx.utils.a_2<ActionBuilder> builders = new com.badlogic.gdx.utils.a_2<ActionBuilder>();

    public ParallelBuilder() {
    }

    @Override
    public a_2 build(j menu, Object data, ActionCallback callback) {
        a_2 action;
        f parallel = com.badlogic.gdx.f.a.a.a_2.c();
        // Every child gets the same menu, data and callback. An empty list gives an empty parallel
        // action.
        for (int i = 0; i < builders.b; i++) {
            action = builders.a(i).build(menu, data, callback);
            parallel.a(action);
        }
        return parallel;
    }

    /**
     * Returns the live list, so edits affect all later builds.
     */
    public com.badlogic.gdx.utils.a_2<ActionBuilder> getBuilders() {
        return builders;
    }
}
