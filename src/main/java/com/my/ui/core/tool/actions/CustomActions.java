/*
 * Static helpers that take pooled action instances through Actions.action and fill in their fields
 * before returning them to the builders. createCallbackAction serves NamedActionBuilder, and
 * createToggleAction serves ToggleActionBuilder.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Factory methods for custom actions.
 */
public class CustomActions extends Actions {

    public static FinishCallbackAction createCallbackAction(String name, Object data, ActionCallback callback) {
        // action(...) hands out a pooled instance that may have been used before, so every field
        // this action relies on is set explicitly here.
        FinishCallbackAction action = action(FinishCallbackAction.class);
        action.setCallback(callback);
        action.setName(name);
        action.setData(data);
        return action;
    }

    public static SetFlagAction createToggleAction(boolean value, ActionCallback callback) {
        // The returned SetFlagAction changes visibility on whatever actor it is added to, so it
        // needs an actor before it acts.
        SetFlagAction action = action(SetFlagAction.class);
        action.setValue(value);
        return action;
    }

    public static ToggleCallbackAction createToggleCallbackAction(Actor actor, boolean value, ActionCallback listener) {
        ToggleCallbackAction action = action(ToggleCallbackAction.class);
        action.setValue(value);
        // The actor becomes the linked actor that is shown or hidden with value.
        action.setLinkedActor(actor);
        return action;
    }


}
