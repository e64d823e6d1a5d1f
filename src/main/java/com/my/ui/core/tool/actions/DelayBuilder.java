package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;

public class DelayBuilder implements ActionBuilder {
	private float delay;

	@Override
	public a_2 build(j menu, Object data, ActionCallback callback) {
		// The delay is zero unless setDelay has been called.
		return com.badlogic.gdx.f.a.a.a_2.a(delay);
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}
}
