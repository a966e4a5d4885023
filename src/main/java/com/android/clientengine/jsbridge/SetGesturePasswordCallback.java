package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Hands the gesture password to the page's callBackSetGesturePassword as one quoted string
 * argument.
 */
class SetGesturePasswordCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String gesturePassword;

    SetGesturePasswordCallback(JsBridgeApplication engine, String gesturePassword) {
        this.engine = engine;
        this.gesturePassword = gesturePassword;
    }


    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:callBackSetGesturePassword");
        // Without a current window nothing is called.
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callBackSetGesturePassword('"
                    + escapeJs(gesturePassword) + "')");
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
