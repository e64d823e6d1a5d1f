package com.my.ui.core.tool.cache;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.my.ui.core.tool.Effect;

/**
 * setWidget must run before any override here, since each one dereferences widget.
 */
public class StageWidget extends com.badlogic.gdx.f.a.b_2 {

	private Effect widget;
	
	@Override
	protected void m() {
		super.m();
		// Passes i() and j() to the Effect as its position after the superclass update.
		widget.setPosition2(i(), j());
	}
	
	/**
	 * Set the Effect widget
	 * @param widget
	 */
	public void setWidget(Effect widget) {
		this.widget = widget;
	}

	@Override
	public void a(float delta)
	{
		super.a(delta);
		// a() is called only when update returns true.
		if(widget.update(delta)){
			a();
		}
	}
	
	@Override
	public void a(Batch batch, float parentAlpha){
		super.a(batch, parentAlpha);
		widget.draw2(batch);
	}
}
