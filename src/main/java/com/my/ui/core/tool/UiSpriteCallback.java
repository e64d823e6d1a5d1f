/*
 * Callback that is handed a UiSprite to act on through apply.
 */
package com.my.ui.core.tool;

public abstract interface UiSpriteCallback {
	public abstract void apply(UiSprite sprite);
}
