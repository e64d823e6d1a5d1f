/*
 * Builds a FinishCallbackAction carrying the configured name, so the callback learns which named
 * step has been reached when the sequence gets there.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class NamedActionBuilder implements ActionBuilder {

    private String name;

    @Override
    public Action build(Table menu, Object data, ActionCallback callback) {
        return CustomActions.createCallbackAction(name, data, callback);
    }

    public void setName(String name) {
        this.name = name;
    }
}
