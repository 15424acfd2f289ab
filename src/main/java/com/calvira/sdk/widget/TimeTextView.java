/*
 * A TextView that disables itself for a 60-second countdown, showing the seconds left each second
 * and then restoring its original text and clickability.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends TextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 60秒倒计时，期间不可点击
    public void startCountDown() {
        // The text is saved before the ticks overwrite it, so onFinish can restore it.
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count rounds up: 59001 ms left shows (59001+999)/1000 = 60, and 1000 ms
                // shows 1.
                setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
