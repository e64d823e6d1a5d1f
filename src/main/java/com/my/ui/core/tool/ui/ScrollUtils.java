package com.my.ui.core.tool.ui;

import com.badlogic.gdx.f.a.b.j;

public class ScrollUtils {
	
	/**
	 * Limits scroll range so content never scrolls beyond visible bounds.
	 */
	public static void clampScroll(j pane, float delta, float itemHeight) {
		// After moving by -delta, i() is kept between k() - itemHeight and 0; if that lower bound
		// is above 0, the lower bound wins.
		pane.b(pane.i() - delta);
		if (pane.i() > 0) pane.b(0);
		if (pane.i() < pane.k() - itemHeight)
			pane.b(pane.k() - itemHeight);
	}

	/**
	 * Aligns scroll pane to center a selected item.
	 */
	public static void alignScroll(j pane, float contentHeight,float itemHeight,float panelHeight) {

		// contentHeight 500, itemHeight 100, panelHeight 400: 450 is capped to 300 and -300 is
		// passed; negative results floor to 0.
		float scroll = contentHeight - itemHeight / 2f;

		if (scroll > panelHeight - itemHeight)
			scroll = panelHeight - itemHeight;

		pane.a(-(scroll < 0 ? 0 : scroll), 0f);
	}
}
