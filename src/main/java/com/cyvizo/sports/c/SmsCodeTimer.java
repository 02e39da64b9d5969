package com.cyvizo.sports.c;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts the seconds down on the code button, which can't be clicked meanwhile; then gives the
 * button back its text and its click.
 */
public class SmsCodeTimer extends CountDownTimer {
    private TextView button;
    private CharSequence buttonText;
    private int seconds;

    public SmsCodeTimer(Context context, long millisInFuture, long interval, TextView button, int seconds) {
        super(millisInFuture, interval);
        this.button = button;
        this.buttonText = button.getText();
        this.seconds = seconds;
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(Math.min(seconds, (millisUntilFinished + 999) / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
