/*
 * Combines child builders into a ParallelAction so all their actions run at the same time; the
 * parallel ends when its slowest child ends.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ParallelBuilder implements ActionBuilder {

    /**
     * Filled by callers through getBuilders. Each child gets the same menu, data and callback, and
     * an empty list gives a parallel that completes on its first act.
     */
    com.badlogic.gdx.utils.Array<ActionBuilder> builders = new com.badlogic.gdx.utils.Array<ActionBuilder>();

    public ParallelBuilder() {
    }

    @Override
    public Action build(Table menu, Object data, ActionCallback callback) {
        Action action;
        ParallelAction parallel = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel();
        for (int i = 0; i < builders.size; i++) {
            action = builders.get(i).build(menu, data, callback);
            parallel.addAction(action);
        }
        return parallel;
    }

    public com.badlogic.gdx.utils.Array<ActionBuilder> getBuilders() {
        return builders;
    }
}
