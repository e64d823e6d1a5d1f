/*
 * Shader program compiled from a vertex and a fragment shader file that also carries a name, which
 * stays null until setName is called.
 */
package com.my.ui.core.tool.actions;

/**
 * Base object that additionally carries a name.
 */
public class NameHolder extends com.badlogic.gdx.graphics.glutils.ShaderProgram {

	private String name;

	public NameHolder(com.badlogic.gdx.files.FileHandle vertexShader, com.badlogic.gdx.files.FileHandle fragmentShader) {
		super(vertexShader,fragmentShader);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
