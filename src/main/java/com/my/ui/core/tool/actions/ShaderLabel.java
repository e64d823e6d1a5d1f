package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.glutils.p;

public class ShaderLabel extends f {
	private p shader;

	private int layer;
	private Object data;

	public ShaderLabel(CharSequence text, f.a_2 style) {
		super(text, style);
	}

	public void setShader(p shader) {
		this.shader = shader;
	}

	@Override
	public void a(b_2 batch, float parentAlpha) {
		// The shader is set just around super.a and then cleared to null, so it covers only this
		// label. A null shader leaves the batch untouched.
		if(shader != null)
			batch.a(shader);
		super.a(batch, parentAlpha);
		if(shader != null)
			batch.a((p) null);
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
