/*
 * Network callback for the shop data request. On success it posts the raw response string to the
 * activity's handler as a what=0 message, so parsing and marker drawing happen in
 * DafyCooperationShopsMapHandler; on failure it shows a short toast and logs the error.
 */
package com.android.clientengine.ui;

import android.os.Message;
import android.widget.Toast;

import com.android.clientengine.util.LogUtil;
import com.android.clientengine.util.NetRequest;

class DafyCooperationShopsDataCallback implements NetRequest.ResponseCallback {
	final DafyCooperationShopsMapViewActivity activity;
	
	DafyCooperationShopsDataCallback(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

        try {
            Message message = activity.handler.obtainMessage(0);
            message.obj = result;
            LogUtil.info("DafyCooperationShopsMapViewActivity", "result = " + result);
            message.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();

        }
	}

	@Override
	public void onFailure(String error) {
        Toast.makeText(activity.getApplicationContext(), "加载失败！", Toast.LENGTH_SHORT).show();
        LogUtil.info("DafyCooperationShopsMapViewActivity", "百度 result onFail()" + error);
	}
	
}
