package com.android.clientengine.jsbridge;

import android.os.Handler;
import android.os.Message;

class EngineHandler extends Handler {
    final JsBridgeApplication engine;

    EngineHandler(JsBridgeApplication engine) {
        super();
        this.engine = engine;
    }

    /**
     * Every message posts callback 1, whatever its what field or payload holds.
     */
    @Override
    public void handleMessage(Message msg) {
        engine.postCallback(1);
    }
}
