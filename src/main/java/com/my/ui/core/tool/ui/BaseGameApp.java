package com.my.ui.core.tool.ui;

import com.badlogic.gdx.f_2;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;

public abstract class BaseGameApp extends f_2 {
	public abstract void showMenuScene();
	public abstract void showGameScene();
	public abstract boolean backEvent();
	public abstract boolean isMainScreen();
	public abstract void showInitScene();
	
	public BaseGameApp(ActionResolver actionResolver) {
		// Stored globally before create runs.
		Globals.actionResolver = actionResolver;
	}
	@Override
	public void create() {
		Globals.mainStage=this;
		// Config is loaded before the first scene is shown.
		GameData.loadConfig();
		showInitScene();
	}

	@Override
	public void render() {
		GameData.clearScreen();
		// cap the frame delta at 1/30 s
		float dt=com.badlogic.gdx.g.b.e()>0.033333335F?0.033333335F:com.badlogic.gdx.g.b.e();
		getScreen().render(dt);
	}
}
