package com.obvadex.marblelegend2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.NumberCounter;
import com.my.ui.core.tool.NumberLabel;
import com.my.ui.core.tool.actions.TaggedLabel;
import com.my.ui.core.tool.actions.XmlMiniUiLayout;
import com.my.ui.core.tool.timer.GoldTimer;
import com.obvadex.marblelegend2.screen.BeginScreen;
import com.obvadex.marblelegend2.screen.MapScreen;
import com.obvadex.marblelegend2.screen.ZFQGameScreen;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Field;

import static com.obvadex.marblelegend2.GameHarness.*;
import static org.junit.Assert.*;

/** Map jobs 7-10 and saved gold/records (22), in order, in one started game (start gold 500). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapJobsTest {
	static MapScreen map;

	@BeforeClass
	public static void toMap() {
		start();
		BeginScreen title = call(() -> (BeginScreen) game.getScreen());
		click(call(() -> title.layout.findActor("play")));
		waitFor(() -> game.getScreen() instanceof MapScreen, 20);
		map = call(() -> (MapScreen) game.getScreen());
	}

	static Object field(Class<?> c, Object o, String name) {
		return call(() -> {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		});
	}

	static String text(XmlMiniUiLayout view, String name) {
		NumberLabel label = call(() -> view.findDialogTable(name).getHost());
		return ((NumberCounter) field(NumberLabel.class, label, "text")).getText().toString();
	}

	/** Visible star images under level icon i. */
	static int stars(int i) {
		return call(() -> {
			TaggedLabel icon = map.layout.findImageButton("levelIcon" + i);
			int n = 0;
			for (Actor a : map.layout.findTable("levelTable").getChildren())
				if (a.isVisible() && a.getY() < icon.getY() && a.getX() >= icon.getX() && a.getX() < icon.getRight())
					n++;
			return n;
		});
	}

	static boolean shown(XmlMiniUiLayout view, String name) {
		return call(() -> view.findActor(name).ascendantsVisible());
	}

	static int available() {
		return call(() -> GameData.getInstance().getAvailableGold());
	}

	@Test
	public void a_levelMapShowsLocksStarsAndScrolls() {
		assertFalse(call(() -> map.layout.findImageButton("levelIcon0").isDisabled()));
		assertTrue(call(() -> map.layout.findImageButton("levelIcon1").isDisabled()));
		assertEquals(" 0A9", text(map.getXml("top"), "stars"));
		// level 1 passed with 2 stars: saved, and the rebuilt map shows them and opens level 2 only
		run(() -> LevelManager.getInstance().prepareLevel(0, 2, 500));
		assertTrue(savedPreferences().getString("starmm").startsWith("2,"));
		assertTrue(savedPreferences().getString("scoremm").startsWith("500,"));
		run(() -> game.showMenuScene());
		waitFor(() -> game.getScreen() instanceof MapScreen && game.getScreen() != map, 20);
		map = call(() -> (MapScreen) game.getScreen());
		assertEquals(2, stars(0));
		assertEquals(0, stars(1));
		assertFalse(call(() -> map.layout.findImageButton("levelIcon1").isDisabled()));
		assertTrue(call(() -> map.layout.findImageButton("levelIcon2").isDisabled()));
		assertEquals(" 2A9", text(map.getXml("top"), "stars"));
		// drags move the map within mapWidth (960 on a 480 wide screen); a drag opens no dialog
		Table levels = call(() -> map.layout.findTable("levelTable"));
		Vector2 p = screenPoint(call(() -> map.layout.findImageButton("levelIcon1")), 45, 45);
		touch(p.x - 15, p.y, p.x + 15, p.y);
		assertNotEquals(0, call(levels::getX), 0.1f);
		assertSame(map.layout, call(() -> map.getTopXml()));
		touch(20, 300, 460, 300);
		touch(20, 300, 460, 300);
		assertEquals(-480, call(levels::getX), 0.1f);
		touch(400, 300, 250, 300);
		assertEquals(-360, call(levels::getX), 0.1f);
		touch(460, 300, 20, 300);
		touch(460, 300, 20, 300);
		assertEquals(0, call(levels::getX), 0.1f);
		assertSame(map.layout, call(() -> map.getTopXml()));
	}

	@Test
	public void b_goldBoxAddsThirtyGoldAndRestarts() {
		assertFalse(shown(map.layout, "get"));
		run(() -> GoldTimer.getInstance().showFinished());
		waitFor(() -> map.layout.findActor("get").isVisible(), 5);
		click(call(() -> map.layout.findActor("get")));
		assertEquals(GoldTimer.TimerState.NO, call(() -> GoldTimer.getInstance().getState()));
		waitFor(() -> GameData.getInstance().getAvailableGold() == 530, 10);
		waitFor(() -> map.getXml("top").findDialogTable("gold").getHost().getValue() == 530, 5);
		waitFor(() -> !map.layout.findImageButton("box").isChecked(), 5);
		assertFalse(shown(map.layout, "get"));
		assertEquals(530, savedPreferences().getInteger("gold", -1));
	}

	@Test
	public void c_propShopReservesAtMostFourAffordableProps() {
		XmlMiniUiLayout prop = call(() -> map.getXml("prop"));
		click(call(() -> map.layout.findImageButton("levelIcon2"))); // locked
		assertSame(map.layout, call(() -> map.getTopXml()));
		click(call(() -> map.layout.findImageButton("levelIcon1")));
		assertSame(prop, call(() -> map.getTopXml()));
		assertEquals(2, (int) call(() -> prop.findDialogTable("level").getHost().getValue()));
		int[] prices = (int[]) field(MapScreen.class, map, "PRICE_LIST");
		for (int i = 1; i <= 8; i++) {
			int n = i;
			assertEquals(prices[i - 1], (int) call(() -> prop.findDialogTable("mf" + n).getHost().getValue()));
		}
		click(call(() -> prop.findActor("slotaim")));
		click(call(() -> prop.findActor("slotarrow")));
		click(call(() -> prop.findActor("slotback")));
		assertEquals(80, available());
		click(call(() -> prop.findActor("slotbomb"))); // 220 > 80: not bought
		assertFalse(shown(prop, "checkbomb"));
		assertEquals(80, available());
		run(() -> GameData.getInstance().addGold(1000));
		click(call(() -> prop.findActor("slotbomb")));
		click(call(() -> prop.findActor("slotcolor"))); // a fifth: not bought
		assertFalse(shown(prop, "checkcolor"));
		assertEquals(1080 - 220, available());
		click(call(() -> prop.findActor("slotback"))); // refund
		assertFalse(shown(prop, "checkback"));
		assertTrue(shown(prop, "checkaim") && shown(prop, "checkarrow") && shown(prop, "checkbomb"));
		assertEquals(1530 - 520, available());
		assertEquals(1530, savedPreferences().getInteger("gold", -1));
		click(call(() -> prop.findActor("propClose")));
		assertSame(map.layout, call(() -> map.getTopXml()));
		assertFalse(shown(prop, "board"));
	}

	@Test
	public void d_playSettlesGoldAndStartsTheLevelWithItsProps() {
		XmlMiniUiLayout prop = call(() -> map.getXml("prop"));
		click(call(() -> map.layout.findImageButton("levelIcon1")));
		click(call(() -> prop.findActor("propPlay")));
		assertTrue(call(() -> game.getScreen() instanceof LoadScreenEx));
		assertEquals(1010, savedPreferences().getInteger("gold", -1));
		assertEquals(2, (int) call(() -> Globals.ManagerHolder.loader.getStageId()));
		waitFor(() -> game.getScreen() instanceof ZFQGameScreen, 30);
		ZFQGameScreen screen = call(() -> (ZFQGameScreen) game.getScreen());
		for (String p : new String[] { "propAim", "propArrow", "propBomb" })
			assertTrue(p, call(() -> screen.layout.findActor(p) != null && screen.layout.findActor(p).ascendantsVisible()));
		assertNull(call(() -> screen.layout.findActor("propBack")));
	}
}
