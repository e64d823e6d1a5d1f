/*
 * Serves the FrogShooter tweens. Type 6 reads the base position and writes it back through setHome
 * and updateSprites; type 5 reads and writes the recoil through setRecoil. Types 3 and 4 only
 * report value counts of 2 and 3 and change nothing, and any other type returns -1.
 */
package com.my.effort.aim;

import aurelienribon.tweenengine.TweenAccessor;

public class ShotTweenAccessor implements TweenAccessor<FrogShooter> {

	@Override
	public int getValues(FrogShooter target, int tweenType, float[] returnValues) {
		int count = 0;
		switch (tweenType) {
		case 6: // 坐标
			returnValues[0] = target.getBaseX();
			returnValues[1] = target.getBaseY();
			count = 2;
			break;
		case 5: // 后坐位移
			returnValues[0] = target.getRecoil();
			count = 1;
			break;
		case 3:
			
			count = 2;
			break;
			
		case 4:
			
			count = 3;
			break;
		default:
			assert false;
			count = -1;
			break;
		}

		return count;
	}

	@Override
	public void setValues(FrogShooter target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 6:
			target.setHome(newValues[0], newValues[1]);
			target.updateSprites(false);
			break;
		case 5:
			target.setRecoil(newValues[0]);
			break;
			
		case 3:
			break;
			
		case 4:
			break;
			
		default:
			assert false;
			break;
		}

	}

}
