package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Interpolation;

public class MoveByBuilder implements ActionBuilder {
	private float x;
	private float y;
	private Interpolation pivot = Interpolation.linear;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// Passes the rotation (y) before the duration (x), with pivot defaulting to Interpolation.linear.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(y,x, pivot);
	}

	public void setDuration(float x) {
		this.x = x;
	}

	public void setRotation(float y) {
		this.y = y;
	}

	public void setInterpolation(Interpolation alignment) {
		this.pivot = alignment;
	}
}
