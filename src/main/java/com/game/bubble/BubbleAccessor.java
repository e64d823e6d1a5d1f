/*
 * Lets the tween engine read and write a bubble's position and angle, using the tween type codes
 * below. Types 1 and 2 move a single axis, 3 goes through moveTo, and 33 and 34 go through
 * setFormation. Types 4 and 44 also ask the owning track to push neighbors, which 44 does without
 * a null check.
 */
package com.game.bubble;

import aurelienribon.tweenengine.TweenAccessor;
import com.game.state.BallTrack;

public class BubbleAccessor implements TweenAccessor<Bubble> {
	@Override
	public int getValues(Bubble bubble, int type, float[] result) {
		switch (type) {
		case 1:
			result[0] = bubble.getX();
			return 1;
		case 2:
			result[0] = bubble.getY();
			return 1;
		case 3:
		case 33:
			result[0] = bubble.getX();
			result[1] = bubble.getY();
			// Types 3 and 33 always start from an angle of 90, not the bubble's angle.
			result[2] = 90.0f;
			return 3;
		case 4:
			result[0] = bubble.getX();
			result[1] = bubble.getY();
			result[2] = bubble.getAngle();
			return 3;
		case 34:
			result[0] = bubble.getX();
			result[1] = bubble.getY();
			result[2] = bubble.getAngle();
			return 3;
		case 44:
			// Only result[1] is written, although 2 values are reported.
			result[1] = bubble.getAngle();
			return 2;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(Bubble bubble, int type, float[] newValues) {
		switch (type) {
		case 1:
			bubble.setX(newValues[0]);
			return;
		case 2:
			bubble.setY(newValues[0]);
			return;
		case 3:
			bubble.moveTo(newValues);
			return;
		case 4:
			bubble.moveTo(newValues);
			BallTrack track = bubble.getOwner();
			if (track != null) {
				track.pushNeighbors(bubble);
			}
			return;
		case 33:
		case 34:
			bubble.setFormation(newValues);
			return;
		case 44:
			// The owner must be set, or this call throws.
			bubble.getOwner().pushNeighbors(bubble);
			return;
		default:
			assert false;
			return;
		}
	}

}
