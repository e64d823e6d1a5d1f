package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.math.f;

public class MoveByBuilder implements ActionBuilder {
	private float x;
	private float y;
	private f pivot = f.a;

	@Override
	public a_2 build(j menu, Object data, ActionCallback callback) {
		// Passes y before x, with pivot defaulting to f.a.
		return com.badlogic.gdx.f.a.a.a_2.a(y,x, pivot);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPivot(f alignment) {
		this.pivot = alignment;
	}
}
