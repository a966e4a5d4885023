package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Sends a style JSON string to the page's reductionStyle function as one quoted argument.
 */
class ReductionStyleCallback implements Runnable {
    final JsBridgeApplication engine;

    ReductionStyleCallback(JsBridgeApplication engine, String reductionStyleJson) {
        this.engine = engine;
        this.styleJson = reductionStyleJson;
    }

    private final String styleJson;

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:reductionStyle('"
                + styleJson + "')");
        // Skipped when no window is current.
        if (engine.currentWindow != null) {
            engine.currentWindow.loadUrl("javascript:reductionStyle('"
                    + escapeJs(styleJson) + "')");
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
