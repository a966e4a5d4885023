package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Passes a cookie string to the page's capturecookie function.
 */
class CaptureCookieCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String cookie;

    CaptureCookieCallback(JsBridgeApplication engine, String cookie) {
        this.engine = engine;
        this.cookie = cookie;
    }


    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:capturecookie('" + cookie + "')");
        // With no current window, the cookie is not passed on.
        if (engine.currentWindow != null) {
            engine.currentWindow.loadUrl("javascript:capturecookie('" + escapeJs(cookie) + "')");
        }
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
