package com.my.ui.core.tool.actions;

/**
 * Callback run when the actions of a shown or hidden view have finished. runner is set to the
 * ActionRunner that finished just before run() is called.
 */
public abstract class ActionContext implements Runnable {
    public ActionRunner runner;
}
