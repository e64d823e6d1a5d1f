package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Interpolation;

/**
 * Builds an Actions.alpha action that fades the actor's color alpha to a fixed value over the
 * configured duration.
 */
public class MoveToBuilder implements ActionBuilder {
	private float duration;
	/**
	 * An absolute alpha target, normally from 0 to 1; it stays 0 until set, so an unset builder
	 * fades the actor to fully transparent.
	 */
	private float alpha;
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action build(Table menu, Object data, ActionCallback callback) {
		// Passes the alpha before the duration, with interpolation defaulting to Interpolation.linear.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(alpha, duration, interpolation);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
