package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.math.f;

public class ScaleBuilder implements ActionBuilder {
	private float scaleX;
	private float scaleY;
	private float duration;
	private f pivot = f.a;

	@Override
	public a_2 build(j menu, Object data, ActionCallback callback) {
		// The floats stay 0 and pivot stays f.a until their setters are called.
		return com.badlogic.gdx.f.a.a.a_2.a(scaleX, scaleY, duration, pivot);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setPivot(f alignment) {
		this.pivot = alignment;
	}
}
