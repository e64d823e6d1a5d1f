package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the objects built by a layout's model element. The element's class child names the
 * subclass to create, which needs a public no-argument constructor; its method children are then
 * applied to it and its name child names it.
 */
public class ModelActor extends Actor {
}
