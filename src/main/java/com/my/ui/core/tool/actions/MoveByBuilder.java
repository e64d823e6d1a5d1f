package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Interpolation;

/**
 * Builds an Actions.rotateTo action that turns the actor to an absolute rotation, in degrees, over
 * the configured duration.
 */
public class MoveByBuilder implements ActionBuilder {
	private float duration;
	/**
	 * The target angle for rotateTo, 0 until set. With a duration of 0, the rotation is applied on
	 * the first frame.
	 */
	private float rotation;
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// Passes the rotation before the duration, with interpolation defaulting to Interpolation.linear.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(rotation,duration, interpolation);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
