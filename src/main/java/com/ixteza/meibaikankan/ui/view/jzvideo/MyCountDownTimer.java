package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/**
 * Counts down in whole ticks, not milliseconds. Each handler message removes one tick and
 * schedules the next after mCountdownInterval, so 5 ticks at 1000 ms gives onTick(5) at start,
 * then 4, 3, 2, 1, 0, then onFinish about 6 s after start().
 */
public abstract class MyCountDownTimer {
    private static final String TAG = "MyCountDownTimer";
    public long mMillisInFuture = 0;
    public long mCountdownInterval = 0;
    private boolean IsOnPause;
    private boolean IsCancelled;

    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) { // handler接收到消息后就会执行此方法
            super.handleMessage(msg);

            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, mMillisInFuture + "" + "  " + mCountdownInterval);
            // While paused, nothing is decremented, but a message is still reposted so ticking
            // continues once onResume() clears the flag. A cancelled timer reposts nothing.
            if (!IsCancelled && !IsOnPause) {
                // Reaching zero marks the timer cancelled, so any later stray message does nothing
                // and onFinish fires once per start().
                if (mMillisInFuture <= 0) {
                    IsCancelled = true;
                    onFinish();
                } else {
                    mMillisInFuture = mMillisInFuture - 1;
                    onTick(mMillisInFuture);
                    countdownHandler.sendEmptyMessageDelayed(0, mCountdownInterval);
                }
            } else if (IsOnPause) {
                // keep polling while paused so the countdown resumes after onResume()
                countdownHandler.sendEmptyMessageDelayed(0, mCountdownInterval);
            }
        }
    };


    /**
     * @param millisInFuture    The number of ticks counted down from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "mMillisInFuture " + millisInFuture + "  " + countDownInterval);

        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "cancel!");
        IsCancelled = true;
        // All messages use what 0, so this drops the pending tick. Only start() clears IsCancelled
        // again.
        countdownHandler.removeMessages(0);
    }

    public boolean isOnPause() {
        return IsOnPause;
    }

    public void onPause() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onPause");
        // A cancelled timer cannot be paused, so a later onResume() has no stopped loop to revive.
        if (!IsCancelled) {
            IsOnPause = true;
        }

    }

    public void onResume() {
        IsOnPause = false;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The remaining count until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public void setOnPause(boolean onPause) {
        this.IsOnPause = onPause;
    }

    /**
     * Start the countdown.
     */
    public synchronized final MyCountDownTimer start() {
        IsCancelled = false;
        IsOnPause = false;
        LoginUtils.log(LoginUtils.LOG.LOGI, "mMillisInFuture1", mMillisInFuture + "  " + mCountdownInterval);
        // A count of zero or less finishes at once, with no onTick and no message posted.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // The first tick reports the full count before any delay, and the handler then counts down
        // from it.
        onTick(mMillisInFuture);
        // A restart drops the running chain's pending tick, so only one chain counts down.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, mCountdownInterval);
        return this;
    }
}
