package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Passes a scan result and its type to callbackRichScan in the current page, result first.
 */
class RichScanCallback implements Runnable {
    final JsBridgeApplication engine;

    private final String scanResult;
    private final String scanType;

    RichScanCallback(JsBridgeApplication engine, String scanResult, String scanType) {
        this.engine = engine;
        this.scanResult = scanResult;
        this.scanType = scanType;
    }

    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:callbackRichScan('"
                + scanResult + "','" + scanType + "')");
        // The scan result is dropped when no window is current.
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callbackRichScan('"
                    + escapeJs(scanResult) + "','" + escapeJs(scanType) + "')");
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
