/*
 * Runs the game app: create sets the log level and reads the level batch size from configuration,
 * and the three show*Scene methods send the app through one shared LoadScreenEx that loads the
 * first screens, the menu or a level. showInitScene must come first, as it alone creates that
 * screen and sets stage id 1. Back presses go to the current StageScreen.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obvadex.marblelegend2.screen.BeginScreen;
import com.obvadex.marblelegend2.screen.ZFQGameScreen;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.ui.BaseGameApp;
import com.my.ui.core.tool.ui.StageScreen;

public class MarbleLegend2 extends BaseGameApp {

    public static final int MAX_MODE = 5;

    public static int LOAD_SIZE = 6;

    public static int SUM_LEVEL = 180;

    private LoadScreenEx loadScreen;

    public static boolean legend = false;

    public static boolean legend1 = false;

    public MarbleLegend2(ActionResolver resolver) {
        super(resolver);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void create() {
        Gdx.app.log("AndroidLauncher", "create");
        Gdx.app.setLogLevel(Application.LOG_ERROR);
        super.create();

        // Replaces the default of 6; LoadScreenEx.loadLevel uses it as the number of level slots
        // and the span of the game asset range.
        LOAD_SIZE = Globals.ManagerHolder.configLayout.getInt("loadSize");
    }

    @Override
    public void showInitScene() {
        // showMenuScene and showGameScene dereference loadScreen, so they throw
        // NullPointerException if this has not run.
        loadScreen = new LoadScreenEx();
        Globals.ManagerHolder.loader.setStageId(1);
        loadScreen.loadInit();

        this.setScreen(loadScreen);
    }

    @Override
    public void showMenuScene() {
        loadScreen.loadMenu();
        this.setScreen(loadScreen);
    }

    @Override
    public void showGameScene() {
        loadScreen.loadLevel();
        this.setScreen(loadScreen);
    }

    @Override
    public boolean isMainScreen() {
        return getScreen() instanceof BeginScreen;
    }

    public void gameBack() {
        // Only the game screen gets freeBack; on any other screen the call does nothing.
        if (getScreen() instanceof ZFQGameScreen) {
            ((ZFQGameScreen) getScreen()).freeBack();
        }
    }

    @Override
    public boolean backEvent() {

        // Reports the press as handled for any StageScreen, even where its backEvent is empty, as
        // in LoadScreenEx and BeginScreen.
        if (getScreen() instanceof StageScreen) {
            ((StageScreen)getScreen()).backEvent();
            return true;
        }

        return false;
    }
}
