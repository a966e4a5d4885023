/*
 * Disables a TextView while showing the remaining whole seconds in red followed by 秒. When time
 * runs out it re-enables the view, resets its text size and shows the click_reload string.
 */
package com.welmebex.mp.lib.views;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.welmebex.mp.pay.R;

public class TextCountDownTimer extends CountDownTimer{

	private TextView textView;
    public TextCountDownTimer(long millisInFuture, long countDownInterval,TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView= textView;
    }

    @Override
    public void onFinish() {
            textView.setClickable(true);
            textView.setEnabled(true);
            textView.setTextSize(14);
            textView.setText(R.string.click_reload);
    }

    @Override
    public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setEnabled(false);

            // Integer division truncates, so 59,400 ms left shows 59. The view stays disabled on
            // every tick until onFinish re-enables it.
            Spanned span = Html.fromHtml("<font color='red'>"
                            + millisUntilFinished / 1000 + "</font>秒");

            textView.setText(span);
    }
}
