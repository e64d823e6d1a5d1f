/*
 * Receives the payload and the action name when a FinishCallbackAction first acts.
 */
package com.my.ui.core.tool.actions;

/**
 * action 完成时的回调
 */
public interface ActionCallback {
    void actionFinish(Object data, String name);
}
