/*
 * Checks the bookkeeping that the map relies on, with no game screens: gold reservation and
 * settling, best-of records, the gold box timer and level unlocking. A headless application gives
 * GameData and Gdx preferences a fresh directory on every run. Each test calls init on the
 * GameData singleton with its own preferences name, so no saved value passes from one test to
 * another.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.my.ui.core.level.LevelInfo;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.timer.GoldTimer;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the map rests on, headless, each test on its own preferences name. */
public class MapRulesTest {
	static GameData data;

	@BeforeClass
	public static void headless() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// nanoTime makes a new directory on each run, so values saved by earlier runs are not
		// read.
		config.preferencesDirectory = "target/test-prefs/rules" + System.nanoTime() + "/";
		// An empty application, enough for Gdx.app and its preferences.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		data = GameData.getInstance();
	}

	@Test
	public void goldIsReservedThenSettledAndSaved() {
		// Preferences "gold" with a start amount of 100.
		data.init("gold", 100, 0);
		// A spend only reserves gold: 100 - 60 leaves 40 available.
		assertTrue(data.trySpendGold(60));
		assertFalse(data.trySpendGold(50)); // only 40 left after the reservation
		assertEquals(40, data.getAvailableGold());
		// A negative spend returns the 60, after which 70 of 100 can be reserved.
		assertTrue(data.trySpendGold(-60)); // refund
		assertTrue(data.trySpendGold(70));
		// A reservation is not written to the preferences.
		assertEquals(100, Gdx.app.getPreferences("gold").getInteger("gold", 100));
		// Settling writes the remaining 30.
		assertTrue(data.settlePending());
		assertEquals(30, data.getAvailableGold());
		assertEquals(30, Gdx.app.getPreferences("gold").getInteger("gold", -1));
		// 30 + 10 = 40, which a new init reads back instead of the start amount.
		data.addGold(10);
		data.init("gold", 100, 0); // a restart reads the saved amount
		assertEquals(40, data.getAvailableGold());
	}

	@Test
	public void recordsKeepTheBestWhenAskedAndSurviveReload() {
		data.init("records", 0, 0);
		// A new record of three values reads {0, -1, -1}.
		data.createRecord("r", 3);
		assertArrayEquals(new int[] { 0, -1, -1 }, data.getRecord("r"));
		// updateRecord returns the stored value; with keepBest true, 3 does not replace 5, and
		// index 3 of the three-value record gives -1.
		assertEquals(5, data.updateRecord("r", 1, 5, true));
		assertEquals(5, data.updateRecord("r", 1, 3, true)); // lower: the best is kept
		assertEquals(-1, data.updateRecord("r", 3, 9, false));
		data.setRecord("r", 2, 7);
		data.setRecord("r", 2, 4); // plain set overwrites
		// Creating an existing record keeps its stored values.
		data.createRecord("r", 3);
		assertArrayEquals(new int[] { 0, 5, 4 }, data.getRecord("r"));
	}

	@Test
	public void goldTimerCountsDownFinishesAndRestarts() {
		data.init("timer", 0, 0);
		GoldTimer timer = GoldTimer.getInstance();
		timer.initEndTime();
		// The box's end time is saved under this key, about now plus duration, within 2 s.
		long end = data.getLong("start_gold_time_3", 0);
		assertEquals(System.currentTimeMillis() + GoldTimer.duration, end, 2000);
		timer.update(0);
		assertEquals(GoldTimer.TimerState.NO, timer.getState());
		assertTrue(timer.getText().toString(), timer.getText().toString().matches("1[45]A[0-5][0-9]"));
		// Moves the stored end time to before now.
		data.saveLong("start_gold_time_3", end - GoldTimer.duration - 1); // stored end already past
		timer.initEndTime();
		timer.update(0);
		assertEquals(GoldTimer.TimerState.YES, timer.getState());
		assertEquals("00A00", timer.getText().toString());
		// restart saves a new end time about duration from now.
		timer.restart();
		timer.update(0);
		assertEquals(GoldTimer.TimerState.NO, timer.getState());
		assertTrue(data.getLong("start_gold_time_3", 0) > System.currentTimeMillis() + GoldTimer.duration - 2000);
	}

	@Test
	public void levelsOpenOneByOneAndKeepTheirBestStars() {
		data.init("levels", 0, 0);
		LevelManager levels = LevelManager.getInstance();
		// Three levels, of which only the first is open at the start.
		levels.loadLevels("t", 3);
		assertOpen(true, false, false);
		levels.prepareLevel(0, 3, 400);
		// Each pass opens the next level, and the higher star count is kept.
		levels.prepareLevel(0, 1, 200); // a worse replay keeps 3 stars
		levels.loadLevels("t", 3);
		assertOpen(true, true, false);
		assertEquals(3, levels.getLevels().get(0).getStars());
		levels.prepareLevel(1, 2, 300);
		levels.loadLevels("t", 3);
		assertOpen(true, true, true);
		// 3 + 2 stars; level 2 was never played, so its stars read -1.
		assertEquals("5", levels.getTotalStarsText());
		assertEquals(-1, levels.getLevels().get(2).getStars());
		assertTrue(levels.getLevels().get(1).isReady());
	}

	/**
	 * Checks that the level count matches `open` and that each level's unlocked flag matches too.
	 */
	static void assertOpen(boolean... open) {
		Array<LevelInfo> levels = LevelManager.getInstance().getLevels();
		assertEquals(open.length, levels.size);
		for (int i = 0; i < open.length; i++)
			assertEquals("level " + i, open[i], levels.get(i).isUnlocked());
	}
}
