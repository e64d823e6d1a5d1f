package com.my.ui.core.tool.ui;

import com.badlogic.gdx.f.a.b.i;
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
    private i musicSlider;
    /**
     * Slider bound to {@link SoundManager#musicVolume}.
     */
    private i sfxSlider;
    /**
     * @param musicSlider the slider bound to the sound volume
     * @param sfxSlider the slider bound to the music volume
     */
    public VolumeBinder(i musicSlider, i sfxSlider) {
        this.musicSlider = musicSlider;
        this.sfxSlider = sfxSlider;

        // A null slider is skipped.
        if (musicSlider != null) {
            // The slider runs inverted: volume 0.7 sets 3, and slider 3 reads back as (10 - 3) /
            // 10 = 0.7.
            this.musicSlider.i(10-(SoundManager.soundVolume*10));
            // The value is set before the listener is attached, so the initial value triggers no
            // save.
            this.musicSlider.a(new com.badlogic.gdx.f.a.c.b_2() {
                @Override
                public void a(com.badlogic.gdx.f.a.c.b_2.a_2 event, com.badlogic.gdx.f.a.b_2 actor) {
                    // Each change saves both volumes.
                    SoundManager.soundVolume =(10- VolumeBinder.this.musicSlider.C())/10;
                    GameData.getInstance().saveVolumes();
                }
            });
        }

        if (sfxSlider != null) {
            this.sfxSlider.i(10-(SoundManager.musicVolume*10));
            this.sfxSlider.a(new com.badlogic.gdx.f.a.c.b_2() {
                @Override
                public void a(com.badlogic.gdx.f.a.c.b_2.a_2 event, com.badlogic.gdx.f.a.b_2 actor) {
                    SoundManager.musicVolume=(10- VolumeBinder.this.sfxSlider.C())/10;
                    GameData.getInstance().saveVolumes();
                    // Globals.ManagerHolder.mainScreen must be non-null whenever this slider
                    // moves.
                    Globals.ManagerHolder.mainScreen.resumeMusic();
                }
            });
        }
    }
}
