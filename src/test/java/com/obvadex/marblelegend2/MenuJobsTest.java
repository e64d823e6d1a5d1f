/*
 * Starts one game and keeps its title screen, which every test reuses. The tests run in name order
 * (colour, help, legend, play, settings), and each returns to the title before the next one
 * starts. The settings, help, prop and legend views are found on the same title and map screens,
 * which also hold the saved settings. Clicks and key presses go through the harness, and the
 * checks read statics, saved preferences and the calls that the resolver records.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.math.Vector2;
import com.game.bubble.Bubble;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.SoundManager;
import com.my.ui.core.tool.ui.StageScreen;
import com.obvadex.marblelegend2.screen.BeginScreen;
import com.obvadex.marblelegend2.screen.MapScreen;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.glfw.GLFW;

import static com.obvadex.marblelegend2.GameHarness.*;
import static org.junit.Assert.*;

/** Title screen: settings, help, colour aid, service buttons, title and map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {
	static BeginScreen title;

	@BeforeClass
	public static void startGame() {
		start();
		title = call(() -> (BeginScreen) game.getScreen());
	}

	static Actor find(StageScreen screen, String view, String name) {
		// A null view means the screen's main layout; otherwise the named XML view of the screen.
		return call(() -> (view == null ? screen.layout : screen.getXml(view)).findActor(name));
	}

	static boolean shown(Actor actor) {
		return call(actor::ascendantsVisible);
	}

	static void tapSlider(Slider slider, boolean rightEnd) {
		// Taps 2 pixels in from the chosen end, at half the slider's height.
		Vector2 p = screenPoint(slider, rightEnd ? slider.getWidth() - 2 : 2, slider.getHeight() / 2);
		touch(p.x, p.y, p.x, p.y);
	}

	@Test
	public void settingsSwitchSoundAndMusicAndAreSaved() {
		click(find(title, null, "setting"));
		Slider sound = (Slider) find(title, "setting", "sound"), music = (Slider) find(title, "setting", "music");
		assertTrue(shown(sound));
		// A tap at the right end sets a volume to 0 and saves it; a tap at the left end sets 1.
		tapSlider(sound, true);
		tapSlider(music, true);
		assertEquals(0f, SoundManager.soundVolume, 0);
		assertEquals(0f, SoundManager.musicVolume, 0);
		assertEquals(0f, savedPreferences().getFloat("soundVolume", -1), 0);
		assertEquals(0f, savedPreferences().getFloat("musicVolume", -1), 0);
		tapSlider(music, false);
		assertEquals(1f, SoundManager.musicVolume, 0);
		assertEquals(1f, savedPreferences().getFloat("musicVolume", -1), 0);
		click(find(title, "setting", "settingClose"));
		assertFalse(shown(sound));
	}

	@Test
	public void helpShowsAndItsBackButtonHidesIt() {
		click(find(title, null, "help"));
		Actor back = find(title, "help", "helpBack");
		assertTrue(shown(back));
		click(back);
		assertFalse(shown(back));
	}

	@Test
	public void colourButtonSavesBallstateAndSetsTheOverlay() {
		Button color = (Button) find(title, null, "color");
		click(color);
		assertTrue(Bubble.useOverlay);
		assertTrue(savedPreferences().getBoolean("ballstate", false));
		// a new title screen, as after a restart, restores the choice
		Bubble.useOverlay = false;
		assertTrue(call(() -> {
			BeginScreen restarted = new BeginScreen(Globals.ManagerHolder.menuAssets);
			restarted.onCreate();
			return Bubble.useOverlay && ((Button) restarted.layout.findActor("color")).isChecked();
		}));
		click(color);
		assertFalse(Bubble.useOverlay);
		assertFalse(savedPreferences().getBoolean("ballstate", true));
	}

	@Test
	public void legendButtonsCallTheResolverOnTitleAndMap() {
		// The title's nextScreen is the map that play opens.
		MapScreen map = call(() -> (MapScreen) title.nextScreen);
		for (StageScreen screen : new StageScreen[] {title, map}) {
			// On the second pass, play opens the map before its buttons are checked.
			if (screen == map)
				click(find(title, null, "play"));
			Actor legend = find(screen, null, "legend"), legend1 = find(screen, null, "legend1");
			Actor light = find(screen, null, "light"), light1 = find(screen, null, "light1");
			assertFalse(shown(legend) || shown(light) || shown(legend1) || shown(light1));
			// The screens show or hide these buttons from the two static flags, which the waits
			// poll for up to 5.
			MarbleLegend2.legend = MarbleLegend2.legend1 = true;
			waitFor(() -> legend.isVisible() && light.isVisible() && legend1.isVisible() && light1.isVisible(), 5);
			// Clears the recorded calls, so only these two clicks are checked.
			resolver.calls.clear();
			click(legend);
			click(legend1);
			assertTrue(resolver.calls.contains("showGooglePlay"));
			assertTrue(resolver.calls.contains("showInvteFriends"));
			MarbleLegend2.legend = MarbleLegend2.legend1 = false;
			waitFor(() -> !legend.isVisible() && !light.isVisible() && !legend1.isVisible() && !light1.isVisible(), 5);
		}
		// The map's back button returns to the same title instance.
		click(find(map, null, "back"));
		assertSame(title, call(() -> game.getScreen()));
	}

	@Test
	public void playShowsTheMapAndBackKeyClosesAViewThenReturns() {
		click(find(title, null, "play"));
		MapScreen map = call(() -> (MapScreen) game.getScreen());
		click(find(map, null, "levelIcon0"));
		Actor propView = find(map, "prop", "board");
		assertTrue(shown(propView));
		// The first Escape closes the prop view and stays on the map; the second returns to the
		// title.
		keyboard(GLFW.GLFW_KEY_ESCAPE);
		waitFor(() -> !propView.ascendantsVisible(), 5);
		assertSame(map, call(() -> game.getScreen()));
		keyboard(GLFW.GLFW_KEY_ESCAPE);
		waitFor(() -> game.getScreen() == title, 5);
	}
}
