package com.android.clientengine.jsbridge;

import com.android.clientengine.ClientApp;
import com.android.clientengine.view.ClientWebView;

class CreateWindowRunnable implements Runnable {
    final JsBridgeApplication engine;

    private final String uri;
    private final String finishUri;
    private final String extraData;
    private final String animationType;
    private final String title;
    private final int openMode;

    CreateWindowRunnable(JsBridgeApplication engine, String uri, String finishUri, String extraData, String animationType, String title, int openMode) {
        this.engine = engine;
        this.uri = uri;
        this.finishUri = finishUri;
        this.extraData = extraData;
        this.animationType = animationType;
        this.title = title;
        this.openMode = openMode;
    }

    @Override
    public void run() {
        // The previous window stops taking taps and ClientApp.isOnline is cleared before the new
        // window is built. With no previous window, both are left unchanged.
        if (engine.clickableWindow != null) {
            engine.clickableWindow.setNewClickable(false);
            ClientApp.isOnline = false;
        }
        // The new window becomes currentWindow at once, so later script calls go to it.
        engine.currentWindow = new ClientWebView(engine.activity, engine.mainHandler, engine.rootLayout, uri, title, extraData, finishUri, animationType, openMode);
        engine.currentWindow.setWebviewLoadFinishListenner(JsBridgeApplication.instance);
        // Index 0 puts the new window beneath the existing children, so the window already shown
        // stays on top.
        engine.rootLayout.addView(engine.currentWindow, 0);
    }
}
