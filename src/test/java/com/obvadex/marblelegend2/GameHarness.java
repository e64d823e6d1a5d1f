package com.obvadex.marblelegend2;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.my.ui.core.tool.GameData;
import com.obvadex.marblelegend2.screen.BeginScreen;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Starts the game as the launcher does, in a 480x800 LWJGL3 window on its own thread, with its
 * preferences in a fresh folder, and drives it from the test thread. Each test class runs in its
 * own JVM, so each gets a freshly started game.
 */
public final class GameHarness {
	public static final String PREFS_DIR = "target/test-prefs/" + System.nanoTime() + "/";
	public static MarbleLegend2 game;
	public static DesktopActionResolver resolver;

	private GameHarness() {
	}

	public static synchronized void start() {
		if (game != null)
			return;
		final Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
		config.setPreferencesConfig(PREFS_DIR, Files.FileType.Local);
		resolver = new DesktopActionResolver();
		game = new MarbleLegend2(resolver);
		Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
		thread.setDaemon(true);
		thread.start();
		waitFor(() -> game.getScreen() instanceof BeginScreen, 60);
	}

	/** The value of a field, private or inherited, by name. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(owner);
					}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError(name);
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T call(Callable<T> callable) {
		CompletableFuture<T> future = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				future.complete(callable.call());
			} catch (Throwable e) {
				future.completeExceptionally(e);
			}
		});
		try {
			return future.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	/** Waits until the condition, checked on the render thread, holds. */
	public static void waitFor(BooleanSupplier condition, float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && call(condition::getAsBoolean))
				return;
			sleep(50);
		}
		fail("condition not reached in " + seconds + " s");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses and releases the pointer on the actor's centre, through the screen's input. */
	public static void click(Actor actor) {
		Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		touch(p.x, p.y, p.x, p.y);
	}

	/** Where a point of the actor lies on the window, in input coordinates. */
	public static Vector2 screenPoint(Actor actor, float x, float y) {
		return call(() -> actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y))));
	}

	/** Presses at one window point, drags in steps to another and releases there. */
	public static void touch(float x1, float y1, float x2, float y2) {
		run(() -> Gdx.input.getInputProcessor().touchDown((int) x1, (int) y1, 0, 0));
		for (int i = 1; i <= 5; i++) {
			float x = x1 + (x2 - x1) * i / 5, y = y1 + (y2 - y1) * i / 5;
			if (x1 != x2 || y1 != y2)
				run(() -> Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0));
		}
		run(() -> Gdx.input.getInputProcessor().touchUp((int) x2, (int) y2, 0, 0));
	}

	public static void key(int keycode) {
		run(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.keyDown(keycode);
			input.keyUp(keycode);
		});
	}

	/** Sends the key (a GLFW key code) through the window's key callback, as the keyboard does: the given actions, or a press and a release. */
	public static void keyboard(int glfwKey, int... actions) {
		for (int action : actions.length > 0 ? actions : new int[] {GLFW.GLFW_PRESS, GLFW.GLFW_RELEASE})
			run(() -> {
				long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
				GLFWKeyCallback callback = GLFW.glfwSetKeyCallback(window, null);
				GLFW.glfwSetKeyCallback(window, callback);
				callback.invoke(window, glfwKey, 0, action, 0);
			});
	}

	/** The preferences as a restarted game reads them: from the file, not from memory. */
	public static Preferences savedPreferences() {
		String name = call(() -> GameData.getInstance().prefsName);
		return new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(PREFS_DIR, name), Files.FileType.Local));
	}
}
