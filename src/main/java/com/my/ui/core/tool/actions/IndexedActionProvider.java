package com.my.ui.core.tool.actions;

import com.my.ui.core.tool.Globals;

/**
 * Provides an action that asks the main screen to play the sound at the configured index.
 */
public class IndexedActionProvider implements ActionBuilder {

    /**
     * Plays the sound mapped to {@link #index}; a negative index does nothing.
     */
    private Runnable notifier= new Runnable() {

        // One notifier is shared by every built action and reads index only when it runs, so
        // setSoundId after build still changes which sound plays.
        @Override
        public void run() {
            if (index >= 0 && Globals.ManagerHolder.mainScreen != null) {
                Globals.ManagerHolder.mainScreen.playSound(index);
            }
        }
    };

    /**
     * Sound lookup index.
     */
    private int index;

    public void setSoundId(int index) {
        this.index = index;
    }

    @Override
    public com.badlogic.gdx.scenes.scene2d.Action build(com.badlogic.gdx.scenes.scene2d.ui.Table contentActor, Object params,ActionCallback callback) {

        return com.badlogic.gdx.scenes.scene2d.actions.Actions.run(notifier);
    }
}
