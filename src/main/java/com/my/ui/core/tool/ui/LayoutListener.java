/*
 * Callbacks for five layout lifecycle events (init, show, hide, pause and resume), each given an
 * XmlMiniUiLayout.
 */
package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.actions.XmlMiniUiLayout;

public interface LayoutListener {
	public void onInit(XmlMiniUiLayout layout);
	public void onShow(XmlMiniUiLayout layout);
	public void onHide(XmlMiniUiLayout layout);
	public void onPause(XmlMiniUiLayout layout);
	public void onResume(XmlMiniUiLayout layout);
}
