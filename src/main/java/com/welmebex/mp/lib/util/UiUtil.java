/*
 * Static Android helpers that show and dismiss progress dialogs, show toasts and set colored error
 * text on text views. showProgressDialog returns the shown dialog so that a later
 * dismissProgressDialog call can close it.
 */
package com.welmebex.mp.lib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Helpers related to UI operations such as showing dialog or toast
 */
public class UiUtil {

    /**
     * The dialog is shown immediately; keep the returned reference so it can be passed to
     * dismissProgressDialog.
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null, so a dialog that was never created can be dismissed without a check.
     */
    public static void dismissProgressDialog(ProgressDialog dialog) {
        if(dialog != null)
            dialog.dismiss();
    }

    public static void trackEvent(String category, String label) {
        // Intentionally does nothing
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    /**
     * Behaves exactly like showToast.
     */
    public static void showToastAlt(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    /**
     * duration goes straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToastWithDuration(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }


    /**
     * Colors the whole message by spanning from 0 to its length; an empty message gives an empty
     * span. A null drawable selects the one-argument setError, which shows the default error icon.
     */
    public static void setColoredError(TextView view,int errorColor,String message,Drawable drawable) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(message);

        ssb.setSpan(new ForegroundColorSpan(errorColor), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (drawable==null) {
            view.setError(ssb);
        } else {
            // TextView requires this drawable to have its bounds set already.
            view.setError(ssb, drawable);
        }
    }

    /**
     * Same as setColoredError; EditText is a TextView, so either method works for it.
     */
    public static void setColoredEditError(EditText view,int errorColor,String message,Drawable drawable) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ForegroundColorSpan(errorColor), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (drawable==null) {
            view.setError(ssb);
        } else {
            view.setError(ssb, drawable);
        }
    }
}
