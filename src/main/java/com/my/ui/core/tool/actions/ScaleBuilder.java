package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Interpolation;

public class ScaleBuilder implements ActionBuilder {
	private float scaleX;
	private float scaleY;
	private float duration;
	private Interpolation pivot = Interpolation.linear;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// The floats stay 0 and pivot stays Interpolation.linear until their setters are called.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(scaleX, scaleY, duration, pivot);
	}

	public void setX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setInterpolation(Interpolation alignment) {
		this.pivot = alignment;
	}
}
