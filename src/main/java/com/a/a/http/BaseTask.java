package com.a.a.http;

/**
 * Does nothing by itself. HttpRequester keeps the last queued request under this type.
 */
public class BaseTask implements Runnable {
    @Override
    public void run() {
        // nothing to do
    }
}
