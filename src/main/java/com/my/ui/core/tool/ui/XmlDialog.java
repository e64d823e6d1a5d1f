package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.actions.XmlMiniUiLayout;

/**
 * No-op listener base; subclasses override only the callbacks they need and reach the owning
 * screen through parentScreen.
 */
public class XmlDialog implements LayoutListener {
	protected StageScreen parentScreen;
	public XmlDialog(StageScreen parentScreen) {
		this.parentScreen=parentScreen;
	}
	@Override
	public void onInit(XmlMiniUiLayout accordion) {
	}
	@Override
	public void onShow(XmlMiniUiLayout accordion) {
	}
	@Override
	public void onHide(XmlMiniUiLayout accordion) {
	}
	@Override
	public void onPause(XmlMiniUiLayout accordion) {
	}
	@Override
	public void onResume(XmlMiniUiLayout accordion) {
	}
	public void onAutoClose(com.badlogic.gdx.scenes.scene2d.InputEvent arg0) {
	}
}
