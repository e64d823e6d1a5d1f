/*
 * Single-method callback that is handed a StageLoader through onSelected.
 */
package com.my.ui.core.tool;

public interface SelectionListener {
    public void onSelected(StageLoader stageInfo);
}
