/*
 * Starts the game through the harness and checks the state once loading ends: a 480x800 window,
 * the title screen current, GameData on preferences "marbles", LOAD_SIZE 6, and the menu sprite
 * "menu/m11" loaded.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.Gdx;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.GameData;
import com.obvadex.marblelegend2.screen.BeginScreen;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {
	@Test
	public void startsThroughTheLoadingScreenToTheTitle() {
		GameHarness.start();
		assertEquals(480, (int) GameHarness.call(() -> Gdx.graphics.getWidth()));
		assertEquals(800, (int) GameHarness.call(() -> Gdx.graphics.getHeight()));
		assertTrue(GameHarness.call(() -> GameHarness.game.getScreen() instanceof BeginScreen));
		assertEquals("marbles", GameHarness.call(() -> GameData.getInstance().prefsName));
		assertEquals(6, MarbleLegend2.LOAD_SIZE);
		assertNotNull(GameHarness.call(() -> Globals.ManagerHolder.menuAssets.getSprite("menu/m11")));
	}
}
