/*
 * An Image that collects drawables and displays the first one added. It also holds an index and an
 * arbitrary user data object; setIndex only stores the index.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class ActorList extends Image {

	private Array<Drawable> drawables = new Array<Drawable>();

	private int index;

	private Object userData;

	public ActorList() {
	}

	public ActorList(Drawable drawable) {
		super(drawable);
	}

	public void addDrawable(Drawable drawable) {
		// Recreates the list if it has been set to null, so adding still works.
		if(drawables==null)
			drawables = new Array<Drawable>();
		drawables.add(drawable);
		// Only the first drawable added is passed to setDrawable. Later ones are just stored.
		if(drawables.size == 1) {
			setDrawable(drawable);
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}


}
