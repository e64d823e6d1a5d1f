package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class DelayBuilder implements ActionBuilder {
	private float delay;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// The delay is zero unless setDuration has been called.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay);
	}

	public void setDuration(float delay) {
		this.delay = delay;
	}
}
