/*
 * Sends the KC screen's verification parameters off the UI thread. Only an HTTP 200 reply has its
 * body read and handed, together with the content charset, to the status parser. An exception is
 * caught and printed and does not reach the UI. When the work ends, onPostExecute runs on the UI
 * thread and asks UiUtil to dismiss progressDialog.
 */
package com.welmebex.mp.lib.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import com.welmebex.mp.lib.parser.StatusResponseParser;
import com.welmebex.mp.lib.util.HttpUtil;
import com.welmebex.mp.lib.util.UiUtil;

@SuppressWarnings({"unchecked","rawtypes"})
class QuickKCSmsTask extends AsyncTask {

    final PEQuickKCUI ui;
    private ProgressDialog progressDialog;
    private HashMap<String, String> params;

    QuickKCSmsTask(PEQuickKCUI ui) {
        this.ui = ui;
    }

    // The raw AsyncTask passes an Object array, which is cast to Void[], so whatever array is
    // handed to execute must pass that cast.
    protected Object doInBackground(Object aobj[]) {
        return requestData((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        onRequestDone((Void) obj);
    }

    protected void onPreExecute() {
    }

    protected Void requestData(Void avoid[]) {
        try {
            HttpResponse response = HttpUtil.post(ui.buildVerifyParams());
            // A null response or any status other than 200 skips parsing, and the task returns
            // null either way.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String charset = EntityUtils.getContentCharSet(entity);
                // The value the parser returns is not stored, and the task still returns null.
                StatusResponseParser.parseStatus(PEQuickKCUI.readStream(entity.getContent()),
                        charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onRequestDone(Void result) {
        UiUtil.dismissProgressDialog(progressDialog);
    }

}
