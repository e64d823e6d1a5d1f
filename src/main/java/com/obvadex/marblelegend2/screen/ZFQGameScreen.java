/*
 * Runs one level of a marble-chain shooter. It builds the frog, rails and ball tracks for a level
 * and passes touches to the frog through an input multiplexer. Each frame it advances and draws
 * the tracks, map layers, HUD numbers and effects. The shared gameState field decides whether the
 * simulation steps and whether touches are taken, while the ball group's own state, checked in
 * render, starts the game-over or pass flow once effects are idle. Pause, pass, over, rate and
 * video dialogs are XML views registered in onCreate, and their button handlers lead back into
 * continueGame, restart, levelNext or the menu.
 */
package com.obvadex.marblelegend2.screen;

import com.game.marble.frog.core.level.LevelLoader;
import com.game.marble.frog.core.level.LevelTable;
import com.game.marble.frog.core.screen.StageScreen2;
import com.game.sound.SoundEffects;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.game.bubble.Bubble;
import com.game.render.GameRenderer;
import com.game.score.ScoreCounter;
import com.game.state.BallGroup;
import com.game.state.BallTrack;
import com.game.state.GameListener;
import com.game.state.Rail;
import com.my.effort.aim.FrogShooter;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Alignment;
import com.my.ui.core.tool.CountdownBar;
import com.my.ui.core.tool.CountdownListener;
import com.my.ui.core.tool.EffectManager;
import com.my.ui.core.tool.FinishListener;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.NumberLabel;
import com.my.ui.core.tool.actions.ActionContext;
import com.my.ui.core.tool.actions.ActorList;
import com.my.ui.core.tool.ad.AdManager;
import com.my.ui.core.tool.ui.SliderActor;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.VolumeBinder;

import java.util.ArrayList;

/**
 * Each ball track gets this screen as its listener in createEngine, so the GameListener overrides
 * further down are the hooks the tracks can call.
 */
public class ZFQGameScreen extends StageScreen implements GameListener {
	public static BitmapFont font;
	private FrogShooter frog;
	private SpriteBatch aBallBatch = new SpriteBatch();
	private SpriteBatch bBallBatch = new SpriteBatch();
	private BallGroup ballGroup = new BallGroup();
	/**
	 * Only gaming lets render step the simulation; pause and gameback make the touch handlers
	 * ignore input, and gameover and pass keep render from reopening their dialogs.
	 */
	private GameState gameState = GameState.gaming;
	/**
	 * Sum of every track's engine total, rebuilt by createEngine.
	 */
	private int totalBalls = 0;
	/**
	 * Score that decides, when the countdown finishes, between a time-up pass and game over.
	 */
	private float challengeTargetScore = 10;
	/**
	 * Rebuilt from zero every gaming frame and pushed into the progress bar as its value.
	 */
	private int remainingBalls = 0;
	/**
	 * Set by touchDown when the press lands on the frog; touchDragged stops aiming while it is
	 * set, and touchUp swaps balls only if the release is on the frog too.
	 */
	boolean touchedFrog = false;
	/**
	 * Converts window touches into ball-camera coordinates before hit-testing or aiming. It sits
	 * after the stage in the multiplexer, so UI widgets that claim a touch get it first.
	 */
	private final com.badlogic.gdx.InputProcessor launcherInputProcessor = new InputAdapter() {
		Vector3 touchPoint = new Vector3();
		Vector3 gridPoint = new Vector3();
		Vector3 dragPoint = new Vector3();
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			touchPoint.set(x, y, 0);
			// unproject maps window pixels, whose y grows downward, into the world space the frog
			// is tested and aimed in.
			cameraBall.unproject(touchPoint);
			gridPoint.x = LevelLoader.toGridX(touchPoint.x);
			gridPoint.y = LevelLoader.toGridY(touchPoint.y);
			if (gameState != GameState.pause && gameState != GameState.gameback) {
				// a touch on the frog itself arms the ball swap on release
				if (frog.containsPoint(touchPoint.x, touchPoint.y)) {
					touchedFrog = true;
				} else {
					touchedFrog = false;
					frog.aimAt(touchPoint);
				}
				// Returning true consumes the press, so the map renderer's processor, last in the
				// multiplexer, does not receive it.
				return true;
			} else {
				// While paused or in the gameback view the press falls through to the next
				// processor.
				return false;
			}
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			touchPoint.set(x, y, 0);
			cameraBall.unproject(touchPoint);
			gridPoint.x = LevelLoader.toGridX(touchPoint.x);
			gridPoint.y = LevelLoader.toGridY(touchPoint.y);
			if (gameState != GameState.pause && gameState != GameState.gameback) {
				// A press that began on the frog but is released elsewhere takes the else branch
				// and fires, so touchedFrog alone does not cause a swap.
				if (touchedFrog && frog.containsPoint(touchPoint.x, touchPoint.y)) {
					frog.swapBalls();
				} else {
					frog.aimAt(touchPoint);
					frog.fireAt(touchPoint);
					// InputAdapter returns false here, so a firing release is not consumed and can
					// still reach the map processor.
					return super.touchUp(x, y, pointer, button);
				}
			}
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			dragPoint.set(x, y, 0.0f);
			cameraBall.unproject(dragPoint);
			// A drag that began on the frog leaves the aim where it was.
			if (touchedFrog) {
				return false;
			} else {
				frog.aimAt(dragPoint);
				return super.touchDragged(x, y, pointer);
			}
		}

