package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Calls a named page function with three quoted arguments after a failed response, with the
 * session token in the middle.
 */
class JsCallbackObjectRunnable implements Runnable {
    final JsCallbackAdapter owner;
    private final String functionName;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    JsCallbackObjectRunnable(JsCallbackAdapter owner, String functionName, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.functionName = functionName;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:" + functionName + "('"
                + firstArg + "','<token>','" + thirdArg + "')");
        // Nothing is loaded when no window is current. functionName goes
        // in unescaped.
        if (owner.engine.currentWindow == null) {
            return;
        }
        owner.engine.currentWindow.loadUrl("javascript:" + functionName + "('"
                + escapeJs(firstArg) + "','" + escapeJs(secondArg) + "','" + escapeJs(thirdArg) + "')");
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
