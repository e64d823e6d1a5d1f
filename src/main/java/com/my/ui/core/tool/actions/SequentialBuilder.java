package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Combines child builders into a SequenceAction so their actions run one after another, in list
 * order, with the same menu, data and callback passed to each.
 */
public class SequentialBuilder implements ActionBuilder {

    /**
     * An optional actor to bind the sequence to; setting the actor on a sequence also passes it to
     * each child action.
     */
    public Actor target;
    /**
     * List order is run order; RepeatBuilder inherits this list and wraps the whole built
     * sequence.
     */
    com.badlogic.gdx.utils.Array<ActionBuilder> builders =
                new com.badlogic.gdx.utils.Array<ActionBuilder>();


    public SequentialBuilder() {

    }

    @Override
    public Action build(Table menu, Object data, ActionCallback callback) {
        Action action;
        SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence();
        for (int i = 0; i < builders.size; i++) {
            action = builders.get(i).build(menu, data, callback);
            sequence.addAction(action);
        }
        // When target is set, it is passed to sequence.setActor after all children.
        if(target!=null)
            sequence.setActor(target);
        return sequence;
    }

    public com.badlogic.gdx.utils.Array<ActionBuilder> getBuilders() {
    return builders;
}


}
