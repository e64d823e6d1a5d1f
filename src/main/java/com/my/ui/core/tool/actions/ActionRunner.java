/*
 * Queues the action made by its ActionBuilder onto a target actor. The action can be preceded by a
 * delay and followed by a finish context. run uses the public target field, while runWith takes
 * the actor as an argument. The builder receives the data field and the listener given to
 * setListener, so builder, data and listener must be set before running. When a finish context is
 * queued, it is stored on the runner, and finishRunnable sets the context's runner field just
 * before running it.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActionRunner {
    public Actor target;
    public ActionBuilder builder;
    public boolean notifyFinish = true;
    public String eventName;
    public String actionName;
    public float delay = 0;
    public Object data = null;
    private ActionContext context;
    /**
     * A single reusable runnable that reads the context field when it fires, not when it is
     * queued, so the context stored by the latest runWith is the one it runs.
     */
    private ActionContext finishRunnable = new ActionContext() {
        @Override
        public void run() {
            ActionRunner.this.context.runner = ActionRunner.this;
            ActionRunner.this.context.run();
        }
    };
    private ActionCallback listener = null;

    public ActionRunner() {
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void run(Table menu, ActionContext context) {
        runWith(target, menu,context);
    }

    public void runWith(Actor target, Table menu, ActionContext context) {
        // Drops any actions already on the actor, including a still-pending sequence from an
        // earlier run, so only this run's actions remain.
        target.clearActions();
        // The finish context is only queued when notifyFinish is set and context is non-null. In
        // every other path context never runs.
        if (context != null && notifyFinish) {
            SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence();
            // The delay step is added only for a positive delay; zero or a negative value skips
            // it.
            if (delay > 0)
                sequence.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay));
            sequence.addAction(builder.build(menu, data, listener));
            this.context = context;
            sequence.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(finishRunnable));
            target.addAction(sequence);
        } else {
            if (delay > 0) {
                SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence();
                sequence.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay));
                sequence.addAction(builder.build(menu, data, listener));
                target.addAction(sequence);
            } else {
                target.addAction(builder.build(menu, data, listener));
            }
        }
    }
}
