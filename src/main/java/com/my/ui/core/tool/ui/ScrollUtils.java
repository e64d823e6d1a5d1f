package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ScrollUtils {
	
	/**
	 * Limits scroll range so content never scrolls beyond visible bounds.
	 */
	public static void clampScroll(Table pane, float delta, float contentWidth) {
		// After moving by -delta, getX() is kept between getWidth() - contentWidth and 0; if that lower bound
		// is above 0, the lower bound wins.
		pane.setX(pane.getX() - delta);
		if (pane.getX() > 0) pane.setX(0);
		if (pane.getX() < pane.getWidth() - contentWidth)
			pane.setX(pane.getWidth() - contentWidth);
	}

	/**
	 * Aligns scroll pane to center a selected item.
	 */
	public static void alignScroll(Table pane, float targetX,float viewWidth,float contentWidth) {

		// targetX 500, viewWidth 100, contentWidth 400: 450 is capped to 300 and -300 is
		// passed; negative results floor to 0.
		float scroll = targetX - viewWidth / 2f;

		if (scroll > contentWidth - viewWidth)
			scroll = contentWidth - viewWidth;

		pane.setPosition(-(scroll < 0 ? 0 : scroll), 0f);
	}
}
