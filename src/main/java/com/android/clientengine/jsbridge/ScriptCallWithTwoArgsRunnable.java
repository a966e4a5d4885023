package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Calls any named page function with two quoted string arguments.
 */
class ScriptCallWithTwoArgsRunnable implements Runnable {
    final JsBridgeApplication engine;

    private final String functionName;
    private final String firstArg;
    private final String secondArg;

    ScriptCallWithTwoArgsRunnable(JsBridgeApplication engine, String functionName, String firstArg, String secondArg) {
        this.engine = engine;
        this.functionName = functionName;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }


    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:" + functionName + "('"
                + firstArg + "','" + secondArg + "')");
        if (engine.currentWindow != null) {
            // functionName is not escaped and is inserted as is, so it must already be a valid
            // function expression. Only the two arguments are escaped.
            engine.currentWindow.loadUrl("javascript:" + functionName + "('" + escapeJs(firstArg) + "','" + escapeJs(secondArg) + "')");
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
