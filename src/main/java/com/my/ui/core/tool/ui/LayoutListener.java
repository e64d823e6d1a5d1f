package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.actions.XmlMiniUiLayout;

/**
 * Layout lifecycle callbacks; StageScreen and XmlDialog implement all five as no-ops.
 */
public interface LayoutListener {
	public void onInit(XmlMiniUiLayout accordion);
	public void onShow(XmlMiniUiLayout accordion);
	public void onHide(XmlMiniUiLayout accordion);
	public void onPause(XmlMiniUiLayout accordion);
	public void onResume(XmlMiniUiLayout accordion);
}
