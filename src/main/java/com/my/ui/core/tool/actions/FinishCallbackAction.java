package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.utils.w;

public class FinishCallbackAction extends a_2 {
	private ActionCallback callback;

	private String name;
	private Object data;

	private boolean finished;

	@Override
	public boolean a(float delta) {
		// Fires once per run. Later calls return true silently until b() clears finished.
		if (!finished) {
			finished = true;
			fireCallback();
		}
		return true;
	}

	public void fireCallback() {
		final w pool = d();
		a((w) null);
		try {
			if (callback != null) {
				callback.actionFinish(data, name);
			}
		} finally {
			a(pool);
		}
	}

	@Override
	public void b() {
		finished = false;
	}

	@Override
	public void a() {
		super.a();
		// A reused instance needs setCallback again. name and data are kept.
		callback = null;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public void setName(String name) {
		this.name = name;
	}
}
