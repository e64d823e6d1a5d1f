package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;

/**
 * Factory methods for custom actions.
 */
public class CustomActions extends a_2 {

    public static FinishCallbackAction createCallbackAction(String name, Object data, ActionCallback callback) {
        // FinishCallbackAction gives name and data back to callback once per run.
        FinishCallbackAction action = a(FinishCallbackAction.class);
        action.setCallback(callback);
        action.setName(name);
        action.setData(data);
        return action;
    }

    public static SetFlagAction createToggleAction(boolean value, ActionCallback callback) {
        SetFlagAction action = a(SetFlagAction.class);
        action.setValue(value);
        return action;
    }

    public static ToggleCallbackAction createToggleCallbackAction(b_2 actor, boolean value, ActionCallback listener) {
        ToggleCallbackAction action = a(ToggleCallbackAction.class);
        action.setValue(value);
        // The actor becomes the listener that is notified with value.
        action.setListener(actor);
        return action;
    }


}
