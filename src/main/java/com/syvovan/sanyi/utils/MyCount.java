/*
 * Adapts CountDownTimer to a listener interface: each tick passes on the remaining milliseconds,
 * and the finish callback calls finishTime. setListener must run before start(), because both
 * callbacks call mListener without a null check.
 */
package com.syvovan.sanyi.utils;

import android.os.CountDownTimer;

public class MyCount extends CountDownTimer {
    private CountDownTimerStatusListener mListener;

    public void setListener(CountDownTimerStatusListener timerStatusListener) {
        mListener = timerStatusListener;
    }

    public MyCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public interface CountDownTimerStatusListener {
        void finishTime();

        void countDownTime(long millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.finishTime();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The millisUntilFinished value is passed on exactly as CountDownTimer supplies it.
        mListener.countDownTime(millisUntilFinished);
    }
}
