package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Calls any named page function with three quoted string arguments, in the order given.
 */
class ScriptCallWithThreeArgsRunnable implements Runnable {
    final JsBridgeApplication engine;

    private final String functionName;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    ScriptCallWithThreeArgsRunnable(JsBridgeApplication engine, String functionName, String firstArg, String secondArg, String thirdArg) {
        this.engine = engine;
        this.functionName = functionName;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:" + functionName + "('"
                + firstArg + "','" + secondArg + "','" + thirdArg + "')");
        if (engine.currentWindow != null) {
            // Only the arguments are escaped. functionName goes in as is and must already be a
            // valid function expression; the call is skipped without a current window.
            engine.currentWindow.loadUrl("javascript:" + functionName + "('" + escapeJs(firstArg) + "','" + escapeJs(secondArg) + "','" + escapeJs(thirdArg) + "')");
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
