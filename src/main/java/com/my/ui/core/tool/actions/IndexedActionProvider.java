package com.my.ui.core.tool.actions;

import com.my.ui.core.tool.Globals;

/**
 * Provides an action that asks the main screen to play the sound at the configured index.
 */
public class IndexedActionProvider implements ActionBuilder {

    /**
     * Plays the sound mapped to {@link #soundId}; a negative index does nothing.
     */
    private Runnable notifier= new Runnable() {

        // One notifier is shared by every built action and reads soundId only when it runs, so
        // setSoundId after build still changes which sound plays.
        @Override
        public void run() {
            if (soundId >= 0 && Globals.ManagerHolder.soundManager != null) {
                Globals.ManagerHolder.soundManager.playSound(soundId);
            }
        }
    };

    /**
     * Sound lookup index.
     */
    private int soundId;

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public com.badlogic.gdx.scenes.scene2d.Action build(com.badlogic.gdx.scenes.scene2d.ui.Table contentActor, Object params,ActionCallback callback) {

        return com.badlogic.gdx.scenes.scene2d.actions.Actions.run(notifier);
    }
}
