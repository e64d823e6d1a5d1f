package com.game.sound;

/**
 * Sound events of the game: the frog, the ball tracks, the bubbles and the game screen report
 * them here.
 */
public interface SoundEffects {
	void playBack();

	void playArrow();

	void playCombo();

	void playMatch();

	void playClearColor();

	void playStart();

	void playPropSound();

	void playFire();

	void playFreeze();

	void playExplode();

	void playInsert();

	void playShoot();

	void playSwap();

	void playPause();

	void playSlow();

	void playBomb();

	void restartMusic();
}
