package com.game.marble.frog.core.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.game.state.Rail;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.ui.StageScreen;

import java.util.ArrayList;

/**
 * Draws a level's map: the "map" region of the catalog as the background, and each rail's end
 * markers and cars. The layers are drawn apart so the game can put its balls between them.
 */
public class StageScreen2 {
	private final Stage stage;
	private final SpriteBatch batch = new SpriteBatch(100);
	private final AssetCatalog catalog;
	private final ArrayList<Rail> rails = new ArrayList<Rail>();
	private float delta;

	public StageScreen2(StageScreen screen, AssetCatalog catalog, String levelPath) {
		this.catalog = catalog;
		stage = new Stage(new StretchViewport(GameData.screenWidth, GameData.screenHeight), batch);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		Image map = new Image(catalog.createSprite("sprite", "map"));
		map.setSize(GameData.screenWidth, GameData.screenHeight);
		stage.addActor(map);
	}

	public void addEntity(Rail rail) {
		rail.initSprites(catalog.createSprite("stage", "mark"), catalog.createSprite("stage", "car"));
		rail.attachHoles(catalog.createSprite("stage", "hole"), catalog.createSprite("stage", "hole"));
		rails.add(rail);
	}

	/**
	 * The background, under everything else.
	 */
	public void render(float delta) {
		this.delta = delta;
		stage.act(delta);
		stage.draw();
	}

	/**
	 * The rails' markers and cars, between the two ball passes.
	 */
	public void renderRailLayer() {
		batch.setProjectionMatrix(getCamera().combined);
		batch.begin();
		for (Rail rail : rails)
			rail.drawAndUpdate(batch, delta);
		batch.end();
	}

	/**
	 * The holes the chains end in, over the balls.
	 */
	public void renderOverlay() {
		batch.setProjectionMatrix(getCamera().combined);
		batch.begin();
		for (int i = 0; i < rails.size(); i++)
			rails.get(i).drawBackHole(batch, i);
		batch.end();
	}

	public Camera getCamera() {
		return stage.getCamera();
	}

	public InputProcessor getInputProcessor() {
		return stage;
	}

	public void dispose() {
		stage.dispose();
		batch.dispose();
	}
}
