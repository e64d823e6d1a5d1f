package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.utils.a_2;

public class ActorList extends d {

	private a_2<e> children = new a_2<e>();

	private int index;

	private Object userData;

	public ActorList() {
	}

	public ActorList(e actor) {
		super(actor);
	}

	public void addChild(e actor) {
		if(children==null)
			children = new a_2<e>();
		children.a(actor);
		// Only the first child added is passed to a(...). Later children are just stored.
		if(children.b == 1) {
			a(actor);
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
