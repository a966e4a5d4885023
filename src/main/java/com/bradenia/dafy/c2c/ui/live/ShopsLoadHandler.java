/*
 * Handles message 0, which ShopsResultCallback posts with the response text in obj. It parses the
 * text into activity.shops and adds map markers for them. An exception in parsing or marker
 * creation shows a load-failure toast and logs the cause. Other message codes are ignored.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradenia.dafy.c2c.util.LogUtils;

class ShopsLoadHandler extends Handler {
    final DafyCooperationShopsMapViewActivity activity;

     ShopsLoadHandler(DafyCooperationShopsMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Catching Exception covers a null or non-String obj and malformed text, so such a
                // response ends in the toast instead of an uncaught error on the handler's thread.
                try {
                    String resultStr;
                    resultStr = (String) msg.obj;
                    activity.parseShopList(resultStr);
                    LogUtils.log(
                            "DafyCooperationShopsMapViewActivity",
                             "集合里的数据有" + activity.shops.size() + "个");
                    activity.addMarkers(activity.shops);
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "加载失败！",
                            Toast.LENGTH_SHORT).show();
                    LogUtils.log(
                            "DafyCooperationShopsMapViewActivity",
                            ("解析百度云服务器返回数据失败! +e"+e.getCause()));
                }
                break;
            default:
                break;
        }
    }
}
