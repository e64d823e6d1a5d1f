package com.game.bubble;

import com.badlogic.gdx.utils.Pool;

public class BubblePool extends Pool<Bubble> {
	private int type = 0;

	@Override
	protected Bubble newObject() {
		return createBubble();
	}

	/**
	 * type becomes the type of every bubble made; each starts at tick 0.
	 */
	public BubblePool(int type) {
		this.type = type;
	}

	protected Bubble createBubble() {
		return new Bubble(this.type, 0);
	}
}
