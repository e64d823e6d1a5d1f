package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.SoundManager;

/**
 * Binds two sliders to the global volumes.
 * <p>
 * Any slider movement immediately updates {@link SoundManager}
 * and persists via {@link GameData}.
 */
public class VolumeBinder {

    /**
     * Slider bound to {@link SoundManager#soundVolume}.
     */
    private Slider soundSlider;
    /**
     * Slider bound to {@link SoundManager#musicVolume}.
     */
    private Slider musicSlider;
    /**
     * @param soundSlider the slider bound to the sound volume
     * @param musicSlider the slider bound to the music volume
     */
    public VolumeBinder(Slider soundSlider, Slider musicSlider) {
        this.soundSlider = soundSlider;
        this.musicSlider = musicSlider;

        // A null slider is skipped.
        if (soundSlider != null) {
            // The slider runs inverted: volume 0.7 sets 3, and slider 3 reads back as (10 - 3) /
            // 10 = 0.7.
            this.soundSlider.setValue(10-(SoundManager.soundVolume*10));
            // The value is set before the listener is attached, so the initial value triggers no
            // save.
            this.soundSlider.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    // Each change saves both volumes.
                    SoundManager.soundVolume =(10- VolumeBinder.this.soundSlider.getValue())/10;
                    GameData.getInstance().saveVolumes();
                }
            });
        }

        if (musicSlider != null) {
            this.musicSlider.setValue(10-(SoundManager.musicVolume*10));
            this.musicSlider.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    SoundManager.musicVolume=(10- VolumeBinder.this.musicSlider.getValue())/10;
                    GameData.getInstance().saveVolumes();
                    // Globals.ManagerHolder.soundManager must be non-null whenever this slider
                    // moves.
                    Globals.ManagerHolder.soundManager.resumeMusic();
                }
            });
        }
    }
}
