/*
 * Maps the game engine's SoundEffects callbacks onto numbered sounds of the shared soundManager,
 * and restarts music track 0 on request.
 */
package com.obvadex.marblelegend2.screen;

import com.game.sound.SoundEffects;
import com.my.ui.core.tool.Globals;

/**
 * Forwards each engine callback to playSound with the id named in the method. The two silent
 * events play nothing. soundManager must be set before any sound fires.
 */
public class SoundEffectListener implements SoundEffects {

	/**
	 * Each id goes straight to playSound, so changing a number here changes the sound for every
	 * engine event that calls this method.
	 */
	@Override
	public void playBack() {
		
		Globals.ManagerHolder.soundManager.playSound(14);
	}

	@Override
	public void playArrow() {
		
		Globals.ManagerHolder.soundManager.playSound(7);
	}

	@Override
	public void playCombo() {
		
		Globals.ManagerHolder.soundManager.playSound(3);
	}

	@Override
	public void playMatch() {
		
		Globals.ManagerHolder.soundManager.playSound(2);
	}

	@Override
	public void playClearColor() {
		
		Globals.ManagerHolder.soundManager.playSound(8);
	}

	@Override
	public void playStart() {
		
	}

	@Override
	public void playPropSound() {
		
		Globals.ManagerHolder.soundManager.playSound(15);
	}

	@Override
	public void playFire() {
		
		Globals.ManagerHolder.soundManager.playSound(10);
	}

	@Override
	public void playFreeze() {
		
	}

	/**
	 * Shares sound 6 with playBomb, so explosions and bombs sound alike.
	 */
	@Override
	public void playExplode() {
		
		Globals.ManagerHolder.soundManager.playSound(6);
	}

	@Override
	public void playInsert() {
		
		Globals.ManagerHolder.soundManager.playSound(1);
	}

	@Override
	public void playShoot() {
		
		Globals.ManagerHolder.soundManager.playSound(0);
	}

	@Override
	public void playSwap() {
		
		Globals.ManagerHolder.soundManager.playSound(5);
	}

	@Override
	public void playPause() {
		
		Globals.ManagerHolder.soundManager.playSound(13);
	}

	@Override
	public void playSlow() {
		
		Globals.ManagerHolder.soundManager.playSound(12);
	}

	@Override
	public void playBomb() {
		
		Globals.ManagerHolder.soundManager.playSound(6);
	}

	/**
	 * Uses playMusic rather than playSound, so id 0 here is a music track, not the shooting sound.
	 */
	@Override
	public void restartMusic() {
		
		Globals.ManagerHolder.soundManager.playMusic(0);
	}

}
