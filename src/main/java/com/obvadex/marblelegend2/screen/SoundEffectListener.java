package com.obvadex.marblelegend2.screen;

import com.game.sound.SoundEffects;
import com.my.ui.core.tool.Globals;

/**
 * Forwards each engine callback to playSound with the id named in the method. The two silent
 * events play nothing. mainScreen must be set before any sound fires.
 */
public class SoundEffectListener implements SoundEffects {

	@Override
	public void playBack() {
		
		Globals.ManagerHolder.mainScreen.playSound(14);
	}

	@Override
	public void playArrow() {
		
		Globals.ManagerHolder.mainScreen.playSound(7);
	}

	@Override
	public void playCombo() {
		
		Globals.ManagerHolder.mainScreen.playSound(3);
	}

	@Override
	public void playMatch() {
		
		Globals.ManagerHolder.mainScreen.playSound(2);
	}

	@Override
	public void playClearColor() {
		
		Globals.ManagerHolder.mainScreen.playSound(8);
	}

	@Override
	public void playStart() {
		
	}

	@Override
	public void playPropSound() {
		
		Globals.ManagerHolder.mainScreen.playSound(15);
	}

	@Override
	public void playFire() {
		
		Globals.ManagerHolder.mainScreen.playSound(10);
	}

	@Override
	public void playFreeze() {
		
	}

	@Override
	public void playExplode() {
		
		Globals.ManagerHolder.mainScreen.playSound(6);
	}

	@Override
	public void playInsert() {
		
		Globals.ManagerHolder.mainScreen.playSound(1);
	}

	@Override
	public void playShoot() {
		
		Globals.ManagerHolder.mainScreen.playSound(0);
	}

	@Override
	public void playSwap() {
		
		Globals.ManagerHolder.mainScreen.playSound(5);
	}

	@Override
	public void playPause() {
		
		Globals.ManagerHolder.mainScreen.playSound(13);
	}

	@Override
	public void playSlow() {
		
		Globals.ManagerHolder.mainScreen.playSound(12);
	}

	@Override
	public void playBomb() {
		
		Globals.ManagerHolder.mainScreen.playSound(6);
	}

	@Override
	public void restartMusic() {
		
		Globals.ManagerHolder.mainScreen.playMusic(0);
	}

}
