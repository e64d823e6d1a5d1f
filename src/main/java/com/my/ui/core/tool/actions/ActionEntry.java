package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds id, name and builder. All three are set only in the constructor.
 */
public class ActionEntry {

    private int id;

    private String name;

    private Actor builder;

    public ActionEntry(int id, String name, Actor builder) {
        this.id = id;
        this.builder = builder;
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public int getId() {
        return id;
    }

    public Actor getBuilder() {
        return builder;
    }
}
