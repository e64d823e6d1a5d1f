package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.CountdownListener;

/**
 * Countdown that is updated in fixed intervals and never exceeds its initial total.
 * <p>
 * The count only decreases after {@link #enableCountdown()} has been called;
 * reaching zero then notifies the listener and stops the timer.
 * <p>
 * カウントは{@link #enableCountdown()}の呼び出し後にのみ減少し、
 * ゼロに達するとリスナーに通知してタイマーを停止する。
 */

public class CountdownTimer {

    // completion callback interface
    // 完了通知のコールバックインターフェース
    private CountdownListener listener;

    // currently remaining count
    // 現在の残りカウント値
    private int remaining = 0;

    // total initial countdown value
    // カウントダウンの初期総数
    private int total = 0;

    // step used for each decrement
    // 一回の減少単位
    private int step = 1;

    // optional threshold for an early callback
    // 任意の閾値通知タイミング
    private float threshold = -1;

    private float pauseAt = -1;

    // update interval (seconds)// 更新間隔（秒単位）
    private float interval = 1;

    // whether the count decreases and completion is reported
    // カウントを減らし完了を通知するかどうかのフラグ
    private boolean countdownEnabled = false;

    // internal accumulated time for interval logic
    // インターバル処理用内部累積時間
    private float accumulator = 0f;

    // 0 = running, 1 = stopped
    // 0 = 動作中、1 = 停止
    private int state = 0;
    float offset=0;

    // configures update interval manually
    // 更新間隔を手動で設定する
    public void setInterval(float interval) {
        this.interval = interval;
    }
    // assigns callback receiver
    // コールバック受信者を登録する
    public void setEndListener(CountdownListener listener) {
        this.listener = listener;
    }
    // sets total countdown value and resets the remaining count
    // 総カウントダウン値を設定
    public void setMaxValue(int total) {
        this.total = total;
        // The remaining count is reset to the new total; the accumulator and the stopped state are
        // left as they are.
        this.remaining = total;
    }

    // advances countdown state by time delta
    // 経過時間分だけ内部状態を進行させる
    public void tick(float delta) {
        if (state == 1) return;
        accumulator += delta;
        // Strictly greater, and the accumulator resets to 0, dropping any excess: with interval 1
        // and 0.6 s frames a step fires every 1.2 s.
        if (accumulator > interval) {

            accumulator = 0;

            if (countdownEnabled) remaining -= step;

            // The count never exceeds total.
            if (remaining >= total) remaining = total;
            // Reaching zero always stops the timer, but onFinish fires only after enableCountdown;
            // with total 0 the first step stops it silently.
            if (remaining <= 0) {
                remaining = 0;
                if (listener != null && countdownEnabled) listener.onFinish();
                state = 1;
            }
            // only invoke listener for first time hit 閾値を越えたタイミングで一度だけ通知
            if (threshold > 0 && remaining <= threshold && listener != null) {
                listener.onAlert();
                threshold = -1;
            }
        }
    }
    // lets the count decrease and report completion
    // カウントの減少と完了通知を有効にする
    public void enableCountdown() {
        countdownEnabled = true;
    }
    //現在の進捗率を返す
    public float getProgress() {
        // 30 left of 120 gives 0.25; a total of 0 gives NaN.
        return remaining / (float) total;
    }
    // stops timer progression
    // タイマー進行を停止する
    public void stop() {
        state = 1;
    }
    // resumes timer progression
    // タイマー進行を再開する
    public void start() {
        // Resumes without resetting the count or the accumulator.
        state = 0;
    }
}
