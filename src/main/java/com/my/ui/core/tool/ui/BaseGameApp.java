/*
 * Abstract game base that records the platform action resolver and itself in Globals, loads config
 * and shows the first scene on create. Every frame it then clears the screen, caps the delta,
 * sends Escape or Back to backEvent and renders the current screen.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Game;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;

public abstract class BaseGameApp extends Game {
	public abstract void showMenuScene();
	public abstract void showGameScene();
	public abstract boolean backEvent();
	public abstract boolean isMainScreen();
	public abstract void showInitScene();
	
	public BaseGameApp(ActionResolver actionResolver) {
		Globals.actionResolver = actionResolver;
	}
	@Override
	public void create() {
		Globals.app=this;
		GameData.loadConfig();
		showInitScene();
	}

	@Override
	public void render() {
		GameData.clearScreen();
		// cap the frame delta at 1/30 s
		float dt=com.badlogic.gdx.Gdx.graphics.getDeltaTime()>0.033333335F?0.033333335F:com.badlogic.gdx.Gdx.graphics.getDeltaTime();
		// the desktop's back key is Escape
		if (com.badlogic.gdx.Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || com.badlogic.gdx.Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.BACK))
			backEvent();
		// A screen must have been set before the first frame, or getScreen() is null here.
		getScreen().render(dt);
	}
}
