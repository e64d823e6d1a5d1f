/*
 * A pooled action that reports completion: on its first act it calls the callback with its data
 * and name, and it finishes in that same frame.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class FinishCallbackAction extends Action {
	private ActionCallback callback;

	private String name;
	private Object data;

	private boolean finished;

	@Override
	public boolean act(float delta) {
		// Fires once per run. Later calls return true silently until restart() clears finished.
		if (!finished) {
			finished = true;
			fireCallback();
		}
		return true;
	}

	public void fireCallback() {
		// The pool is detached during the callback and restored afterwards, so if the callback
		// removes this action from its actor, the action is not freed and reset mid-call.
		final Pool pool = getPool();
		setPool(null);
		try {
			if (callback != null) {
				callback.actionFinish(data, name);
			}
		} finally {
			setPool(pool);
		}
	}

	@Override
	public void restart() {
		finished = false;
	}

	@Override
	public void reset() {
		super.reset();
		// Only the callback is cleared; name and data keep their last values until the setters run
		// again.
		callback = null;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public void setName(String name) {
		this.name = name;
	}
}
