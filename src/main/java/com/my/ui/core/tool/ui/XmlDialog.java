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
	public void onInit(XmlMiniUiLayout layout) {
	}
	@Override
	public void onShow(XmlMiniUiLayout layout) {
	}
	@Override
	public void onHide(XmlMiniUiLayout layout) {
	}
	@Override
	public void onPause(XmlMiniUiLayout layout) {
	}
	@Override
	public void onResume(XmlMiniUiLayout layout) {
	}
	public void onAutoClose(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
	}
}
