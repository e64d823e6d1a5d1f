/*
 * Drives the developer tools in one running game: the layout preview and its reload, the map point
 * tool's drag, marker placement, nudging and printing, and the debug switches read from a debug
 * element. The tests share that game, so their name order fixes the order they run in.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.XmlReader;
import com.my.ui.core.level.MapLevelPointTool;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.actions.XmlMiniUiLayout;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.TestXmlScreen;
import com.obvadex.marblelegend2.screen.MapScreen;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.glfw.GLFW;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static com.obvadex.marblelegend2.GameHarness.*;
import static org.junit.Assert.*;

/** Developer tools: layout preview, map point tool and the debug switches. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DevToolsTest {
	@BeforeClass
	public static void startGame() {
		start();
	}

	/** Holds the key (polled with isKeyPressed) until the state changes, then releases it. */
	static void holdUntilChanged(int glfwKey, java.util.concurrent.Callable<Object> state) {
		// The state is read once before the press; the wait then compares by identity, so only a
		// new object, such as a fresh screen or layout, counts as a change.
		Object before = call(state);
		keyboard(glfwKey, GLFW.GLFW_PRESS);
		waitFor(() -> now(state) != before, 5);
		keyboard(glfwKey, GLFW.GLFW_RELEASE);
	}

	static Object now(java.util.concurrent.Callable<Object> state) {
		try {
			// This runs inside waitFor's condition, already on the render thread, so it calls the
			// state directly; going through call there would block until call's 30 s timeout.
			return state.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void a_layoutPreviewShowsAViewAndReloadsOnL() {
		run(() -> game.setScreen(new TestXmlScreen("data/ui/setting.xml", Globals.ManagerHolder.menuAssets)));
		assertNotNull(call(() -> ((StageScreen) game.getScreen()).getLayout(0).findSlider("sound")));
		holdUntilChanged(GLFW.GLFW_KEY_L, () -> game.getScreen());
		Screen reloaded = call(() -> game.getScreen());
		assertTrue(reloaded instanceof TestXmlScreen);
		assertNotNull(call(() -> ((StageScreen) reloaded).getLayout(0).findSlider("music")));
	}

	@Test
	public void b_mapPointToolScrollsPlacesNudgesAndPrints() {
		MapLevelPointTool tool = call(() -> {
			MapLevelPointTool t = new MapLevelPointTool(Globals.ManagerHolder.menuAssets);
			t.onCreate();
			game.setScreen(t);
			return t;
		});
		Table levelTable = call(() -> tool.getLayout(0).findTable("levelTable"));
		// the map follows the pointer while the drag goes on
		run(() -> Gdx.input.getInputProcessor().touchDown(100, 400, 0, 0));
		for (int x = 140; x <= 300; x += 40) {
			int fx = x;
			run(() -> Gdx.input.getInputProcessor().touchDragged(fx, 400, 0));
		}
		float scrolled = call(levelTable::getX);
		assertTrue("scrolled during the drag: " + scrolled, scrolled <= -100);
		run(() -> Gdx.input.getInputProcessor().touchUp(300, 400, 0, 0));

		Vector2 p = screenPoint(levelTable, 400, 300);
		int children = call(() -> levelTable.getChildren().size);
		touch(p.x, p.y, p.x, p.y); // without A: no marker
		assertEquals(children, (int) call(() -> levelTable.getChildren().size));
		// A is held through the window's key callback across the touch; only then does a touch add
		// a child.
		keyboard(GLFW.GLFW_KEY_A, GLFW.GLFW_PRESS);
		touch(p.x, p.y, p.x, p.y);
		keyboard(GLFW.GLFW_KEY_A, GLFW.GLFW_RELEASE);
		assertEquals(children + 1, (int) call(() -> levelTable.getChildren().size));
		Actor marker = call(() -> levelTable.getChildren().peek());
		key(Input.Keys.RIGHT);
		key(Input.Keys.UP);
		key(Input.Keys.UP);
		// getX(1) and getY(1) read the centre (alignment 1); one RIGHT and two UPs move it from
		// (400, 300) to about (401, 302), one unit a press.
		assertEquals(401, call(() -> marker.getX(1)), 1.5f);
		assertEquals(302, call(() -> marker.getY(1)), 1.5f);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		run(() -> {
			PrintStream err = System.err;
			// System.err is swapped only while the key is handled and restored in finally, so just
			// the tool's print is caught.
			System.setErr(new PrintStream(out, true));
			try {
				Gdx.input.getInputProcessor().keyDown(Input.Keys.I);
			} finally {
				System.setErr(err);
			}
		});
		String printed = out.toString();
		// The expected entries are the marker's bottom-left position cast to int, so fractions are
		// cut off, not rounded.
		assertTrue(printed, printed.contains("<array name=\"levelPoit\">\n<entry>" + (int) (float) call(marker::getX)
				+ "</entry>\n<entry>" + (int) (float) call(marker::getY) + "</entry>\n</array>"));
	}

	static void debug(String xml) {
		run(() -> {
			try {
				new XmlMiniUiLayout().parseElement(new XmlReader().parse(xml), null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void c_debugSwitchesOutlineRebuildTimeAndClear() {
		// the shipped config.xml ran <all>false</all>, which also clears flagG (true by default)
		assertFalse(GameData.debugUi || GameData.debugMode || GameData.debugLog || GameData.flagG);
		debug("<debug><uilib>true</uilib><mode>true</mode></debug>");
		run(() -> game.showMenuScene());
		waitFor(() -> game.getScreen() instanceof MapScreen, 30);
		MapScreen map = call(() -> (MapScreen) game.getScreen());
		// With debug mode on, the menu asset loader's elapsed time must be above zero.
		assertTrue("loader timed", call(() -> Globals.ManagerHolder.menuAssets.getElapsedMillis()) > 0);
		waitFor(() -> map.getLayout(0).getDebug(), 5);
		// Holding P swaps layout 0 for a new instance, which must still hold levelTable.
		holdUntilChanged(GLFW.GLFW_KEY_P, () -> map.getLayout(0));
		assertNotNull(call(() -> map.getLayout(0).findTable("levelTable")));

		debug("<debug><all>false</all><uilib>true</uilib></debug>");
		// With all set to false in the element, the three flags stay false even though uilib comes
		// after it as true.
		assertFalse(GameData.debugUi || GameData.debugMode || GameData.debugLog);
	}
}
