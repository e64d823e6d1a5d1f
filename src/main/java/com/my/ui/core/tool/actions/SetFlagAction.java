package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.utils.w;

public class SetFlagAction extends a_2 {

	private boolean value;

	@Override
	public boolean a(float delta) {
		final w pool = d();
		a((w) null);
		try {
			// c() is used without a null check, so it must be set before this action runs.
			c().a(value);
		} finally {
			a(pool);
		}
		return true;
	}

	@Override
	public void a() {
		super.a();
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
