package com.obvadex.marblelegend2.screen;

import com.game.engine.core.logic.sound.SoundEffects;
import com.my.ui.core.tool.Globals;

/**
 * Forwards each engine callback to playSound with the id named in the method. The two silent
 * events play nothing. mainScreen must be set before any sound fires.
 */
public class SoundEffectListener implements SoundEffects {

	@Override
	public void onSound14() {
		
		Globals.ManagerHolder.mainScreen.playSound(14);
	}

	@Override
	public void onSound7() {
		
		Globals.ManagerHolder.mainScreen.playSound(7);
	}

	@Override
	public void onSound3() {
		
		Globals.ManagerHolder.mainScreen.playSound(3);
	}

	@Override
	public void onSound2() {
		
		Globals.ManagerHolder.mainScreen.playSound(2);
	}

	@Override
	public void onSound8() {
		
		Globals.ManagerHolder.mainScreen.playSound(8);
	}

	@Override
	public void onSilentEvent() {
		
	}

	@Override
	public void onSound15() {
		
		Globals.ManagerHolder.mainScreen.playSound(15);
	}

	@Override
	public void onSound10() {
		
		Globals.ManagerHolder.mainScreen.playSound(10);
	}

	@Override
	public void onOtherSilentEvent() {
		
	}

	@Override
	public void onSound6() {
		
		Globals.ManagerHolder.mainScreen.playSound(6);
	}

	@Override
	public void onSound1() {
		
		Globals.ManagerHolder.mainScreen.playSound(1);
	}

	@Override
	public void onSound0() {
		
		Globals.ManagerHolder.mainScreen.playSound(0);
	}

	@Override
	public void onSound5() {
		
		Globals.ManagerHolder.mainScreen.playSound(5);
	}

	@Override
	public void onSound13() {
		
		Globals.ManagerHolder.mainScreen.playSound(13);
	}

	@Override
	public void onSound12() {
		
		Globals.ManagerHolder.mainScreen.playSound(12);
	}

}
