package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

public class NamedActionBuilder implements ActionBuilder {

    private String name;

    @Override
    public a_2 build(j menu, Object data, ActionCallback callback) {
        // name and this run's data are handed to callback when the action fires.
        return CustomActions.createCallbackAction(name, data, callback);
    }

    public void setName(String name) {
        this.name = name;
    }
}
