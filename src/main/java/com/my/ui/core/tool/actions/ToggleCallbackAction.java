package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.w;

/**
 * 改变状态
 */
public class ToggleCallbackAction extends a_2 {

    private boolean value;
    private b_2 listener;

    @Override
    public boolean a(float delta) {
        // The pool is detached while both callbacks run and is restored in finally, even if a
        // callback throws.
        final w pool = d();
        a((w) null);
        try {
            if (c() != null) {
                c().a(value);
            }
            if (listener != null) {
                listener.a(value);
            }
        } finally {
            a(pool);
        }
        // Always reports true after a single call, so value is delivered once per run.
        return true;
    }

    @Override
    public void a() {
        super.a();
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }
}
