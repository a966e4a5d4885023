package com.android.clientengine.jsbridge;

import android.util.Log;

/**
 * Tells the page the gesture verification window was closed; the call takes no arguments, so
 * nothing needs escaping.
 */
class VerifyGesturePasswordCloseCallback implements Runnable {
    final JsBridgeApplication engine;

    VerifyGesturePasswordCloseCallback(JsBridgeApplication engine) {
        this.engine = engine;
    }


    @Override
    public void run() {
        Log.i("ClientEngine", "javascript:callBackVerifyGesturePasswordClose()");
        if (engine.currentWindow != null)
            engine.currentWindow.loadUrl("javascript:callBackVerifyGesturePasswordClose()");
    }
}
