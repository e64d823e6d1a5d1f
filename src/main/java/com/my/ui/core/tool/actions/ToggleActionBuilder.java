package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Builds a SetFlagAction that sets the visibility of the actor it runs on to the configured value.
 */
public class ToggleActionBuilder implements ActionBuilder {

    /**
     * false until setVisible is called, so by default the built action hides the actor.
     */
    private boolean value;

    @Override
    public Action build(Table menu, Object data, ActionCallback callback) {
        return CustomActions.createToggleAction(value, callback);
    }

    public void setVisible(boolean value) {
        this.value = value;
    }
}
