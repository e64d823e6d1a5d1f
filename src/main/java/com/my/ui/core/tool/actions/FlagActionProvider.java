package com.my.ui.core.tool.actions;

/**
 * Provides the toggle callback action, built with the configured flag.
 */
public class FlagActionProvider implements ActionBuilder {
    /**
     * Flag passed on to the built action.
     */
    private boolean visible;

    @Override
    public com.badlogic.gdx.scenes.scene2d.Action build(com.badlogic.gdx.scenes.scene2d.ui.Table contentActor, Object params, ActionCallback callback) {
        // visible is read when build runs, so setShow affects only actions built later; it
        // defaults to false.
        return CustomActions.createToggleCallbackAction(contentActor, visible, callback);
    }

    public void setShow(boolean visible) {
        this.visible = visible;
    }
}
