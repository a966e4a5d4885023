package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Calls any named page function with one quoted string argument.
 */
class ScriptCallWithOneArgRunnable implements Runnable {
    final JsBridgeApplication engine;

    private final String functionName;
    private final String firstArg;

    ScriptCallWithOneArgRunnable(JsBridgeApplication engine, String functionName, String firstArg) {
        this.engine = engine;
        this.functionName = functionName;
        this.firstArg = firstArg;
    }

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:" + functionName + "('"
                + firstArg + "')");
        if (engine.currentWindow != null) {
            // functionName is inserted unescaped; firstArg is escaped. Nothing is called without a
            // current window.
            engine.currentWindow.loadUrl("javascript:" + functionName + "('" + escapeJs(firstArg) + "')");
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
