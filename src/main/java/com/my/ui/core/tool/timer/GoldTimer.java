package com.my.ui.core.tool.timer;

import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.TimeUtils;
import com.my.ui.core.tool.GameData;

/**
 * Countdown timer for the gold interval.
 * <p>
 * The end time is persisted in {@link GameData} so the countdown
 * continues correctly after application restarts.
 */
public class GoldTimer {

    /**
     * State of the gold interval.
     * <ul>
     *   <li>NO - Interval is still running.</li>
     *   <li>YES - Interval has finished.</li>
     * </ul>
     */
    public enum TimerState {
        NO,
        YES
    }

    // singleton storage instance
    private static GoldTimer instance;

    // interval duration in milliseconds (15 minutes)
    public static long duration=15*60*1000;

    // scheduled completion timestamp
    private long endTime = 0;

    // formatted countdown output
    private StringBuilder text;

    // last displayed minutes
    private float lastMinutes;

    // last displayed seconds
    private float lastSeconds;

    // separator between minutes and seconds
    private String separator;

    // current timer state
    private TimerState state;

    /**
     * Initializes countdown state and loads pending completion time from persistent storage.
     */
    private GoldTimer() {
        text = new StringBuilder();
        separator = "A";
        state = TimerState.NO;
        initEndTime();
    }

    /**
     * Restores or defines countdown completion timestamp.
     * <p>
     * If no previous timestamp exists, a new interval is started.
     * </p>
     */
    public void initEndTime(){
        // duration is read only here and in restart; changing it never moves an end time already
        // stored.
        long defaultEndTime=TimeUtils.millis()+duration;
        // A stored end time is kept even if it is already past, so update reports YES on its first
        // call. A result equal to the fresh default means nothing was stored, so the new end is
        // saved under the key restart also writes.
        endTime =GameData.getInstance().getLong("start_gold_time_3",defaultEndTime);
        if(endTime==defaultEndTime)
            GameData.getInstance().saveLong("start_gold_time_3",endTime);
    }

    /**
     * Returns singleton instance.
     *
     * @return unified game timer
     */
    public static GoldTimer getInstance() {
        if(instance==null)
            instance=new GoldTimer();
        return instance;
    }

    /**
     * @return formatted remaining time output
     */
    public StringBuilder getText() {
        return text;
    }

    /**
     * Updates the remaining time text.
     * <p>
     * If time is completed, switches state to YES.
     * </p>
     *
     * @param delta frame delta time
     */   
	public void update(float delta) {
        long currentTime = TimeUtils.millis();
        // Once YES, nothing is updated until restart sets NO again; state is not stored, so every
        // launch starts at NO.
        if (state!=TimerState.YES) {
            if (currentTime > endTime) {
                showFinished();
                return;
            }
            // Seconds truncate: 125400 ms left gives 125 s, shown as 02, separator, 05. Less than
            // a second left gives 0 and finishes.
            long remaining = (endTime - currentTime) / 1000;
            if (remaining <= 0)
                showFinished();
            else {
                long minutes = remaining / 60, seconds = remaining % 60;
                // The text is rebuilt only when minutes or seconds change, not every frame.
                if (this.lastMinutes != minutes || this.lastSeconds != seconds) {
                    this.text.setLength(0);
                    if (minutes < 10)
                        this.text.append("0");
                    this.text.append(minutes);

                    this.text.append(this.separator);
                    if (seconds < 10)
                        this.text.append("0");

                    this.text.append(seconds);
                    this.lastSeconds = seconds;
                    this.lastMinutes = minutes;
                }
            }
        }
    }

    /**
     * Returns current timer state.
     *
     * @return NO or YES
     */
	public TimerState getState() {
		return state;
	}

    /**
     * Marks the timer as completed and shows a zero countdown.
     */
    public void showFinished() {
		state = TimerState.YES;
		text.setLength(0);
        text.append("00");
        text.append(separator);
        text.append("00");
	}

    /**
     * Starts a new countdown cycle by reassigning end timestamp.
     */
	public void restart(){
        endTime = TimeUtils.millis() + duration;
        GameData.getInstance().saveLong("start_gold_time_3",endTime);
        state=TimerState.NO;
    }
}
