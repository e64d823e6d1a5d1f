package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b_2;

public class SequentialBuilder implements ActionBuilder {

    public b_2 target;
    com.badlogic.gdx.utils.a_2<ActionBuilder> builders =
                new com.badlogic.gdx.utils.a_2<ActionBuilder>();


    public SequentialBuilder() {

    }

    @Override
    public a_2 build(j menu, Object data, ActionCallback callback) {
        a_2 action;
        l sequence = com.badlogic.gdx.f.a.a.a_2.b();
        // Children are built in list order on every call.
        for (int i = 0; i < builders.b; i++) {
            action = builders.a(i).build(menu, data, callback);
            sequence.a(action);
        }
        // When target is set, it is passed to sequence.a after all children.
        if(target!=null)
            sequence.a(target);
        return sequence;
    }

    /**
     * Returns the live list, so edits affect all later builds.
     */
    public com.badlogic.gdx.utils.a_2<ActionBuilder> getBuilders() {
    return builders;
}


}
