package com.a.a.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Message;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A CDO reply as the server sends it, dispatched as HttpClientManager posts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdoResponseHandlerTest {

    private static class Recorder extends CdoResponseHandler {
        final List<String> calls = new ArrayList<String>();
        TypedRecord record;
        JSONObject json;
        HttpResponse2 status;

        @Override
        public void onCdoResult(TypedRecord cdoResponse, JSONObject json, HttpResponse2 response) {
            record = cdoResponse;
            this.json = json;
            status = response;
            calls.add("result");
        }

        @Override
        public void onFailure(String msg, Object extra) {
            calls.add("failure");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private static Recorder deliver(String body) {
        Recorder handler = new Recorder();
        Message message = new Message();
        message.what = 1;
        message.arg1 = HttpConstants.CODE_0;
        message.obj = body;
        handler.sendMessage(message);
        ShadowLooper.idleMainLooper();
        return handler;
    }

    @Test
    public void cdoReplyReachesOnCdoResultWithCodeAndPayload() throws Exception {
        Recorder handler = deliver("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CDO>"
                + "<CDOF N=\"cdoReturn\"><CDO><NF N=\"nCode\" V=\"-1\"/><STRF N=\"strText\" V=\"余额不足\"/>"
                + "<STRF N=\"strInfo\" V=\"detail\"/></CDO></CDOF>"
                + "<CDOF N=\"cdoResponse\"><CDO><LF N=\"lBalance\" V=\"12345\"/><STRF N=\"strName\" V=\"a&amp;b\"/>"
                + "<CDOAF N=\"cdoList\"><CDO><NF N=\"nId\" V=\"7\"/></CDO></CDOAF></CDO></CDOF></CDO>");

        assertEquals("[result, finish]", handler.calls.toString());
        assertEquals(-1, handler.status.getCode());
        assertEquals("余额不足", handler.status.getMessage());
        assertEquals(12345L, handler.record.getLong("lBalance"));
        assertEquals(7, handler.record.getStructs("cdoList")[0].getInt("nId"));
        assertEquals(12345L, handler.json.getLong("lBalance"));
        assertEquals("a&b", handler.json.getString("strName"));
    }

    @Test
    public void unreadableReplyIsAFailure() {
        Recorder handler = deliver("not xml");
        assertEquals("[failure, finish]", handler.calls.toString());
        assertNull(handler.status);
    }
}
