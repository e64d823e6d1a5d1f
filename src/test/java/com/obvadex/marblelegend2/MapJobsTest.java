/*
 * Starts one game in toMap by clicking play on the title and keeps the map screen in a static
 * field, which tests a and e replace when the map is rebuilt. The tests run in name order on
 * shared gold and saved records: gold starts at 500, the gold box adds 30, a and c open levels and
 * reserve props, d settles the gold and starts level 2, and e checks that a new game drops those
 * props. The helpers read labels, actors, star images and gold on the game thread.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.*;
import com.my.ui.core.tool.actions.XmlMiniUiLayout;
import com.my.ui.core.tool.timer.GoldTimer;
import com.obvadex.marblelegend2.screen.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

import static com.obvadex.marblelegend2.GameHarness.*;
import static org.junit.Assert.*;

/** Level map, gold box, prop shop and level start, with saved gold and records, in order, in one started game (start gold 500). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapJobsTest {
	static MapScreen map;

	@BeforeClass
	public static void toMap() {
		start();
		click(call(() -> ((BeginScreen) game.getScreen()).layout.findActor("play")));
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
		map = call(() -> (MapScreen) game.getScreen());
	}

	static String text(String name) {
		// The number label behind dialog table `name` in the "top" view; its text is read from the
		// private NumberCounter, not from the numeric value.
		NumberLabel label = call(() -> map.getXml("top").findDialogTable(name).getHost());
		return ((NumberCounter) field(label, "text")).getText().toString();
	}

	static Actor actor(XmlMiniUiLayout view, String name) {
		return call(() -> view.findActor(name));
	}

	/**
	 * A level counts as locked when its icon's image button is disabled.
	 */
	static boolean locked(int i) {
		return call(() -> map.layout.findImageButton("levelIcon" + i).isDisabled());
	}

	/** Visible star images under level icon i. */
	static int stars(int i) {
		// Counts the visible children of levelTable that lie below the icon and within its x span:
		// the star images of that level.
		Actor icon = actor(map.layout, "levelIcon" + i);
		return call(() -> {
			int n = 0;
			for (Actor a : map.layout.findTable("levelTable").getChildren())
				if (a.isVisible() && a.getY() < icon.getY() && a.getX() >= icon.getX() && a.getX() < icon.getRight())
					n++;
			return n;
		});
	}

	static boolean shown(XmlMiniUiLayout view, String name) {
		// True only when the actor and each of its parents are visible.
		return call(() -> view.findActor(name).ascendantsVisible());
	}

	static int available() {
		return call(() -> GameData.getInstance().getAvailableGold());
	}

	@Test
	public void a_levelMapShowsLocksStarsAndScrolls() {
		assertTrue(!locked(0) && locked(1));
		assertEquals(" 0A12", text("stars"));
		// level 1 passed with 2 stars: saved, and the rebuilt map shows them and opens level 2 only
		run(() -> LevelManager.getInstance().prepareLevel(0, 2, 500));
		assertTrue(savedPreferences().getString("starmm").startsWith("2,"));
		assertTrue(savedPreferences().getString("scoremm").startsWith("500,"));
		// Rebuilds the map, then waits for a new MapScreen instance so the checks read the rebuilt
		// icons.
		run(() -> game.showMenuScene());
		waitFor(() -> game.getScreen() instanceof MapScreen && game.getScreen() != map, 20);
		map = call(() -> (MapScreen) game.getScreen());
		assertEquals(2, stars(0));
		assertEquals(0, stars(1));
		assertTrue(!locked(1) && locked(2));
		assertEquals(" 2A12", text("stars"));
		// a short drag on an icon scrolls and opens no dialog; drags stay within mapWidth (960)
		Table levels = call(() -> map.layout.findTable("levelTable"));
		Vector2 p = screenPoint(actor(map.layout, "levelIcon1"), 45, 45);
		// A 30-unit drag that starts on icon 1 moves the level table but leaves the map layout on
		// top, so no prop dialog opened.
		touch(p.x - 15, p.y, p.x + 15, p.y);
		assertNotEquals(0, call(levels::getX), 0.1f);
		assertSame(map.layout, call(() -> map.getTopXml()));
		// These drags push the table to its limits: -480 one way and 0 the other, the 960-wide map
		// less the 480-wide window.
		touch(20, 300, 460, 300);
		touch(100, 300, 460, 300);
		assertEquals(-480, call(levels::getX), 0.1f);
		touch(460, 300, 20, 300);
		touch(380, 300, 20, 300);
		assertEquals(0, call(levels::getX), 0.1f);
	}

	@Test
	public void b_goldBoxAddsThirtyGoldAndRestarts() {
		assertFalse(shown(map.layout, "get"));
		// Marks the gold timer as finished, which shows the "get" button.
		run(() -> GoldTimer.getInstance().showFinished());
		waitFor(() -> map.layout.findActor("get").isVisible(), 5);
		click(actor(map.layout, "get"));
		assertEquals(GoldTimer.TimerState.NO, call(() -> GoldTimer.getInstance().getState()));
		// 500 start gold plus the box's 30.
		waitFor(() -> GameData.getInstance().getAvailableGold() == 530, 10);
		waitFor(() -> map.getXml("top").findDialogTable("gold").getHost().getValue() == 530, 5);
		waitFor(() -> !map.layout.findImageButton("box").isChecked(), 5);
		assertFalse(shown(map.layout, "get"));
		// The collected gold is saved right away.
		assertEquals(530, savedPreferences().getInteger("gold", -1));
	}

	@Test
	public void c_propShopReservesAtMostFourAffordableProps() {
		XmlMiniUiLayout prop = call(() -> map.getXml("prop"));
		// After a, only levels 0 and 1 are open, so icon 2 leaves the map on top.
		click(actor(map.layout, "levelIcon2")); // locked
		assertSame(map.layout, call(() -> map.getTopXml()));
		click(actor(map.layout, "levelIcon1"));
		assertSame(prop, call(() -> map.getTopXml()));
		// Icon 1 opens the prop dialog for level 2.
		assertEquals(2, (int) call(() -> prop.findDialogTable("level").getHost().getValue()));
		int[] prices = (int[]) field(map, "PRICE_LIST");
		for (int i = 1; i <= 8; i++) {
			int n = i;
			// Labels mf1 to mf8 show PRICE_LIST in order.
			assertEquals(prices[i - 1], (int) call(() -> prop.findDialogTable("mf" + n).getHost().getValue()));
		}
		// Aim, arrow and back reserve 450 of the 530 gold, leaving the 80 checked below.
		for (String slot : new String[] { "slotaim", "slotarrow", "slotback", "slotbomb" })
			click(actor(prop, slot)); // bomb: 220 > 80 left, not bought
		assertFalse(shown(prop, "checkbomb"));
		assertEquals(80, available());
		// With 1000 more gold there is room for bomb, which makes four reserved props.
		run(() -> GameData.getInstance().addGold(1000));
		click(actor(prop, "slotbomb"));
		click(actor(prop, "slotcolor")); // a fifth: not bought
		assertFalse(shown(prop, "checkcolor"));
		// Clicking a reserved slot again returns its price.
		click(actor(prop, "slotback")); // refund
		assertFalse(shown(prop, "checkback"));
		assertTrue(shown(prop, "checkaim") && shown(prop, "checkarrow") && shown(prop, "checkbomb"));
		// Aim, arrow and bomb hold 520 of the 1530 gold, while the saved gold stays at 1530 until
		// play settles it.
		assertEquals(1530 - 520, available());
		assertEquals(1530, savedPreferences().getInteger("gold", -1));
		click(actor(prop, "propClose"));
		assertSame(map.layout, call(() -> map.getTopXml()));
		assertFalse(shown(prop, "board"));
	}

	@Test
	public void d_playSettlesGoldAndStartsTheLevelWithItsProps() {
		click(actor(map.layout, "levelIcon1"));
		// Play settles the reservation (1530 - 520 = 1010 saved) and loads stage 2 for icon 1.
		click(actor(map.getXml("prop"), "propPlay"));
		assertTrue(call(() -> game.getScreen() instanceof LoadScreenEx));
		assertEquals(1010, savedPreferences().getInteger("gold", -1));
		assertEquals(2, (int) call(() -> Globals.ManagerHolder.loader.getStageId()));
		waitFor(() -> game.getScreen() instanceof ZFQGameScreen, 30);
		XmlMiniUiLayout hud = call(() -> ((ZFQGameScreen) game.getScreen()).layout);
		// Only the reserved props get HUD buttons; back was refunded, so it has none.
		for (String p : new String[] { "propAim", "propArrow", "propBomb" })
			assertTrue(p, actor(hud, p) != null && shown(hud, p));
		assertNull(actor(hud, "propBack"));
	}

	@Test
	public void e_aNewMapStartsTheNextGameWithoutTheLastProps() {
		// Pause, then the pause menu's map button, goes back to a new map.
		click(call(() -> ((ZFQGameScreen) game.getScreen()).layout.findActor("pause")));
		click(call(() -> ((ZFQGameScreen) game.getScreen()).getXml("pause").findActor("pauseMenu")));
		waitFor(() -> game.getScreen() instanceof MapScreen && game.getScreen() != map, 30);
		map = call(() -> (MapScreen) game.getScreen());
		click(actor(map.layout, "levelIcon1"));
		click(actor(map.getXml("prop"), "propPlay"));
		waitFor(() -> game.getScreen() instanceof ZFQGameScreen, 30);
		XmlMiniUiLayout hud = call(() -> ((ZFQGameScreen) game.getScreen()).layout);
		// A game started without new reservations shows none of the last game's props and leaves
		// the gold at 1010.
		for (String p : new String[] { "propAim", "propArrow", "propBomb" })
			assertNull(p, actor(hud, p));
		assertEquals(1010, available());
	}
}
