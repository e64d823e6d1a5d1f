package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b_2;

/**
 * run() uses the public target field, which must be set first.
 */
public class ActionRunner {
    public b_2 target;
    public ActionBuilder builder;
    public boolean animated = true;
    public String tag;
    public String label;
    public float delay = 0;
    public Object data = null;
    private ActionContext callback;
    private ActionContext finishRunnable = new ActionContext() {
        @Override
        public void run() {
            // The runner is stamped into the context before it runs, so the shared context knows
            // which runner finished.
            ActionRunner.this.callback.runner = ActionRunner.this;
            ActionRunner.this.callback.run();
        }
    };
    private ActionCallback listener = null;

    public ActionRunner() {
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void run(j menu, ActionContext runnable) {
        runWith(target, menu,runnable);
    }

    public void runWith(b_2 target, j menu, ActionContext runnable) {
        target.b();
        // The finish context is only queued when animated is set and runnable is non-null. In
        // every other path runnable never runs.
        if (runnable != null && animated) {
            l sequence = com.badlogic.gdx.f.a.a.a_2.b();
            if (delay > 0)
                sequence.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
            sequence.a(builder.build(menu, data, listener));
            // This is stored per runner, so a second runWith before the first finishes makes both
            // finishes run the latest context.
            this.callback = runnable;
            sequence.a(com.badlogic.gdx.f.a.a.a_2.a(finishRunnable));
            target.a(sequence);
        } else {
            if (delay > 0) {
                l sequence = com.badlogic.gdx.f.a.a.a_2.b();
                sequence.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
                sequence.a(builder.build(menu, data, listener));
                target.a(sequence);
            } else {
                target.a(builder.build(menu, data, listener));
            }
        }
    }
}
