package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Globals;

public class TestXmlScreen extends StageScreen {
	AssetCatalog assetManager;
	String xml;
	public TestXmlScreen(String xml,AssetCatalog assetManager) {
		super(assetManager);
		this.xml=xml;
		this.assetManager = assetManager;
		setXmlView(xml);
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		// The L key replaces this screen with a new one loading the same xml through the same
		// asset catalog.
		if(com.badlogic.gdx.Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.L)){
			Globals.app.setScreen(new TestXmlScreen(xml, assetManager));
		}
	}
	@Override
	public void show() {
		super.show();
		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
	}
	@Override
	public void backEvent() {
	}
	@Override
	public void onCreate() {
	}
}
