package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Interpolation;

/**
 * Builds an Actions.moveTo action that moves the actor to an absolute x, y position over the
 * configured duration, using the builder's interpolation.
 */
public class ScaleBuilder implements ActionBuilder {
	/**
	 * x and y are target positions in the parent's coordinates, not offsets from the actor's
	 * current location.
	 */
	private float x;
	private float y;
	private float duration;
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// The floats stay 0 and interpolation stays Interpolation.linear until their setters are called.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, y, duration, interpolation);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
