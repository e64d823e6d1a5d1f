/*
 * A lazily created singleton that reads a heart timer and a star count from GameData. load uses
 * the current time plus heartIntervalMs as the default timer, and saves it when the stored value
 * equals that default. This persists the timer on the first load. The star count defaults to
 * startStars.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.TimeUtils;

public class LifeManager {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static long heartIntervalMs = 5 * 60 * 1000;
    public static int startStars = 9;
    private long heartTime = 0;
    private StringBuilder heartTimes = new StringBuilder();
    private StringBuilder starTimes = new StringBuilder();
    private long starCount = startStars;

    private LifeManager() {
    }

    public void load() {
        long time = TimeUtils.millis() + heartIntervalMs;
        heartTime = GameData.getInstance().getLong("start_heart_time_3", time);
        if (heartTime == time) {
            GameData.getInstance().saveLong("start_heart_time_3", heartTime);
        }
        starCount = GameData.getInstance().getLong("stars_num_3", startStars);
    }

    private static LifeManager instance = null;

    public static LifeManager getInstance() {
        if (instance == null) {
            instance = new LifeManager();
        }
        return instance;
    }
}
