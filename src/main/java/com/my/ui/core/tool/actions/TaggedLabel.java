package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Only adds index and data fields and overrides nothing from ImageButton.
 */
public class TaggedLabel extends ImageButton {
	private int index;
	private Object data;

	public TaggedLabel(ImageButton.ImageButtonStyle style) {
		super(style);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
