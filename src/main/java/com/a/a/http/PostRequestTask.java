/*
 * Runs one POST request on a pool thread. It form-encodes the parameters as UTF-8, builds a fresh
 * client from the manager, executes the request and hands the response to the manager for cookie
 * handling and delivery to the handler. Encoding and transport errors reach the handler as message
 * type 2, with the exception as payload and code CODE_0.
 */
package com.a.a.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/*package*/class PostRequestTask extends BaseTask {
    private final ResponseHandler handler;
    private final String url;
    private final ParamMap params;
    private final boolean useCookies;
    final HttpClientManager manager;

    PostRequestTask(HttpClientManager manager, String url, ParamMap params, boolean useCookies, ResponseHandler handler) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.useCookies = useCookies;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HttpPost httpPost = new HttpPost(url);
            // Values go through toNameValuePairs, so each is turned into text with String.valueOf;
            // the charset set on the manager is not used here.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                    manager.toNameValuePairs(params, url), "UTF-8");
            if (entity != null) {
                httpPost.setEntity(entity);
                DefaultHttpClient client = manager.createHttpClient(useCookies);
                HttpResponse response = client.execute(httpPost);
                manager.handleResponse(response, client, useCookies, handler);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // 消息类型2：请求过程中发生异常
            manager.sendResponse(2, e, handler, HttpConstants.CODE_0);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            manager.sendResponse(2, e, handler, HttpConstants.CODE_0);
        } catch (IOException e) {
            e.printStackTrace();
            manager.sendResponse(2, e, handler, HttpConstants.CODE_0);
        }
    }
}
