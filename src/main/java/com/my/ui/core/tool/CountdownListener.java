package com.my.ui.core.tool;

/**
 * CountdownBar calls onFinish when it reaches 0 in BEGIN, and onAlert once at its alert value.
 */
public interface CountdownListener {
    void onFinish();

    void onAlert();
}
