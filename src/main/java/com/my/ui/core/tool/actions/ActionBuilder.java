package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

/**
 * action的构造
 */
public interface ActionBuilder {
	/**
	 * menu, data and callback are passed unchanged to nested builders.
	 */
	a_2 build(j menu, Object data, ActionCallback callback);
}
