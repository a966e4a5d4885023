package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Calls callBackEditGesturePassword in the current page with the old password first and the new
 * one second, each as a quoted string.
 */
class EditGesturePasswordCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String oldPassword;
    private final String newPassword;

    EditGesturePasswordCallback(JsBridgeApplication engine, String oldPassword,
                                String newPassword) {
        this.engine = engine;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }


    @Override
    public void run() {
        Log.i("ClientEngine",
                "javascript:callBackEditGesturePassword");
        // With no current window, the call is skipped.
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callBackEditGesturePassword('"
                    + escapeJs(oldPassword) + "','" + escapeJs(newPassword) + "')");
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < 0x80 && !Character.isLetterOrDigit(c)) || c == 0x2028 || c == 0x2029) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
