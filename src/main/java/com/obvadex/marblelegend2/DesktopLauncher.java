package com.obvadex.marblelegend2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.my.ui.core.level.MapLevelPointTool;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.ui.TestXmlScreen;
import com.obvadex.marblelegend2.screen.BeginScreen;

/**
 * Starts the game in a 480x800 window. An argument opens a developer tool in place of the title
 * once the menu catalog has loaded: "maptool" the map point tool, any other name the layout
 * preview of data/ui/{name}.xml.
 */
public class DesktopLauncher {
	public static void main(final String[] args) {
		// the host's part: the desktop resolver serves both service buttons
		MarbleLegend2.legend = MarbleLegend2.legend1 = true;
		new Lwjgl3Application(new MarbleLegend2(new DesktopActionResolver()) {
			@Override
			public void setScreen(Screen screen) {
				if (args.length > 0 && screen instanceof BeginScreen) {
					if (args[0].equals("maptool")) {
						MapLevelPointTool tool = new MapLevelPointTool(Globals.ManagerHolder.menuAssets);
						tool.onCreate();
						screen = tool;
					} else {
						screen = new TestXmlScreen("data/ui/" + args[0] + ".xml", Globals.ManagerHolder.menuAssets);
					}
				}
				super.setScreen(screen);
			}
		}, configuration());
	}

	public static Lwjgl3ApplicationConfiguration configuration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Marbles");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		// the window losing focus pauses the game, as the phone's app going to the background does
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				Gdx.app.getApplicationListener().pause();
			}
		});
		return config;
	}
}
