package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

public class RepeatBuilder extends SequentialBuilder {

	/**
	 * Stays -1 unless setCount is called. The whole sequence is wrapped on each build.
	 */
	private int count = -1;

	@Override
	public a_2 build(j menu, Object data, ActionCallback callback) {
		return com.badlogic.gdx.f.a.a.a_2.a(count, super.build(menu, data, callback));
	}

	public void setCount(int count) {
		this.count = count;
	}

}
