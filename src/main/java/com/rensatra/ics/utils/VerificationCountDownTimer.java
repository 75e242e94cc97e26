/*
 * Counts down on a button: on each tick the button is disabled and shows the whole seconds left,
 * and at the end it is re-enabled with the get_verification_again text.
 */
package com.rensatra.ics.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.rensatra.ics.R;

public class VerificationCountDownTimer extends CountDownTimer {
    private Button button;

    /**
     * @param button          倒计时显示的按钮
     * @param millisInFuture  总时间（秒）
     * @param countDownInerval 间隔时间（秒）
     */
    public VerificationCountDownTimer(Button button, int millisInFuture, int countDownInerval) {
        // Both arguments are seconds: 60 and 1 become 60000 ms in total, with a tick every 1000
        // ms.
        super(millisInFuture * 1000, countDownInerval * 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction: 59400 ms shows "59 S".
        button.setText(millisUntilFinished / 1000 + " S");
    }

    @Override
    public void onFinish() {
        button.setText(R.string.get_verification_again);
        button.setEnabled(true);
    }
}
