/*
 * A pooled action that sets visibility on its own actor and on an optional linked actor in one
 * step, then finishes in that same frame.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 改变状态
 */
public class ToggleCallbackAction extends Action {

    private boolean value;
    private Actor linkedActor;

    @Override
    public boolean act(float delta) {
        // Detaching the pool keeps this action from being freed and reset while act is still using
        // its fields.
        final Pool pool = getPool();
        setPool(null);
        try {
            if (getActor() != null) {
                getActor().setVisible(value);
            }
            if (linkedActor != null) {
                linkedActor.setVisible(value);
            }
        } finally {
            setPool(pool);
        }
        return true;
    }

    /**
     * reset leaves linkedActor as it was, so a reused pooled instance keeps the old actor until
     * setLinkedActor is called again.
     */
    @Override
    public void reset() {
        super.reset();
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void setLinkedActor(Actor linkedActor) {
        this.linkedActor = linkedActor;
    }
}
