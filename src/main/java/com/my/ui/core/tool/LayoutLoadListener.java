package com.my.ui.core.tool;

/**
 * SpriteLayer calls onLoaded once a layout file has been read to its end.
 */
public interface LayoutLoadListener {
	public void onLoaded();
}
