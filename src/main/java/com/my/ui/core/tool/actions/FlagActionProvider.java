package com.my.ui.core.tool.actions;

/**
 * Provides the toggle callback action, built with the configured flag.
 */
public class FlagActionProvider implements ActionBuilder {
    /**
     * Flag passed on to the built action.
     */
    private boolean enabled;

    @Override
    public com.badlogic.gdx.scenes.scene2d.Action build(com.badlogic.gdx.scenes.scene2d.ui.Table contentActor, Object params, ActionCallback callback) {
        // enabled is read when build runs, so setShow affects only actions built later; it
        // defaults to false.
        return CustomActions.createToggleCallbackAction(contentActor, enabled, callback);
    }

    public void setShow(boolean enabled) {
        this.enabled = enabled;
    }
}
