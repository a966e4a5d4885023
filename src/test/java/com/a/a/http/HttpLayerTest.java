package com.a.a.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.bradenia.dafy.c2c.util.Md5Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The CODE/DATA reply path, the handler dispatch and the parameter rules of the HTTP layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpLayerTest {

    private static class Recorder extends JsonResponseHandler {
        final List<String> calls = new ArrayList<String>();
        JSONObject json;

        @Override
        public void onJsonResult(JSONObject json, String result, String msg) {
            this.json = json;
            calls.add("result " + result + " " + msg);
        }

        @Override
        public void onFailure(String msg, Object extra) {
            calls.add("failure " + msg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private static void deliver(ResponseHandler handler, int what, int arg1, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void codeDataRequestIsEncryptedAndTheReplyDecodedThroughJsonResponseHandler() throws Exception {
        ParamMap params = new ParamMap();
        params.put("customerId", 123L);
        params.put("strPlatform", "ANDROID");
        String data = Base64DesCodec.encryptDefault(params.toJsonString());
        // the server side reads the same codec under the engine's name
        assertEquals("{\"customerId\":123,\"strPlatform\":\"ANDROID\"}",
                com.android.clientengine.util.Base64DesCrypto.decryptWithDefaultKey(data));

        String payload = "{\"realName\":\"张三 & co\",\"surplusAmount\":100.5}";
        String reply = "{\"CODE\":\"000\",\"MSG\":\"ok\",\"DATA\":\""
                + Base64DesCodec.encryptDefault(URLEncoder.encode(payload, "UTF-8")) + "\"}";
        Recorder handler = new Recorder();
        deliver(handler, 1, HttpConstants.CODE_0, reply);

        assertEquals("[result 000 ok, finish]", handler.calls.toString());
        // DATA is handed on still encrypted, without its URL encoding
        assertEquals(payload, Base64DesCodec.decryptDefault(handler.json.getString("DATA")));
        assertEquals(payload, CodecUtils.decode(URLEncoder.encode(payload, "UTF-8")));
    }

    @Test
    public void failuresReachOnFailureThenOnFinish() {
        Recorder handler = new Recorder();
        deliver(handler, 1, HttpConstants.CODE_5, new BasicHttpResponse(HttpVersion.HTTP_1_1, 500, "err"));
        deliver(handler, 1, HttpConstants.CODE_6, null);
        deliver(handler, 2, HttpConstants.CODE_0, new java.io.IOException("refused"));
        deliver(handler, 1, HttpConstants.CODE_0, "<html>not json</html>");
        assertEquals(8, handler.calls.size());
        assertTrue(handler.calls.get(0).contains("500"));
        for (int i = 0; i < 8; i += 2) {
            assertTrue(handler.calls.get(i).startsWith("failure"));
            assertEquals("finish", handler.calls.get(i + 1));
        }
        assertNull(handler.json);
    }

    @Test
    public void replyWithoutContentTypeReachesOnSuccess() throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new ByteArrayEntity("{\"CODE\":\"000\",\"MSG\":\"ok\"}".getBytes("UTF-8")));
        Recorder handler = new Recorder();
        HttpRequester.getInstance().handleResponse(response, handler);
        ShadowLooper.idleMainLooper();
        assertEquals("[result 000 ok, finish]", handler.calls.toString());
    }

    @Test
    public void appReplyWithoutContentTypeReachesOnSuccess() throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new ByteArrayEntity("{\"CODE\":\"000\",\"MSG\":\"ok\"}".getBytes("UTF-8")));
        Recorder handler = new Recorder();
        HttpClientManager.getInstance().handleResponse(response, null, true, handler);
        ShadowLooper.idleMainLooper();
        assertEquals("[result 000 ok, finish]", handler.calls.toString());
    }

    @Test
    public void paramMapQueryAndJsonRules() {
        ParamMap params = new ParamMap();
        params.put("b", "2");
        params.put("", "dropped");
        params.put("empty", "");
        params.put("a", 1);
        // insertion order, empty keys and values left out, nothing URL-encoded
        assertEquals("b=2&a=1&", params.toQueryString());
        assertEquals("b=2&a=1", params.toQueryString(true));
        // JSON is sorted by key and keeps numbers as numbers
        assertEquals("{\"a\":1,\"b\":\"2\",\"empty\":\"\"}", params.toJsonString());
        assertNull(new ParamMap().toQueryString());
    }

    @Test
    public void jsonParamsSignedQueryIsSortedWithoutTrailingSeparator() {
        JsonParams params = new JsonParams();
        params.put("customerName", "Li");
        params.put("bankNo", "6222");
        params.put("city", "x y");
        assertEquals("bankNo=6222&city=x y&customerName=Li", params.toQueryString());
        // D2: sign = lower-case md5 of that string
        assertEquals(Md5Util.md5("bankNo=6222&city=x y&customerName=Li"), Md5Util.md5(params.toQueryString()).toLowerCase());
        assertEquals("{\"bankNo\":\"6222\",\"city\":\"x y\",\"customerName\":\"Li\"}", params.toJsonString());
    }
}
