package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Passes the pay window status, URL and data to callbackFunctionOpenPayWindow in the current page,
 * as three quoted strings in that order.
 */
class OpenPayWindowCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String payStatus;
    private final String payUrl;
    private final String payData;

    OpenPayWindowCallback(JsBridgeApplication engine, String payStatus, String payUrl, String payData) {
        this.engine = engine;
        this.payStatus = payStatus;
        this.payUrl = payUrl;
        this.payData = payData;
    }

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:callbackFunctionOpenPayWindow('"
                + payStatus + "','" + payUrl + "','" + payData + "')");
        // The call is skipped when no window is current.
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callbackFunctionOpenPayWindow('"
                    + escapeJs(payStatus) + "','" + escapeJs(payUrl) + "','" + escapeJs(payData) + "')");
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
