package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderLabel extends Label {
	private ShaderProgram shader;

	private int index;
	private Object data;

	public ShaderLabel(CharSequence text, Label.LabelStyle style) {
		super(text, style);
	}

	public void setShader(ShaderProgram shader) {
		this.shader = shader;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The shader is set just around super.draw and then cleared to null, so it covers only this
		// label. A null shader leaves the batch untouched.
		if(shader != null)
			batch.setShader(shader);
		super.draw(batch, parentAlpha);
		if(shader != null)
			batch.setShader(null);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
