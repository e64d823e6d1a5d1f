package com.my.ui.core.tool.ui;

/**
 * Called by StageLoader.clearMemory once the old stage has been released.
 */
public interface ClearListener {
	public void onClear();
}
