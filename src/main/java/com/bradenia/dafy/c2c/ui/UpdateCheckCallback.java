/*
 * Handles the server's version-check reply for UpDateActivity. Code 0 with a record passes that
 * record's "cdoVersion" struct to handleVersionResponse. Code 0 without a record, codes -1 and 1,
 * and transport failures all fall back to activity.checkNetwork. Any other code does nothing after
 * the superclass call.
 */
package com.bradenia.dafy.c2c.ui;

import android.util.Log;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.store.value.HttpResponse2;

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
	public void onCdoResult(TypedRecord cdoResponse, JSONObject cdoObject, HttpResponse2 response) {
		super.onCdoResult(cdoResponse, cdoObject, response);
		int status = response.getCode();
		String desc = response.getMessage();
		if (status == 0) {
			// A success code without a record is treated the same as a failure.
			if (cdoResponse == null) {
				activity.checkNetwork();
			} else {
				Log.i(activity.activityName, "cdoResponse=" + cdoResponse.toString());
				activity.handleVersionResponse(cdoResponse.getStruct("cdoVersion"));
			}
		} else if (status == -1) {
			// Codes -1 and 1 are handled identically: the message is logged and the network check
			// runs again.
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
		// A transport failure takes the same path as an error code.
		activity.checkNetwork();
	}
}