		@Override
		public boolean keyDown(int keycode) {
			return super.keyDown(keycode);
		}
	};

	private LevelLoader level;
	private StageScreen2 mapRender;
	int currentMap = 1;
	private SoundEffects soundEffects;
	private String mode;
	private com.badlogic.gdx.graphics.OrthographicCamera cameraBall;
	private AssetCatalog animationAssetManager;
	SliderActor progressBarActor;
	private InputMultiplexer multiplexer;
	private AssetCatalog assetManager;
	private NumberLabel levelFont;
	private NumberLabel scoreFont;
	private NumberLabel goldFont;
	private CountdownBar progress;
	private SpriteBatch batch;
	private GameRenderer gameRenderer;
	private int levelNum;
	public static final String RETURN_MENU = "re_menu";
	public static final String RETURN_CHALLENGE = "re_challenge";
	/**
	 * Screen-level phase, kept apart from the BallTrack.GameState that the ball group holds.
	 */
	private static enum GameState {
		gameover, pause, gaming, pass,gameback
	}
	
	/**
	 * Static, so their state is shared by every screen instance. The over, pass and pause flows
	 * each call update before trying a native placement, and the rate views pause the over and
	 * pass managers.
	 */
	public static AdManager OVER_AD=new AdManager();
	 
	public static AdManager PASS_AD=new AdManager();
	   
	public static AdManager PAUSE_AD=new AdManager();
	
	/**
	 * Order matters. The fonts and progress bar must exist before createEngine, which writes the
	 * level number and the bar maximum. mapRender must exist before its input processor goes into
	 * the multiplexer.
	 */
	public ZFQGameScreen(final AssetCatalog assetManager,
			final AssetCatalog animationAssetManager, int levelNum, String mode) {
		super(assetManager);
		this.mode = mode;
		this.animationAssetManager = animationAssetManager;
		cameraBall = new com.badlogic.gdx.graphics.OrthographicCamera(GameData.screenWidth,
				GameData.screenHeight);
		cameraBall.position.set(GameData.screenWidth / 2f, GameData.screenHeight / 2f,
				0f);
		cameraBall.update();
		aBallBatch = new SpriteBatch(200);
		aBallBatch.setProjectionMatrix(cameraBall.combined);
		bBallBatch = new SpriteBatch(200);
		bBallBatch.setProjectionMatrix(cameraBall.combined);
		multiplexer = new InputMultiplexer();
		this.assetManager = assetManager;
		this.levelFont = this.animationAssetManager.getSpriteFont("StageScore");
		this.scoreFont = this.animationAssetManager.getSpriteFont("StageScore");
		this.goldFont = this.animationAssetManager.getSpriteFont("StageScore");
		// All HUD digits are turned by -90 degrees to match the rotated layout.
		this.levelFont.rotateDigits(-90f);
		this.scoreFont.rotateDigits(-90f);
		this.goldFont.rotateDigits(-90f);
		this.batch = new SpriteBatch(100);
		if (this.mode.equals("challenge")) {
		}
		
		NumberLabel secondLabel = this.animationAssetManager
				.getSpriteFont("TimeScore");
		NumberLabel minuteLabel = this.animationAssetManager
				.getSpriteFont("TimeScore");
		secondLabel.rotateDigits(-90f);
		secondLabel.setAlign(Alignment.V_SHOW);

		secondLabel.setIcon(this.animationAssetManager.createSprite("effort", "colon"),
				Alignment.V_SHOW);

		minuteLabel.rotateDigits(-90f);
		minuteLabel.setAlign(Alignment.V_SHOW);
		// The bar pairs two sprites with the minute and second labels. Outside challenge mode its
		// maximum becomes totalBalls and its value the remaining ball count each frame.
		progress = new CountdownBar(assetManager.createSprite("stage",
				"progress1"), assetManager.createSprite("stage", "progress2"),
				minuteLabel, secondLabel);

		progress.setEndListener(new CountdownListener() {
			@Override
			public void onAlert() {
			}

			@Override
			public void onFinish() {
				// With a target of 10, a time-up at score 12 leads to the pass flow, and a score
				// of 9 sets OverState.
				if (ScoreCounter.getTotalScore() >= challengeTargetScore) {
					ballGroup.setState(BallTrack.GameState.TimeUpState);
					gameRenderer.showTimeUp(BallTrack.GameState.TimeUpState,
							new FinishListener() {

								@Override
								public void onFinished(int code) {
									// a pass at time-up offers the rate view first, as a pass by clearing does
									if (isRate()) {
										gameState = GameState.pass;
										showRate();
									} else {
										showGamePass();
									}
								}

							});
				} else {
					// Below the target only the ball group's state changes here; no dialog is
					// opened directly.
					ballGroup.setState(BallTrack.GameState.OverState);
				}
			}
		});

		progress.rotate(-90f);
		progress.setLayout(73, 392, 307, 62, 121, 45);

		soundEffects = new SoundEffectListener();
		gameRenderer = new GameRenderer(this.animationAssetManager);
		this.levelNum = levelNum;
		createEngine(levelNum);

		// Static hook that receives the same listener object the frog and tracks get.
		Bubble.effects = soundEffects;
		// The stage comes first, then the launcher, then the map; the first processor to return
		// true consumes an event.
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(launcherInputProcessor);
		multiplexer.addProcessor(mapRender.getInputProcessor());
		scoreFont.setPosition(456, 262);
		scoreFont.setIcon(assetManager.createSprite("stage", "score"),
				Alignment.V_SHOW);
		levelFont.setPosition(456, 716);
		levelFont.setIcon(assetManager.createSprite("stage", "lv"), Alignment.V_SHOW);
		goldFont.setPosition(454, 628);
		goldFont.setIcon(assetManager.createSprite("stage", "gold"), Alignment.V_SHOW);
		goldFont.setOffsetY(-5);
		scoreFont.setOffsetY(-2);
		levelFont.setOffsetY(-2);
	}

	/**
	 * Rebuilds a level in place. It sets the static color count, loads the level and rails,
	 * replaces mapRender and creates one track per rail. It then resets score and effects and
	 * restarts the countdown, which lets levelNext move on without a new screen.
	 */
	public void createEngine(int levelNum) {
		// Levels up to 10 get 4 colors, 11 to 24 get 5 and higher levels 6. Level 79 is then
		// forced to 3, and levels over 60 are capped at 5, so level 70 ends with 5.
		if (levelNum <= 3) {
			Bubble.colorCount = 4;
		} else if (levelNum <= 10) {
			Bubble.colorCount = 4;
		} else if (levelNum <= 24) {
			Bubble.colorCount = 5;
		} else {
			Bubble.colorCount = 6;

		}
		if(levelNum==79){
			Bubble.colorCount = 3;
		}
		if(levelNum>60 && Bubble.colorCount>5)
		{
			Bubble.colorCount =5;
		}
		level = new LevelLoader(levelNum);

		levelFont.setValueAndFlag(level.getLevel(), false);

		frog = level.buildFrog();
		frog.setCamera(cameraBall);
		frog.setAssets(animationAssetManager);
		frog.setBallGroup(ballGroup);
		frog.setSound(soundEffects);
		// Emptied before the new tracks are added, so tracks from the previous level do not stay
		// in the group.
		ballGroup.clear();
		ArrayList<Rail> rails = level.loadRails(levelNum);

		// levels with several rails get one color less
		if (rails.size() > 1 && levelNum < 48) {
			if (Bubble.colorCount > 2) {
				Bubble.colorCount--;
			}
		}
		// On first construction mapRender is still null; on a rebuild the old renderer is disposed
		// before the new one is made.
		if (mapRender != null) {
			mapRender.dispose();
		}
		// the current map region is loaded under the name "map" while the renderer is built
		assetManager.renameRegion("map" + currentMap, "map");
		mapRender = new StageScreen2(this, assetManager, level.getLevelPath());
		assetManager.renameRegion("map", "map" + currentMap);
		totalBalls = 0;
		boolean isChallenge = mode.equals("challenge");
		for (Rail rail : rails) {

			rail.setTrackCount(rails.size());

			// The rail length divided by 36 and truncated goes to buildEngine, so a length of 1000
			// gives 27, along with the rail count and the mode.
			BallTrack ballTrack = new BallTrack(rail, frog, soundEffects,
					gameRenderer, ballGroup, level.buildEngine(levelNum, rails
							.size(), (int) (rail.getLength() / 36),isChallenge),
					assetManager.createSprite("stage", "intostar"));
			ballTrack.setListener(this);
			ballGroup.add(ballTrack);

			// totalBalls is the sum of every track's engine total and becomes the bar maximum outside
			// challenge mode.
			totalBalls += ballTrack.getEngine().getTotal();
			mapRender.addEntity(rail);

		}
		soundEffects.restartMusic();

		// Score and effects are cleared here so a rebuilt level starts from zero.
		ScoreCounter.reset();
		soundEffects.playStart();
		EffectManager.getInstance().reset();
		frog.playTargetSequence();

		reInitTime(isChallenge);

	}

	/**
	 * Zeroes the sound manager's counter and restarts the bar animation. In challenge mode the bar
	 * maximum is left as it was.
	 */
	public void reInitTime(boolean isChallenge) {
		Globals.ManagerHolder.soundManager.setCounter(0);
		if(!isChallenge){
			progress.setMaxValue(totalBalls);	
		}
		progress.setState(CountdownBar.CountdownState.ANIMATION);
	}

	public void layout() {

	}

	/**
	 * Only the gaming state steps the simulation. Drawing runs in every state, so the board stays
	 * visible under pause and end dialogs.
	 */
	@Override
	public void render(float delta) {
		ArrayList<BallTrack> tracks = ballGroup.getTracks();

		// Gold is refreshed outside the gaming check, so it is also updated while dialogs are
		// open.
		goldFont.setValueQuiet(GameData.getInstance().getAvailableGold());
		if (gameState == GameState.gaming) {
			progress.update(delta);

			frog.update(delta);
			ballGroup.update(delta);
			remainingBalls = 0;
			for (int i = 0; i < tracks.size(); i++) {
				tracks.get(i).update(delta);
				// For example, tracks with 12 and 7 balls left put 19 on the bar.
				remainingBalls += tracks.get(i).getEngine().getRemaining();
			}

			progress.setValue(remainingBalls);

			EffectManager.updateAll(delta);

			scoreFont.setValue(ScoreCounter.getTotalScore());

			// EffectManager.isIdle lets running effects finish first, and the gameState check
			// keeps the dialog from opening again on the next frame.
			if (ballGroup.getState() == BallTrack.GameState.GameOverState
					&& EffectManager.isIdle()
					&& gameState != GameState.gameover) {
				showGameOver();

			}
			if (ballGroup.getState() == BallTrack.GameState.GamePassState
					&& EffectManager.isIdle()
					&& gameState != GameState.pass) {
				// Set before showRate or showGamePass, so the next frame's check fails even while
				// the rate view is open.
				gameState = GameState.pass;
				if(this.isRate()) {
					showRate();
				} else {
					showGamePass();
				}
			}
		}
		batch.setProjectionMatrix(cameraBall.combined);
		this.mapRender.render(delta);
		// two passes: balls under the map's upper layer, then balls above it
		for (int i = 1; i <= 2; i++) {
			aBallBatch.begin();
			if (i == 1) {
				for (int j = 0; j < tracks.size(); j++) {
					tracks.get(j).renderBalls(aBallBatch);
				}
			}
			for (int j = 0; j < tracks.size(); j++) {
				tracks.get(j).renderFiltered(aBallBatch, i, 0, 2, delta);
			}
			aBallBatch.end();

			bBallBatch.begin();
			for (int j = 0; j < tracks.size(); j++) {
				tracks.get(j).renderFiltered(bBallBatch, i, 3, 5, delta);
			}
			bBallBatch.end();
			if (i == 1) {
				// The map's rail layer falls between the two passes, so first-pass items end up
				// under it and second-pass items over it.
				this.mapRender.renderRailLayer();
			}

		}
		this.mapRender.renderOverlay();
		frog.render(aBallBatch, bBallBatch, delta);
		// The HUD is drawn with the map camera it was laid out in. The batch then switches back to
		// the ball camera for effects, which use world coordinates.
		batch.setProjectionMatrix(mapRender.getCamera().combined);
		batch.begin();
		batch.enableBlending();
		progress.draw(batch);
		goldFont.draw(batch);
		levelFont.draw(batch);
		scoreFont.draw(batch);
		batch.end();

		batch.setProjectionMatrix(cameraBall.combined);
		batch.begin();
		EffectManager.drawAll(batch);
		batch.end();

		// Runs after all game drawing.
		super.render(delta);
	}

	public void showGameOver() {
		// Set first, so render's game-over check fails on later frames.
		gameState = GameState.gameover;
		Globals.ManagerHolder.soundManager.stopMusic();
		Globals.ManagerHolder.soundManager.playSound(27);		
		
		String name;
		OVER_AD.update();
		// If the native placement shows, the over layout is used; otherwise the pass layout opens
		// in mode 2.
		if(OVER_AD.showNative(490,280,116,75)){
			name="over";
		}else{
			name="pass";
		}
		showXml(name,new ActionContext(){

			@Override
			public void run() {
				OVER_AD.showCp();
			}}).setMode(2);

	}

	public void showGamePass() {
		// Also set here because the rate and free-pass paths reach this method without going
		// through render.
		gameState = GameState.pass;
		// Stars come from the score shown in the HUD; levelNum - 1 is the index passed to the
		// level manager.
		int stars = level.getRating(scoreFont.getValue());
		LevelManager.getInstance().prepareLevel(levelNum - 1, stars,
				scoreFont.getValue());
		Globals.ManagerHolder.soundManager.stopMusic();
		Globals.ManagerHolder.soundManager.playSound(26);
		
		PASS_AD.update();
    	boolean  nativeShown=	PASS_AD.showNative(490,250,138,53);
    	String name;
    	ActionContext context=new ActionContext(){

			@Override
			public void run() {
				PASS_AD.showCp();
			}};
		if(nativeShown){
			name="pass2";
		}else{
			 name="pass";		
			}
		// Ratings of 1 and 2 hide the star groups above them, and 2 and 3 show again the groups an
		// earlier pass on this screen hid. Ratings outside 1 to 3 show no pass layout.
		if (stars == 2) {
			showXml(name, context).setMode(1).playAction("star1").playAction("star2");
			this.getXml(name).findGroup("stars2").setVisible(true);

			this.getXml(name).findGroup("stars3").setVisible(false);
		}
		if (stars == 3) {
			showXml(name, context).setMode(1).playAction("star1").playAction("star2").playAction("star3");
			this.getXml(name).findGroup("stars2").setVisible(true);
			this.getXml(name).findGroup("stars3").setVisible(true);
		}
		if (stars == 1) {
			showXml(name, context).setMode(1).playAction("star1");
			this.getXml(name).findGroup("stars2").setVisible(false);
			this.getXml(name).findGroup("stars3").setVisible(false);
		}
		// Combo, score and gold are always written into the pass view, even when pass2 is the one
		// shown.
		this.getXml("pass").findDialogTable("combo").getHost().setValueQuiet(2);
		this.getXml("pass").findDialogTable("score").getHost().setValueQuiet(scoreFont.getValue());
		// Integer division: 1000 points give 8 gold, and any score below 120 gives none.
		int gold = scoreFont.getValue() / 120;
		GameData.getInstance().addGold(gold);
		this.getXml("pass").findDialogTable("gold").getHost().setValueQuiet(gold);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Reinstalls this screen's input. continueGame, restart and levelNext call it when returning to
		// play.
		Gdx.input.setInputProcessor(multiplexer);
		Globals.actionResolver.hidePause();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Only a running game moves to pause; other states ignore the platform pause.
		if (gameState == GameState.gaming) {
			gameState = GameState.pause;
			handlePause();
		}

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Tracks are restarted before the batches, map renderer and main batch are released.
		super.dispose();
		ArrayList<BallTrack> tracks = ballGroup.getTracks();
		for (BallTrack track : tracks) {
			track.restart();
		}
		aBallBatch.dispose();
		bBallBatch.dispose();
		this.mapRender.dispose();
		batch.dispose();
		this.gameRenderer.reset();

	}

	@Override
	public void gameOver() {

	}

	public void continueGame() {
		gameState = GameState.gaming;
		show();

	}

	/**
	 * Keeps the current level. It restarts each track, the countdown, effects and music and sends
	 * the ball group into TitleState; rails and map are not reloaded the way createEngine does.
	 */
	public void restart() {
		gameState = GameState.gaming;
		ScoreCounter.reset();
		show();
		ArrayList<BallTrack> tracks = ballGroup.getTracks();
		for (BallTrack track : tracks) {

			track.restartGame();
		}
		this.reInitTime(mode.equals("challenge"));
		frog.enableInput();
		EffectManager.resetAll();
		this.soundEffects.restartMusic();
		frog.playTargetSequence();
		this.ballGroup.startState(BallTrack.GameState.TitleState);
	}

	public void levelSelect(String levelpath) {

		Globals.ManagerHolder.soundManager.stopMusic();

	}

	public void clearGame() {

		// Resets each track and the frog before levelNext has createEngine build new ones.
		ArrayList<BallTrack> tracks = ballGroup.getTracks();
		for (BallTrack track : tracks) {

			track.reset();

		}
		frog.reset();
	}

	public void levelNext() {
		// currentMap and levelNum advance together. Past the end of LevelTable.table the menu is
		// shown instead.
		currentMap++;
		// If the next map region is not in the asset catalog, the stage id is set and a new game
		// scene is requested instead of rebuilding here.
		boolean hasMap = this.assetManager.hasRegion("map" + currentMap);
		levelNum++;
		if (levelNum > LevelTable.table.length) {
			Globals.app.showMenuScene();
			return;

		}

		if (!hasMap) {
			Globals.ManagerHolder.loader.setStageId(levelNum);
			Globals.app.showGameScene();
		} else {
			this.clearGame();
			createEngine(levelNum);
			this.soundEffects.restartMusic();
			this.frog.playTargetSequence();
			gameState = GameState.gaming;
			show();
		}
	}

	/**
	 * Also sets pause when reached from backEvent or the pause button, not only from pause().
	 */
	private void handlePause() {
		gameState = GameState.pause;
		
	     PAUSE_AD.update();
		String name;
		
	    	boolean  nativeShown=	PAUSE_AD.showNative(490,280,140,75);
	    	ActionContext context=new ActionContext(){

				@Override
				public void run() {
					PAUSE_AD.showCp();
				}};
			if(nativeShown){
				name="pause2";
			}else{
				 name="pause";		
				}
	    	this.showXml(name,context);
		
	}

	@Override
	public void onCreate() {
		// Registers the main layout and named dialogs. These names are what showXml, getXml and
		// the handlers look up later.
		setXmlView("data/ui/game.xml");
		setXmlView("data/ui/pause.xml","pause");
		setXmlView("data/ui/pause2.xml","pause2");
		setXmlView("data/ui/pass.xml","pass");
		setXmlView("data/ui/pass2.xml","pass2");
		setXmlView("data/ui/over.xml","over");
		setXmlView("data/ui/video.xml","video");
		setXmlView("data/ui/rate.xml","rate");
		setXmlView("data/ui/rate2.xml","rate2");
		this.layout.playAction("begin");
		// Binds the pause view's sound and music sliders together through VolumeBinder.
		new VolumeBinder(this.getXml("pause").findSlider("sound"),this.getXml("pause").findSlider("music"));
		// The video table is turned by -90 degrees around its center to match the rotated layout.
		this.getXml("video").findTable("tmp").setTransform(true);
		this.getXml("video").findTable("tmp").setOrigin(Align.center);
		this.getXml("video").findTable("tmp").setRotation(-90);
	}

	@Override
	public void backEvent() {
		// Back pauses a running game and resumes a paused one; any other state ignores it.
		if (gameState == GameState.gaming) {
			handlePause();
		} else if (gameState == GameState.pause) {
			onPauseContinue(null);
		}
		
	}

	public void onPauseContinue(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		// Play resumes only in the callback, after the top view has been hidden.
		hideTopXml(new ActionContext() {
			@Override
			public void run() {
				continueGame();
			}

		});

	}

	public void onPauseRestart(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		hideTopXml(new ActionContext() {
			@Override
			public void run() {
				restart();
			}

		});

	}

	public void onPauseMenu(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		Globals.app.showMenuScene();

	}
	public void showGameBack() {
		// The gameback state blocks touches while the video view and its countdown are shown.
		gameState=GameState.gameback;
		showVideo();

	}
	
	/**
	 * Resumes play by putting the ball group into GameBackState and setting the multiplexer
	 * directly instead of calling show().
	 */
	public void freeBack(){
		hideTopXml(new ActionContext() {
			@Override
			public void run() {
				gameState=GameState.gaming;
				soundEffects.playBack();
				ballGroup.startState(BallTrack.GameState.GameBackState);
				Gdx.input.setInputProcessor(multiplexer);
			}

		});
		
	}
	public void videoFinish(){
		// Stopping the timer first keeps its onFinish from calling freeClose later.
		this.progressBarActor.getTimer().stop();
		
		freeBack();
		
	}
	@Override
	public void gameback() {
		showGameBack();

	}
	public void freePass(){
		gameState = GameState.pass;
		this.hideTopXml(new ActionContext(){

			@Override
			public void run() {
				showGamePass();
		
			}});
	}
	public void freeOver(){
		this.hideTopXml(new ActionContext(){

			@Override
			public void run() {
				showGameOver();
		
			}});
	}
	/**
	 * Sets gameover and stops the video timer before the view is hidden and the game-over flow
	 * runs.
	 */
	public void freeClose(){
		gameState=GameState.gameover;
		progressBarActor.getTimer().stop();
		this.hideTopXml(new ActionContext(){

			@Override
			public void run() {
				showGameOver();
		
			}});
	}
	/**
	 * Before any rating, levels 4, 6, 9, 12 and so on qualify. After a rating at level 5, levels
	 * 15, 25 and 45 qualify. A difference of 0 or -20 also passes the modulo test, and in every
	 * case the per-level flag from rateNotYetOffered has the last word.
	 */
	private boolean shouldShowRate() {

		int lastRate = GameData.getInstance().getInt("lastRate", 0);
		int sinceLastRate = levelNum - lastRate;
		if (lastRate == 0) {
			if (levelNum >= 4 && levelNum % 3 == 0) {
				return this.rateNotYetOffered();
			} else if (levelNum == 4) {
				return this.rateNotYetOffered();
			}
		} else {
			if (sinceLastRate == 10 || sinceLastRate % 20 == 0) {
				return this.rateNotYetOffered();
			}
		}
		return false;

	}

	private boolean rateNotYetOffered() {

		// The flag is keyed by "rate" plus the level number and is written by showRate.
		return !GameData.getInstance().getBoolean("rate" + levelNum, false);
	}

	private void writeLevelRate(int level) {
		GameData.getInstance().saveBoolean("rate" + level, true);
	}

	private void writeLastRated(int level) {
		GameData.getInstance().saveInt("lastRate", level);
	}

	public void showRate() {
		// Marks this level as offered before the view opens, so the same level never offers it
		// twice.
		this.writeLevelRate(levelNum);
		OVER_AD.pauseOnTime();
		PASS_AD.pauseOnTime();
		Globals.actionResolver.hideAd();
		this.showXml("rate");
	}

	public void showRate2() {
		// Sets gameback so touches are ignored while the second rate view is up.
		gameState=GameState.gameback;
		OVER_AD.pauseOnTime();
		PASS_AD.pauseOnTime();
		Globals.actionResolver.hideAd();
		this.showXml("rate2");
	}
	
	public void showVideo() {
		this.showXml("video");
		progressBarActor.getTimer().setMaxValue(333);
		progressBarActor.getTimer().enableCountdown();
		progressBarActor.getTimer().setInterval(0.02f);
		progressBarActor.getTimer().start();
		
	}

	public void onVideoClose(InputEvent event) {
		freeClose();
	}
	public void onVideoFree(InputEvent event) {
		// Stops the timer so the countdown's onFinish cannot close the view while the free option
		// is handled.
		progressBarActor.getTimer().stop();
		Globals.actionResolver.appLoadFinish();
	}
	public void onRateClose(InputEvent event) {
		freePass();
	}
	public void onRateClose2(InputEvent event) {
		freeOver();
	}

	public void onRate(InputEvent event) {
		// Storing the level here moves shouldShowRate from its first schedule to the spacing based
		// on the last rated level.
		writeLastRated(levelNum);
		freePass();
		
		Globals.actionResolver.showRate();
	}
	
	public void onRate2(InputEvent event) {
		// Once rated2 is set, isOverRate always returns false.
		GameData.getInstance().saveBoolean("rated2", true);
		writeLastRated(levelNum);
		freeOver();
		Globals.actionResolver.showRate2();
	}

	public void onPassMenu(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		Globals.app.showMenuScene();
	}

	public void onPassRetry(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		// Retry uses the same hide-then-restart path as the pause menu.
		onPauseRestart(event);
	}

	public void onPassNext(InputEvent event) {
		Globals.actionResolver.nativeAdHide();
		hideTopXml(new ActionContext() {
			@Override
			public void run() {
				levelNext();
			}

		});
	}

	// flies the clicked prop button onto the frog and fades it out
	public void gotoFrog(com.badlogic.gdx.scenes.scene2d.Actor actor){
		// The target y subtracts the y of propTable from the frog's base, and the button is
		// centered on it by its half size. The move and the fade to zero alpha run together over
		// one second.
		com.badlogic.gdx.scenes.scene2d.actions.ParallelAction moveAndFade = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel();
		// Touch is disabled so a flying button cannot be pressed again.
		actor.setTouchable(Touchable.disabled);
		((ActorList) ((ActorList) actor).getUserData()).setUserData(false);
		moveAndFade.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(frog.getBaseX()-actor.getWidth()/2,frog.getBaseY()-actor.getHeight()/2-
				layout.findActor("propTable").getY(),1f));
		moveAndFade.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f,1f));	
		actor.addAction(moveAndFade);
		
	}
	public void onGamePause(InputEvent event) {
		handlePause();
	}
	public void onClickAim(InputEvent event) {
		gotoFrog(event.getListenerActor());
		frog.activateBonus();
	}

	public void onClickArrow(InputEvent event) {
		gotoFrog(event.getListenerActor());
		frog.activateArrow();
	}

	public void onClickBack(InputEvent event) {
		gotoFrog(event.getListenerActor());
		// The back prop acts on the ball group and shows its state banner instead of going through
		// the frog.
		ballGroup.startState(BallTrack.GameState.BackState);
		gameRenderer.showState(BallTrack.GameState.BackState, null);
		soundEffects.playBack();
	}

	public void onClickBomb(InputEvent event) {
		gotoFrog(event.getListenerActor());
		frog.activateBomb();
	}

	public void onClickColor(InputEvent event) {
		gotoFrog(event.getListenerActor());
		frog.activateUniversal();
	}

	public void onClickSlow(InputEvent event) {
		gotoFrog(event.getListenerActor());
		gotoFrog(event.getListenerActor());
		// Slow and freeze props both change the ball group's state and show a banner; the frog is
		// not involved.
		ballGroup.startState(BallTrack.GameState.SlowState);
		gameRenderer.showState(BallTrack.GameState.SlowState, null);
		soundEffects.playFreeze();
	}

	public void onClickLight1(InputEvent event) {
		gotoFrog(event.getListenerActor());
		ballGroup.startState(BallTrack.GameState.PauseState);
		gameRenderer.showState(BallTrack.GameState.PauseState, null);
		soundEffects.playFreeze();
	}

	public void onClickLight2(InputEvent event) {
		gotoFrog(event.getListenerActor());
		frog.activateFire();
	}

	/**
	 * Stops the video timer at once. Its finish handler only closes the video view while the
	 * screen is in gameback, so a finish in any other state does nothing.
	 */
	public void setProgressBar1(SliderActor actor) {
		this.progressBarActor = actor;
		this.progressBarActor.getTimer().stop();
		this.progressBarActor.getTimer().setEndListener(new CountdownListener() {
			@Override
			public void onAlert() {
			}
			
			@Override
			public void onFinish() {
				if (gameState == GameState.gameback) {
					freeClose();
				}
			}
		});

	}
	/**
	 * Static, so the count carries over between screen instances.
	 */
	private static int overCount=0;
	@Override
	public boolean isOverRate() {
		// Every ninth call resets the count and returns true unless rated2 is set; the calls in
		// between return false.
		overCount++;
		boolean result=false;
		if(overCount==9){
			overCount=0;
			boolean rated=GameData.getInstance().getBoolean("rated2", false);
			if(!rated){
				result=true;
			}
			
		}
		return result;
		
	}

	public boolean isRate() {
		
		return this.shouldShowRate();
		
	}

	public void gameRate() {
		showRate();
		
	}
	@Override
	public void gameRate2() {
		showRate2();
		
	}

}
