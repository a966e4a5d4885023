package com.android.clientengine.jsbridge;

import com.a.a.http.ResponseHandler;

/**
 * Routes an HTTP result back to a named page function, posting to the main handler so the page is
 * called on the UI thread.
 */
class JsCallbackAdapter extends ResponseHandler {
    final JsBridgeApplication engine;
    private final String functionName;
    private final String firstArg;
    private final String secondArg;

    JsCallbackAdapter(JsBridgeApplication engine, String functionName, String firstArg, String secondArg) {
        this.engine = engine;
        this.functionName = functionName;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onSuccess(String response) {
        // The response is placed between firstArg and secondArg, as the middle argument.
        engine.mainHandler.post(new JsCallbackStringRunnable(this, functionName, firstArg, response, secondArg));
    }

    @Override
    public void onFailureXml(String result, Object response, String sessionToken) {
        // On failure the session token takes the response's place; result and response are not
        // passed on.
        engine.mainHandler.post(new JsCallbackObjectRunnable(this, functionName, firstArg, sessionToken, secondArg));
    }
}
