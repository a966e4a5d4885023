package com.bradenia.dafy.c2c.ui;

import android.util.Log;

import com.cdo.client.data.struct.CdoStruct;
import com.a.a.http.CdoResponseHandler;
import com.cdo.client.result.ReturnStatus;

import org.json.JSONObject;

/**
 * 版本检测
 */
class UpdateCheckCallback extends CdoResponseHandler {
	final UpDateActivity activity;
	UpdateCheckCallback(UpDateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCdoResult(CdoStruct cdoResponse, JSONObject cdoObject, ReturnStatus response) {
		super.onCdoResult(cdoResponse, cdoObject, response);
		int status = response.getStatus();
		String desc = response.getDescription();
		if (status == 0) {
			if (cdoResponse == null) {
				activity.checkNetwork();
			} else {
				Log.i(activity.activityName, "cdoResponse=" + cdoResponse.toString());
				activity.handleVersionResponse(cdoResponse.getStruct("cdoVersion"));
			}
		} else if (status == -1) {
			Log.i(activity.activityName, "onSuccess" + desc);
			activity.checkNetwork();
			
		} else if (status == 1) {
			Log.i(activity.activityName, "onSuccess" + desc);
			activity.checkNetwork();
		}
	}

	@Override
	public void onFailure(String msg, Object responseBody) {
		super.onFailure(msg, responseBody);
		Log.i(activity.activityName, "onFailure" + msg);
		activity.checkNetwork();
	}
}
