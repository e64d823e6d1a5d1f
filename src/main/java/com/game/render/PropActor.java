/*
 * Shows one prop icon at a bubble's position, shrinking and fading until finished. setProp must
 * run before draw, which reads the bubble's coordinates; it picks one of eight sprites by prop
 * kind and, for most kinds, copies the bubble's color. Whenever more than 1/30 of delta has
 * gathered, update takes 0.02 off scale and 0.01 off alpha, finishing at scale 0.2 or less: from
 * 2.0 that is about 90 steps, with alpha down about 0.9.
 */
package com.game.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.game.bubble.Bubble;
import com.my.ui.core.tool.Effect;
import com.my.ui.core.tool.GeometryUtil;

public class PropActor extends Effect {
	private Sprite[] sprites = new Sprite[8];
	private Bubble bubble;
	private int spriteIndex = 0;
	private float iconScale = 2.0f;
	private float elapsed = 0.0f;
	private Color iconColor = new Color(Color.WHITE);

	public PropActor(Sprite back, Sprite aim, Sprite slow, Sprite arrow, Sprite clear, Sprite lightBomb, Sprite pause, Sprite bomb) {
		sprites[0] = back;
		sprites[1] = aim;
		sprites[2] = slow;
		sprites[3] = arrow;
		sprites[4] = clear;
		sprites[5] = lightBomb;
		sprites[6] = pause;
		sprites[7] = bomb;
	}

	public void setProp(Bubble bubble) {
		this.bubble = bubble;
		switch (bubble.getProp()) {
		case BackProp:
			spriteIndex = 0;
			break;

		case AimProp:
			spriteIndex = 1;
			break;

		case SlowProp:
			spriteIndex = 2;
			break;

		case ArrowProp:
			spriteIndex = 3;
			break;

		// these kinds leave the color untouched
		case ArrowBall:
			spriteIndex = 3;
			return;

		case LightBombProp:
			spriteIndex = 5;
			break;

		case ClearAllColorProp:
			spriteIndex = 4;
			break;

		case LightBall:
			spriteIndex = 4;
			return;

		// UniversalProp keeps the previous use's sprite index and color; the default branch keeps
		// the index but takes the new color.
		case UniversalProp:
			return;

		case PauseProp:
			spriteIndex = 6;
			break;

		case BombProp:
			spriteIndex = 7;
			break;

		default:
			break;
		}
		// iconColor is stored, not just applied, because update fades it and draw re-applies it each
		// frame.
		iconColor = bubble.getColor().cpy();
		sprites[spriteIndex].setColor(iconColor);
	}

	@Override
	public void draw(Batch batch) {
		GeometryUtil.centerSprite(sprites[spriteIndex], bubble.getX(), bubble.getY());
		sprites[spriteIndex].setScale(iconScale);
		sprites[spriteIndex].setColor(iconColor);
		sprites[spriteIndex].draw(batch);
	}

	@Override
	public boolean update(float delta) {
		elapsed += delta;
		if (elapsed > 1 / 30.0f) {
			elapsed = 0;
			iconScale -= 0.02f;
			iconColor.a -= 0.01f;
		}
		return iconScale <= 0.2f;
	}

	@Override
	public void reset() {
		// iconColor and spriteIndex stay as they were, and setProp assigns them again.
		super.reset();
		// Needed because update finishes at scale 0.2 or less; a reused actor left small would
		// finish on its first update.
		iconScale = 2.0f;
		elapsed = 0;
	}

}
