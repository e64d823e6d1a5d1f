/*
 * Plays one game from the title through passes of levels 1 and 2, losses with the continue offer,
 * every pause route and both rating prompts, then checks the star, rating-offer and over-count
 * rules. Each test starts where the one before stopped, so the name order matters. Views are told
 * apart by the top layout's name, and losses and clears are forced by editing the tracks' private
 * state through GameHarness.field.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bubble.Bubble;
import com.game.marble.frog.core.level.LevelLoader;
import com.game.score.ScoreCounter;
import com.game.state.BallGroup;
import com.game.state.BallTrack;
import com.game.state.BallTrack.GameState;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.CountdownBar;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.ui.StageScreen;
import com.obvadex.marblelegend2.screen.MapScreen;
import com.obvadex.marblelegend2.screen.ZFQGameScreen;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.glfw.GLFW;

import java.lang.reflect.Field;
import java.util.LinkedList;

import static com.obvadex.marblelegend2.GameHarness.*;
import static org.junit.Assert.*;

/** Pass, lose and continue, pause, rate; then the rules they rest on. One game, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameEndTest {
	@BeforeClass
	public static void startLevel1() {
		start();
		// Play on the begin screen opens the map; level icon 0 then starts level 1.
		click(call(() -> ((StageScreen) game.getScreen()).getTopXml().findActor("play")));
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
		playFromMap(0);
	}

	static void playFromMap(int icon) {
		// The level icon opens the prop view first; propPlay then starts the game, which counts as
		// ready once the group is in its normal state.
		click(call(() -> ((MapScreen) game.getScreen()).getXml("map").findActor("levelIcon" + icon)));
		waitFor(() -> top().equals("prop"), 10);
		click(call(() -> ((MapScreen) game.getScreen()).getXml("prop").findActor("propPlay")));
		waitFor(() -> game.getScreen() instanceof ZFQGameScreen && group().getState() == GameState.NormalState, 60);
	}

	static ZFQGameScreen screen() {
		return (ZFQGameScreen) game.getScreen();
	}

	static BallGroup group() {
		return field(screen(), "ballGroup");
	}

	static String top() {
		// Off a StageScreen this gives an empty name, so the waits read false instead of failing
		// on a cast.
		return game.getScreen() instanceof StageScreen ? ((StageScreen) game.getScreen()).getTopXml().getName() : "";
	}

	static String gameState() {
		// The cast to Object makes String.valueOf take its Object form, so any state type prints
		// by toString and null gives "null".
		return String.valueOf((Object) field(screen(), "gameState"));
	}

	static Actor find(String view, String name) {
		return call(() -> screen().getXml(view).findActor(name));
	}

	static boolean shown(Actor a) {
		return call(() -> {
			// An actor counts as shown only if it and every ancestor up to the root are visible.
			for (Actor p = a; p != null; p = p.getParent())
				if (!p.isVisible())
					return false;
			return true;
		});
	}

	/** Moves the last ball of each chain next to its rail's end, so the chain reaches the end at its next step. */
	static void runToEnd() {
		run(() -> {
			for (BallTrack t : group().getTracks()) {
				LinkedList<Bubble> balls = field(t, "balls");
				int limit = ((com.game.state.Rail) field(t, "track")).getLimit();
				balls.getLast().setTick(limit + 1);
			}
		});
	}

	/** Every ball of the track spawned and removed, as when the player clears the chain. */
	static void clear(int track) {
		run(() -> {
			BallTrack t = group().getTracks().get(track);
			// Setting the count to the total leaves the engine no ball left to send before
			// clearBalls empties the track.
			t.getEngine().setCount(t.getEngine().getTotal());
			t.clearBalls();
		});
	}

	@Test
	public void a_passShowsStarsAddsGoldAndNextPlaysLevel2() {
		run(() -> { // a 1-star pass, then Retry on the same screen
			// Raises the total to exactly 400, under level 1's 500 for two stars (see f_), so s2
			// stays hidden.
			ScoreCounter.addBonus(400 - ScoreCounter.getTotalScore());
			group().setState(GameState.GamePassState);
		});
		waitFor(() -> top().equals("pass"), 10);
		assertFalse(shown(find("pass", "s2")));
		click(find("pass", "passRetry"));
		waitFor(() -> gameState().equals("gaming") && group().getState() == GameState.NormalState, 30);
		int gold = call(() -> GameData.getInstance().getAvailableGold());
		run(() -> {
			// 3119 is past the three-star score, which f_ bounds at 1000, so both star images and
			// Next show.
			ScoreCounter.addBonus(3119 - ScoreCounter.getTotalScore());
			group().setState(GameState.GamePassState);
		});
		waitFor(() -> top().equals("pass"), 10);
		assertTrue(shown(find("pass", "s2")) && shown(find("pass", "s3")) && shown(find("pass", "passNext")));
		// The pass dialog's gold is 25, and the same 25 is added both in memory and in the
		// preferences file.
		assertEquals(25, (int) call(() -> screen().getXml("pass").findDialogTable("gold").getHost().getValue()));
		assertEquals(gold + 25, (int) call(() -> GameData.getInstance().getAvailableGold()));
		assertEquals(gold + 25, savedPreferences().getInteger("gold"));
		assertEquals(3, (int) call(() -> LevelManager.getInstance().getLevels().get(0).getStars()));
		click(find("pass", "passNext"));
		waitFor(() -> (int) field(screen(), "levelNum") == 2 && gameState().equals("gaming")
				&& group().getState() == GameState.NormalState, 30);
	}

	@Test
	public void b_passNeedsEveryChainClearedThenMenuShowsTheMap() {
		assertEquals(2, (int) call(() -> group().getTracks().size()));
		// The countdown is ended first; clearing only track 0 and waiting 2.5 s must then leave
		// the game running, so the pass waits for the second track too.
		run(() -> ((CountdownBar) field(screen(), "progress")).setState(CountdownBar.CountdownState.END));
		clear(0);
		sleep(2500);
		assertEquals("game", call(GameEndTest::top));
		assertNotEquals(GameState.SuccessState, call(() -> group().getState()));
		clear(1);
		waitFor(() -> top().equals("pass"), 20);
		click(find("pass", "passMenu"));
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
		run(() -> {
			MapScreen map = (MapScreen) game.getScreen();
			// Back on the map, the levelIcon2 button is enabled and the level at index 1 is
			// unlocked.
			assertFalse(map.getXml("map").findImageButton("levelIcon2").isDisabled());
			assertTrue(LevelManager.getInstance().getLevels().get(1).isUnlocked());
		});
	}

	@Test
	public void c_loseOffersContinueWhoseVideoPushesBackThenCloseAndCountdownShowOver() {
		playFromMap(0);
		runToEnd();
		waitFor(() -> top().equals("video"), 10);
		// videoFree continues the game: back on the game view with the chain pushed back, the
		// resolver told appLoadFinish and play still going.
		click(find("video", "videoFree"));
		waitFor(() -> top().equals("game") && group().getState() == GameState.GameBackState, 10);
		assertTrue(resolver.calls.contains("appLoadFinish"));
		assertEquals("gaming", call(GameEndTest::gameState));
		waitFor(() -> group().getState() == GameState.NormalState, 20);
		runToEnd();
		waitFor(() -> top().equals("video"), 10);
		// Refusing the second offer ends the game on the pass or over view, without Next.
		click(find("video", "videoClose"));
		waitFor(() -> top().equals("pass") || top().equals("over"), 10);
		assertFalse(shown(find(top(), "passNext")));
		click(find("pass", "passRetry"));
		waitFor(() -> gameState().equals("gaming") && group().getState() == GameState.NormalState, 30);
		runToEnd();
		waitFor(() -> top().equals("video"), 10);
		// No button is pressed this time: the video offer gives way to the end view by itself
		// within 30 s.
		waitFor(() -> top().equals("pass") || top().equals("over"), 30);
		assertFalse(shown(find(top(), "passNext")));
		assertTrue(shown(find(top(), "passRetry")) && shown(find(top(), "passMenu")));
		click(find("pass", "passRetry"));
		waitFor(() -> gameState().equals("gaming") && group().getState() == GameState.NormalState, 30);
	}

	@Test
	public void d_pauseByButtonBackKeyAndFocusLoss() {
		click(find("game", "pause"));
		waitFor(() -> top().equals("pause") && gameState().equals("pause"), 5);
		click(find("pause", "pauseContinue"));
		waitFor(() -> top().equals("game") && gameState().equals("gaming"), 5);
		keyboard(GLFW.GLFW_KEY_ESCAPE);
		waitFor(() -> top().equals("pause"), 5);
		keyboard(GLFW.GLFW_KEY_ESCAPE);
		waitFor(() -> top().equals("game") && gameState().equals("gaming"), 5);
		// Calls the listener's pause directly, as the launcher's focusLost does.
		run(() -> Gdx.app.getApplicationListener().pause());
		waitFor(() -> top().equals("pause"), 5);
		click(find("pause", "pauseRestart"));
		// Restart begins the level again: play goes on, but the group is back at its title state.
		waitFor(() -> gameState().equals("gaming") && group().getState() == GameState.TitleState, 5);
		click(find("game", "pause"));
		waitFor(() -> top().equals("pause"), 5);
		click(find("pause", "pauseMenu"));
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
	}

	@Test
	public void e_rateBeforeLevel4sPassAndOnTheNinthOver() throws Exception {
		run(() -> LevelManager.getInstance().prepareLevel(2, 1, 100)); // level 3 passed: level 4 opens
		run(() -> game.showMenuScene());
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
		touch(20, 300, 460, 300); // scrolls level 4's icon into the window
		playFromMap(3);
		run(() -> { // time-up with the score above the target: every ball has come
			ScoreCounter.addBonus(100);
			for (BallTrack t : group().getTracks())
				t.getEngine().setCount(t.getEngine().getTotal());
		});
		// At level 4 the rate view comes before the pass; rating calls showRate, and then the pass
		// shows.
		waitFor(() -> top().equals("rate"), 10);
		click(find("rate", "rateRate"));
		waitFor(() -> top().equals("pass"), 10);
		assertTrue(resolver.calls.contains("showRate"));
		click(find("pass", "passRetry"));
		waitFor(() -> gameState().equals("gaming") && group().getState() == GameState.NormalState, 30);
		Field overTimes = ZFQGameScreen.class.getDeclaredField("overCount");
		overTimes.setAccessible(true);
		// overCount is static, so the field is set with a null owner; 8 makes the next loss the
		// ninth, which offers rate2 instead of the video.
		overTimes.setInt(null, 8);
		runToEnd();
		waitFor(() -> top().equals("rate2"), 10);
		click(find("rate2", "rate2Rate"));
		waitFor(() -> top().equals("pass") || top().equals("over"), 10);
		assertTrue(resolver.calls.contains("showRate2"));
		assertFalse(shown(find(top(), "passNext")));
	}

	@Test
	public void f_rules() throws Exception {
		run(() -> {
			LevelLoader one = new LevelLoader(1);
			// Level 1 gives two stars from 500 and three by 1000 at the latest: 499, 500 and 1000
			// rate 1, 2 and 3.
			assertArrayEquals(new int[] {1, 2, 3}, new int[] {one.getRating(499), one.getRating(500), one.getRating(1000)});
		});
		ZFQGameScreen game = call(GameEndTest::screen);
		Field level = ZFQGameScreen.class.getDeclaredField("levelNum");
		level.setAccessible(true);
		GameData data = GameData.getInstance();
		// Each row is a saved lastRate, a level number written straight into the screen, and 1 if
		// isRate must hold, else 0; at lastRate 4, level 24 offers it while 15 does not.
		int[][] cases = {{0, 3, 0}, {0, 6, 1}, {4, 14, 1}, {4, 24, 1}, {4, 15, 0}};
		for (int[] c : cases) {
			run(() -> data.saveInt("lastRate", c[0]));
			level.setInt(game, c[1]);
			assertEquals("lastRate " + c[0] + " level " + c[1], c[2] == 1, call(game::isRate));
		}
		// Saving rate24 as already shown turns the offer off for level 24.
		run(() -> data.saveBoolean("rate24", true));
		level.setInt(game, 24);
		assertFalse(call(game::isRate)); // each level offers it once
		Field overTimes = ZFQGameScreen.class.getDeclaredField("overCount");
		overTimes.setAccessible(true);
		overTimes.setInt(null, 8);
		assertFalse(call(game::isOverRate)); // the ninth time, but rated already in e_
	}
}
