/*
 * Shows a loading screen while the shared StageLoader fetches assets for one of three targets,
 * then builds the target screens and hands the app over to them. loadInit, loadMenu and loadLevel
 * each queue catalogs and a sound manager on the loader and register one of three listeners
 * (initLoad, menuLoad, levelLoad). That listener creates the screens, links them, sets nextScreen
 * and calls Globals.app.setScreen. render drives the loader every frame, builds the progress bar
 * once the splash catalog is fully loaded, and then shows load progress. loadInit must run once
 * before any render, because render reads Globals.ManagerHolder.splashAssets.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obvadex.marblelegend2.screen.BeginScreen;
import com.obvadex.marblelegend2.screen.MapScreen;
import com.obvadex.marblelegend2.screen.ZFQGameScreen;
import com.game.bubble.Bubble;
import com.game.marble.frog.core.level.LevelTable;
import com.game.state.BallTrack;
import com.my.ui.core.sprite.RegionStepper;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.SelectionListener;
import com.my.ui.core.tool.SoundManager;
import com.my.ui.core.tool.StageLoader;
import com.my.ui.core.tool.actions.ActionContext;
import com.my.ui.core.tool.ui.ClearListener;
import com.my.ui.core.tool.ui.StageScreen;

public class LoadScreenEx extends StageScreen {
    public static int LOAD_MAP_NUM = 6;

    public static int LOAD_MAP_ID;

    RegionStepper progressStepper;

    private StageLoader stageLoader = Globals.ManagerHolder.loader;

    /**
     * Registered by loadInit; builds the begin and map screens from menuAssets and opens on the
     * begin screen.
     */
    private SelectionListener initLoad = new SelectionListener() {

        @Override
        public void onSelected(StageLoader loader) {
            BeginScreen first = new BeginScreen(Globals.ManagerHolder.menuAssets);
            MapScreen second = new MapScreen(Globals.ManagerHolder.menuAssets);

            first.onCreate();
            second.onCreate();

            // The two-way link lets BeginScreen.onPlay move on to the map screen and gives the map
            // screen a reference back.
            first.nextScreen = second;
            second.prevScreen = first;

            loader.addScreen(first);

            // render draws nextScreen whenever it is non-null.
            nextScreen = first;
            nextScreen2 = second;

            Globals.app.setScreen(nextScreen);

            Globals.ManagerHolder.soundManager.playMusic(1);

            Globals.actionResolver.showMore();

        }
    };

    /**
     * Registered by loadMenu; builds the same pair as initLoad, but opens on the map screen and
     * hides the native ad instead of calling showMore.
     */
    private SelectionListener menuLoad = new SelectionListener() {

        @Override
        public void onSelected(StageLoader loader) {

            BeginScreen first = new BeginScreen(Globals.ManagerHolder.menuAssets);
            MapScreen second = new MapScreen(Globals.ManagerHolder.menuAssets);

            first.onCreate();
            second.onCreate();

            second.prevScreen = first;
            first.nextScreen = second;

            loader.addScreen(first);

            nextScreen = second;
            nextScreen2 = second;

            Globals.app.setScreen(nextScreen);

            Globals.ManagerHolder.soundManager.playMusic(1);

            Globals.actionResolver.nativeAdHide();
        }
    };

    /**
     * Registered by loadLevel; prepares ball sprites and pools, then builds the game screen for
     * the loader's current stage id.
     */
    private SelectionListener levelLoad = new SelectionListener() {
        @Override
        public void onSelected(StageLoader loader) {

            Bubble.setAssets(Globals.ManagerHolder.gameAssets);

            // Six ball kinds: animations "Ball1" to "Ball6" land in slots 0 to 5, and overlays
            // "ballst/sb1" to "ballst/sb6" fill the matching slots, so balls[k] and overlays[k]
            // belong to the same ball.
            Sprite[][] balls = new Sprite[6][];
            for (int i = 1; i <= 6; i++) {
                balls[i - 1] = Globals.ManagerHolder.gameAssets.getAnimationFrames("Ball" + i);
            }
            Sprite[] overlays = new Sprite[6];
            for (int i = 0; i < overlays.length; i++) {
                overlays[i] = Globals.ManagerHolder.gameAssets.getSprite("ballst/sb" + (i + 1));
            }

            Bubble.setFrames(balls, overlays);

            BallTrack.initBallPools();

            ZFQGameScreen gameScreen = new ZFQGameScreen(Globals.ManagerHolder.gameAssets,
                Globals.ManagerHolder.gameAssets, stageLoader.getStageId(), "stage");
            gameScreen.onCreate();
            nextScreen = gameScreen;

            loader.addScreen(gameScreen);

            Globals.app.setScreen(nextScreen);

            // Runs the "open" action of this loading screen's own layout; the callback does
            // nothing.
            layout.executeAction("open", new ActionContext() {
                @Override
                public void run() {

                }
            });

            Globals.ManagerHolder.soundManager.playMusic(0);

            Globals.actionResolver.nativeAdHide();
        }
    };

    /**
     * Ad area on the 800x480 grid that loadMenu and loadLevel pass to showNad.
     */
    private float adWidth = 365;
    private float adHeight  = 235;
    private float adX = 215;
    private float adY = 8;

    public LoadScreenEx(AssetCatalog manager) {
        super(manager);
    }

    public LoadScreenEx() {
        super(null);
    }

    @Override
    public void onCreate() {

    }

    private static boolean nativeAdShown = false;

    /**
     * Maps an area given on an 800x480 grid through Gdx.graphics.getHeight()/800 and getWidth()/480, then fits it at a
     * fixed ratio, where 1.4746544 is about 1/0.678125. Example: with 1600 and 960, 365x235 at
     * (215,8) gives areaWidth=730 and areaHeight=470. Since 0.678125*730=495 > 470, the result is 693.1x470 at
     * (448.45, 16). Returns true whenever isNativeAd() is true, and render reads the static flag.
     */
    public static boolean showNad(float width, float height, float x, float y) {

        // Cleared first so a flag left from an earlier call does not keep the progress bar shifted
        // when no native ad is available now.
        nativeAdShown = false;

        ActionResolver resolver = Globals.actionResolver;

        if (resolver.isNativeAd()) {
            nativeAdShown = true;

            float areaWidth = Gdx.graphics.getHeight();

            areaWidth = areaWidth * width / 800f;
            float areaHeight = Gdx.graphics.getWidth();
            areaHeight = areaHeight * height / 480f;

            // Fit the ad into the given area at a fixed aspect ratio, centred horizontally
            float desW = areaWidth;
            float desH = areaHeight;
            float fitH = areaHeight * 1.4746544f > areaWidth ? areaWidth * 0.678125f : areaHeight;
            if (0.678125f * areaWidth > areaHeight) {
                desW = 1.4746544f * areaHeight;
            } else {
                // Here fitH is normally areaWidth*0.678125, so the height shrinks to match the full width.
                desH = fitH;
            }

            float desX = (areaWidth - desW) / 2 + Gdx.graphics.getHeight() * x / 800f;
            float desY = Gdx.graphics.getWidth() * y / 480f;

            resolver.nativeAdShow(desW, desH, desX, desY);
        }

        return nativeAdShown;
    }

    /**
     * Must run before render. render reads splashAssets, which only this method assigns.
     */
    public void loadInit() {
        stageLoader.setClearListener(new ClearListener() {
            @Override
            public void onClear() {
            }
        });

        // The splash catalog is the initial task, and render waits on its progress before building
        // any view.
        Globals.ManagerHolder.splashAssets = new AssetCatalog("Splash", "data/splash.load");

        stageLoader.addInitialTask(Globals.ManagerHolder.splashAssets);

        Globals.ManagerHolder.menuAssets = new AssetCatalog("menu.load", "data/menu/menu.load");

        stageLoader.addQueuedTask(Globals.ManagerHolder.menuAssets);

        Globals.ManagerHolder.soundManager = new SoundManager("ogg.cfg", "data/ogg/ogg.cfg");

        stageLoader.addQueuedTask(Globals.ManagerHolder.soundManager);

        stageLoader.setStageListener(initLoad);
    }

    public void loadMenu() {
        // Clearing nextScreen stops render from drawing the screen built by the previous load
        // while this one runs.
        nextScreen = null;
        stageLoader.reset();

        // Splash is not queued again; render keeps the layout it built during the first load on
        // this same instance.
        Globals.ManagerHolder.menuAssets = new AssetCatalog("load", "data/menu/menu.load");

        stageLoader.addQueuedTask(Globals.ManagerHolder.menuAssets);

        Globals.ManagerHolder.soundManager = new SoundManager("load", "data/ogg/ogg.cfg");

        stageLoader.addQueuedTask(Globals.ManagerHolder.soundManager);

        stageLoader.setStageListener(menuLoad);

        LoadScreenEx.showNad(adWidth, adHeight, adX, adY);

    }

    public void loadLevel() {
        nextScreen = nextScreen2;

        nextScreen = null;
        stageLoader.reset();

        // Stage ids start at 1 and table rows at 0, so stage 3 reads from row 2.
        int index = stageLoader.getStageId() - 1;

        // Every slot 1..LOAD_SIZE first defaults to mode 1 and level 1, so slots past the table's
        // end keep these values.
        for (int i = 1; i <= MarbleLegend2.LOAD_SIZE; i++) {
            Globals.ManagerHolder.configLayout.setVariable("level" + i, 1);
            Globals.ManagerHolder.configLayout.setVariable("mode" + i, 1);
        }

        // Row index+j-1 fills slot j: column 1 gives modeJ and column 2 gives levelJ, parsed with
        // Integer.parseInt, which throws NumberFormatException on non-numeric text. The loop runs
        // to the table's last row, so j can go past LOAD_SIZE.
        for (int i = index, j = 1; i < LevelTable.table.length; i++, j++) {
            Globals.ManagerHolder.configLayout.setVariable("mode" + j, Integer.parseInt(LevelTable.table[i][1]));
            Globals.ManagerHolder.configLayout.setVariable("level" + j, Integer.parseInt(LevelTable.table[i][2]));

        }

        // The last two arguments span LOAD_SIZE stages from the current one; with stage id 1 and
        // LOAD_SIZE 6 they are 0 and 6.
        Globals.ManagerHolder.gameAssets = new AssetCatalog("load", "data/game/game.load", stageLoader.getStageId() - 1,
                stageLoader.getStageId() - 1 + MarbleLegend2.LOAD_SIZE);

        stageLoader.addQueuedTask(Globals.ManagerHolder.gameAssets);

        Globals.ManagerHolder.soundManager = new SoundManager("load", "data/ogg/ogg.cfg");

        stageLoader.addQueuedTask(Globals.ManagerHolder.soundManager);

        stageLoader.setStageListener(levelLoad);

        LoadScreenEx.showNad(adWidth, adHeight, adX, adY);
    }

    float time = 100;
    /**
     * X of pTable taken once after the view is built; render sets X from this base each frame, so
     * the 90-unit ad shift never adds up.
     */
    float progressBaseX = 0;
    @Override
    public void render(float delta) {
        // Caps the step at 0.1 seconds, so a long stall advances the loader by no more than that.
        if (delta > 0.1f)
            delta = 0.1f;
        time += delta;
        stageLoader.update(delta);
        AssetCatalog splash = Globals.ManagerHolder.splashAssets;

        // The layout == null test makes this setup run once, on the first frame after splash
        // loading completes; until then none of this screen's own view is drawn.
        if (splash.getProgress() >= 1 && layout == null) {

            setAssetManager(splash);

            setXmlView("data/ui/load.xml");

            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = (com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) layout.findImage("p1").getDrawable();
            progressStepper = new RegionStepper(drawable.getRegion(), 100);

            Table progressTable = layout.findTable("pTable");
            // Transform must be on for the rotation to apply to the table's children when drawn.
            progressTable.setTransform(true);
            progressTable.setOrigin(240, 400);
            progressTable.setRotation(-90);

            progressBaseX = progressTable.getX();
        }


        if (layout != null) {
            // Progress 0..1 becomes a whole step, so 0.537 gives 53, and the image width follows
            // the stepper's visibleWidth.
            progressStepper.seek((int) (stageLoader.getProgress() * 100));
            layout.findImage("p1").setWidth(progressStepper.visibleWidth);

            Table progressTable = layout.findTable("pTable");

            // Shift the progress bar aside while a native ad is on screen
            if (nativeAdShown) {
                progressTable.setX(progressBaseX + 90);
            } else {
                progressTable.setX(progressBaseX);
            }
        }

        // The target screen is drawn first and this screen's layout after it, so the loading view
        // appears on top.
        if (nextScreen != null) {
            this.nextScreen.render(delta);
        }

        if (layout != null) {
            super.render(delta);
        }


    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Clearing the input processor keeps input from every stage while loading;
        // BeginScreen.show gives its own stage input again.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // stageLoader is the same object as Globals.ManagerHolder.loader, so this disposes the
        // shared loader.
        stageLoader.dispose();
    }

    @Override
    public void backEvent() {

    }
}
