/*
 * Receives the HTTP result of a nearby-shops query. On success it forwards the response text to
 * the activity's handler as message 0. On failure it shows a load-failure toast and logs the
 * result.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;
import android.widget.Toast;

import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;

class ShopsResultCallback implements HttpUtils.HttpCallback {
    final DafyCooperationShopsMapViewActivity activity;

     ShopsResultCallback(DafyCooperationShopsMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // obtainMessage(0) ties the message to activity.handler, so sendToTarget moves parsing
            // and marker drawing onto that handler's thread, whatever thread this callback runs
            // on.
            Message msg = activity.handler.obtainMessage(0);
            msg.obj = result;
            LogUtils.log("DafyCooperationShopsMapViewActivity",
                    "result = " + result);
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        Toast.makeText(activity.getApplicationContext(), "加载失败！",
                Toast.LENGTH_SHORT).show();
        LogUtils.log("DafyCooperationShopsMapViewActivity",
                "百度 result onFail()" + result);
    }
}
