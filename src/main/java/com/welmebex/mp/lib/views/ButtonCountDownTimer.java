/*
 * Counts down on a TextView: every tick disables the view and shows the given text, the remaining
 * whole seconds in red and a fixed notice, and when time runs out it re-enables the view and
 * finishes the given Activity.
 */
package com.welmebex.mp.lib.views;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class ButtonCountDownTimer extends CountDownTimer{

	private TextView textView;
	private String text;
	private Activity activity;
    public ButtonCountDownTimer(long millisInFuture, long countDownInterval,TextView textView,String text,Activity activity) {
            super(millisInFuture, countDownInterval);
            this.textView= textView;
            this.text= text;
            this.activity= activity;
    }

    @Override
    public void onFinish() {
            textView.setClickable(true);
            textView.setEnabled(true);
            textView.setTextSize(14);
            activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setEnabled(false);

            // Integer division truncates, so 4,999 ms left shows 4. String.valueOf turns a null
            // text into the word "null" rather than failing.
            Spanned span = Html.fromHtml(new StringBuilder(String.valueOf(text)).append(
                            "   ").append("<font color='red'>")
                            .append(millisUntilFinished / 1000).append("</font>")
                            .append(" 将会自动转回！").toString());

            textView.setText(span);
    }
}
