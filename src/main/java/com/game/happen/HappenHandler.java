/*
 * Callbacks for the nine named events HappenScheduler dispatches; each receives the firing entry's
 * height and width, in that order.
 */
package com.game.happen;

public interface HappenHandler {
	void onSlow(int height, int width);

	void onPause(int height, int width);

	void onBack(int height, int width);

	void onLightBall(int height, int width);

	void onUniversal(int height, int width);

	void onAim(int height, int width);

	void onArrow(int height, int width);

	void onLightBomb(int height, int width);

	void onBomb(int height, int width);
}
