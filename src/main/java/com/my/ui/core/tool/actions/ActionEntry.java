package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.b_2;

/**
 * Holds id, name and builder. All three are set only in the constructor.
 */
public class ActionEntry {

    private int id;

    private String name;

    private b_2 builder;

    public ActionEntry(int id, String name, b_2 builder) {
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

    public b_2 getBuilder() {
        return builder;
    }
}
