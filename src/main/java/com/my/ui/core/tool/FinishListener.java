package com.my.ui.core.tool;

/**
 * Interface on finish a requested event.
 * For example, tween values has reached its target
 */
public interface FinishListener {
    /**
     * When called from EffectManager.update, index is the finished effect's index.
     */
    public void onFinished(int index);
}
