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
    private Slider musicSlider;
    /**
     * Slider bound to {@link SoundManager#musicVolume}.
     */
    private Slider sfxSlider;
    /**
     * @param musicSlider the slider bound to the sound volume
     * @param sfxSlider the slider bound to the music volume
     */
    public VolumeBinder(Slider musicSlider, Slider sfxSlider) {
        this.musicSlider = musicSlider;
        this.sfxSlider = sfxSlider;

        // A null slider is skipped.
        if (musicSlider != null) {
            // The slider runs inverted: volume 0.7 sets 3, and slider 3 reads back as (10 - 3) /
            // 10 = 0.7.
            this.musicSlider.setValue(10-(SoundManager.soundVolume*10));
            // The value is set before the listener is attached, so the initial value triggers no
            // save.
            this.musicSlider.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    // Each change saves both volumes.
                    SoundManager.soundVolume =(10- VolumeBinder.this.musicSlider.getValue())/10;
                    GameData.getInstance().saveVolumes();
                }
            });
        }

        if (sfxSlider != null) {
            this.sfxSlider.setValue(10-(SoundManager.musicVolume*10));
            this.sfxSlider.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    SoundManager.musicVolume=(10- VolumeBinder.this.sfxSlider.getValue())/10;
                    GameData.getInstance().saveVolumes();
                    // Globals.ManagerHolder.mainScreen must be non-null whenever this slider
                    // moves.
                    Globals.ManagerHolder.mainScreen.resumeMusic();
                }
            });
        }
    }
}
