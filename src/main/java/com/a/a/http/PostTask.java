/*
 * Runs one form POST on an executor thread. The ParamMap becomes UTF-8 form pairs through the
 * owner's buildPairs, the owner's current client executes the request, and the response goes to
 * the owner's handleResponse. Encoding, protocol and IO failures reach the handler through
 * sendMessage as what 2, with the exception as obj.
 */
package com.a.a.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;

class PostTask extends BaseTask {

    final HttpRequester owner;
    private final String url;
    private final ParamMap params;
    private final ResponseHandler handler;

    PostTask(HttpRequester owner, String url, ParamMap params, ResponseHandler handler) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            HttpPost httpPost = new HttpPost(url);
            Log.i("url", url);
            // Names the same UTF-8 charset that the form entity below encodes with.
            httpPost.setHeader(HTTP.CONTENT_TYPE,
                    "application/x-www-form-urlencoded; charset=utf-8");


            try {
                // Each name and value is percent-encoded in UTF-8 here, which is why the POST path
                // passes the XML unencoded.
                UrlEncodedFormEntity entity=new UrlEncodedFormEntity( owner.buildPairs(params, url),"UTF-8");
                if (entity != null) {
                    httpPost.setEntity(entity);
                    // Runtime exceptions are not caught in this method, so one ends the task with
                    // no message to the handler after onStart.
                    HttpResponse response = owner.httpClient.execute(httpPost);
                    owner.syncCookies();
                    owner.handleResponse(response, handler);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                owner.sendMessage(2, e, handler, 0);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            owner.sendMessage(2, e, handler, 0);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            owner.sendMessage(2, e, handler, 0);
        } catch (IOException e) {
            e.printStackTrace();
            owner.sendMessage(2, e, handler, 0);
        }
    }
}
