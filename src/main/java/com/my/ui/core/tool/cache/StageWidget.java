package com.my.ui.core.tool.cache;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.my.ui.core.tool.Effect;

/**
 * setWidget must run before any override here, since each one dereferences widget.
 */
public class StageWidget extends com.badlogic.gdx.scenes.scene2d.Actor {

	private Effect widget;
	
	@Override
	protected void positionChanged() {
		super.positionChanged();
		// Passes getX() and getY() to the Effect as its position after the superclass update.
		widget.setPosition(getX(), getY());
	}
	
	/**
	 * Set the Effect widget
	 * @param widget
	 */
	public void setWidget(Effect widget) {
		this.widget = widget;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// remove() is called only when update returns true.
		if(widget.update(delta)){
			remove();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		widget.draw(batch);
	}
}
