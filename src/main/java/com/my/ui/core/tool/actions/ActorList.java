package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class ActorList extends Image {

	private Array<Drawable> children = new Array<Drawable>();

	private int index;

	private Object userData;

	public ActorList() {
	}

	public ActorList(Drawable actor) {
		super(actor);
	}

	public void addChild(Drawable actor) {
		if(children==null)
			children = new Array<Drawable>();
		children.add(actor);
		// Only the first child added is passed to setDrawable. Later children are just stored.
		if(children.size == 1) {
			setDrawable(actor);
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
