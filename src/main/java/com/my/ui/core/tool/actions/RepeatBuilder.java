package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class RepeatBuilder extends SequentialBuilder {

	/**
	 * Stays -1 unless setTimes is called. The whole sequence is wrapped on each build.
	 */
	private int count = -1;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(count, super.build(menu, data, callback));
	}

	public void setTimes(int count) {
		this.count = count;
	}

}
