package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

public class ToggleActionBuilder implements ActionBuilder {

    private boolean value;

    @Override
    public a_2 build(j menu, Object data, ActionCallback callback) {
        // Each build creates a new SetFlagAction carrying value.
        return CustomActions.createToggleAction(value, callback);
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
