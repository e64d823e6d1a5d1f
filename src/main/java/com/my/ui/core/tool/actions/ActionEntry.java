package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds id, name and actor. All three are set only in the constructor.
 */
public class ActionEntry {

    private int id;

    private String name;

    private Actor actor;

    public ActionEntry(int id, String name, Actor actor) {
        this.id = id;
        this.actor = actor;
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public int getId() {
        return id;
    }

    public Actor getActor() {
        return actor;
    }
}
