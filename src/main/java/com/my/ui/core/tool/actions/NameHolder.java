package com.my.ui.core.tool.actions;

/**
 * Base object that additionally carries a name.
 */
public class NameHolder extends com.badlogic.gdx.graphics.glutils.p {

	private String name;

	/**
	 * Both arguments go to the superclass unchanged; the name stays null until setName is called.
	 */
	public NameHolder(com.badlogic.gdx.d.a_2 u, com.badlogic.gdx.d.a_2 v) {
		super(u,v);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
