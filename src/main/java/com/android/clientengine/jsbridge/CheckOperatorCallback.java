package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Passes an operator check result to the page in the current window by calling
 * callbackFunctionCheckOperator with both values as quoted string arguments.
 */
class CheckOperatorCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String operatorName;
    private final String operatorStatus;

    CheckOperatorCallback(JsBridgeApplication engine, String operatorName, String operatorStatus) {
        this.engine = engine;
        this.operatorName = operatorName;
        this.operatorStatus = operatorStatus;
    }


    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:callbackFunctionCheckOperator('"
                + operatorName + "','" + operatorStatus + "')");
        // With no current window there is no page to call, so the result is dropped.
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callbackFunctionCheckOperator('"
                    + escapeJs(operatorName) + "','" + escapeJs(operatorStatus) + "')");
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
