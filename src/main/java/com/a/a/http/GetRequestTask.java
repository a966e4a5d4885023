/*
 * Runs one GET request on a pool thread. It builds a fresh client from the manager, executes the
 * request and hands the response to the manager for cookie handling and delivery to the handler.
 * Transport errors are sent to the handler as message type 2, with the exception as payload.
 */
package com.a.a.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*package*/class GetRequestTask extends BaseTask {
    private final ResponseHandler handler;
    private final String url;
    private final boolean useCookies;
    final HttpClientManager manager;

    GetRequestTask(HttpClientManager manager, String url, boolean useCookies, ResponseHandler handler) {
        this.manager = manager;
        this.url = url;
        this.useCookies = useCookies;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HttpGet httpGet = new HttpGet(url);
            // A new client per request; with useCookies true it is given the manager's shared
            // static cookie store.
            DefaultHttpClient client = manager.createHttpClient(useCookies);
            HttpResponse response = client.execute(httpGet);

            manager.handleResponse(response, client, useCookies, handler);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // 消息类型2：请求过程中发生异常
            manager.sendResponse(2, e, handler, HttpConstants.CODE_0);
        } catch (IOException e) {
            e.printStackTrace();
            manager.sendResponse(2, e, handler, HttpConstants.CODE_0);
        }
    }
}
