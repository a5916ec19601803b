/*
 * Counts down on a text view, disabling it on each tick with the remaining seconds and re-enabling
 * it with a resend prompt when done; setTextView must be called before the timer starts.
 */
package com.wellanix.basemodule.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private TextView mTimeShower = null;
    private boolean clickable;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        clickable = true;
        mTimeShower.setEnabled(clickable);
        mTimeShower.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        clickable = false;
        mTimeShower.setEnabled(clickable);
        // Integer division floors, so 59,500 ms shows 59.
        mTimeShower.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    public void setTextView(TextView t) {
        mTimeShower = t;
    }
}
