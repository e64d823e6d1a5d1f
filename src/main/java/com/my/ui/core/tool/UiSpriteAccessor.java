/*
 * Lets the Tween Engine animate a UiSprite. tweenType 1 is x, 2 is y, 3 is x and y, 4 is x, y and
 * a uniform scale, and 5 is scaleX and scaleY. getValues returns how many values get interpolated,
 * and setValues writes them back.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class UiSpriteAccessor implements TweenAccessor<UiSprite> {

	@Override
	public int getValues(UiSprite target, int tweenType, float[] returnValues) {
		int result = 1;
		switch (tweenType) {
		case 1:
			returnValues[0] = target.getX();
			break;
		case 2:
			returnValues[0] = target.getY();
			break;
		case 3:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getScaleX();
			result = 2;
			break;
		case 4:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getScaleX();
			result = 3;
			break;
		case 5:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			result = 2;
			break;
		default:
			// With assertions off, an unknown type returns -1.
			assert false;
			result = -1;
		}
		return result;
	}

	@Override
	public void setValues(UiSprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			target.setX(newValues[0]);
			break;
		case 2:
			target.setY(newValues[0]);
			break;
		case 3:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case 4:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			target.setScale(newValues[2]);
			break;
		case 5:
			target.setScale(newValues[0], newValues[1]);
			break;
		default:
			assert false;
		}
	}
}
