/*
 * Contract for objects that turn a menu table, payload data and callback into a scene2d Action.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * action的构造
 */
public interface ActionBuilder {
	Action build(Table menu, Object data, ActionCallback callback);
}
