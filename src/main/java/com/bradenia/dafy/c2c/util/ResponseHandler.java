/*
 * Relays messages to an HttpCallback on the thread that owns this Handler. what 0 sends the
 * bundle's "result" string to onSuccess and what 1 sends it to onFailure; other codes are ignored.
 */
package com.bradenia.dafy.c2c.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

    private final HttpUtils.HttpCallback callback;

    /**
     * The implicit Handler() constructor binds to the Looper of the thread that creates this
     * object.
     */
    ResponseHandler(final HttpUtils.HttpCallback httpCallback) {
        callback = httpCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case 0:
                    String result = b.getString("result");
                    callback.onSuccess(result);
                    break;
                case 1:
                    String msg1 = b.getString("result");
                    callback.onFailure(msg1);
                    break;
                default:
                    break;
            }
        }
    }
}
