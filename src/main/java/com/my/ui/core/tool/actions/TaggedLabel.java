package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.b.e;

/**
 * Only adds index and data fields and overrides nothing from e.
 */
public class TaggedLabel extends e {
	private int index;
	private Object data;

	public TaggedLabel(e.a_2 style) {
		super(style);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
