package com.a.a.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

class GetTask extends BaseTask {
    final HttpRequester owner;
    private final String url;
    private final ResponseHandler handler;

    GetTask(HttpRequester requester, String url, ResponseHandler handler) {
        this.owner = requester;
        this.url = url;
        this.handler = handler;
    }

    /**
     * Runs on an executor thread, and handleResponse runs there too. Protocol and IO errors reach
     * the handler as what 2 with the exception as obj. Any other exception is printed and also
     * reaches the handler as what 2.
     */
    @Override
    public void run() {
        try {
            HttpGet httpGet = new HttpGet(url);
            Log.i("url", url);
            HttpResponse response = owner.httpClient.execute(httpGet);
            owner.syncCookies();
            owner.handleResponse(response, handler);
        } catch (ClientProtocolException e) {

            e.printStackTrace();
            owner.sendMessage(2, e, handler,
                    0);
        } catch (IOException e) {

            e.printStackTrace();
            owner.sendMessage(2, e, handler,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            owner.sendMessage(2, e, handler,
                    0);
        }
    }
}
