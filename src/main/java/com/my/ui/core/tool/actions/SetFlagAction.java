package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class SetFlagAction extends Action {

	private boolean value;

	@Override
	public boolean act(float delta) {
		final Pool pool = getPool();
		setPool(null);
		try {
			// getActor() is used without a null check, so it must be set before this action runs.
			getActor().setVisible(value);
		} finally {
			setPool(pool);
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
