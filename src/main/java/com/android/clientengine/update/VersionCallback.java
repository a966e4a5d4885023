package com.android.clientengine.update;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.store.value.HttpResponse2;

import org.json.JSONObject;

class VersionCallback extends CdoResponseHandler {
	private final Context context;
	private final int requestType;

	VersionCallback(Context context, int requestType) {
		super();
		this.context = context;
		this.requestType = requestType;
	}

	@Override
	public void onCdoResult(TypedRecord cdoResponse,
			JSONObject jsonResult, HttpResponse2 response) {
		super.onCdoResult(cdoResponse, jsonResult, response);
		int responseCode = response.getCode();
		String message = response.getMessage();
		
		if (responseCode == 0) {
			if (cdoResponse == null) {
				CheckVersionController.checkVersion(context, requestType);
			} else {
				Log.i(CheckVersionController.TAG, "cdoResponse=" + cdoResponse.toString());
				switch (requestType) {
				case CheckVersionController.TYPE_EXTERNAL:
					CheckVersionController.handleVersionResponse(cdoResponse.getStruct("cdoVersion"), context);
					break;
				case CheckVersionController.TYPE_INTERNAL:
					CheckVersionController.checkInternalVersion(cdoResponse.getStruct("cdoVersion"),context);
					break;
				}
			}
		}  else if (responseCode == -1) {
			Log.i(CheckVersionController.TAG, "onSuccess"+message);
			CheckVersionController.checkVersion(context, requestType);
		} else if (responseCode == 1) {
			Log.i(CheckVersionController.TAG, "onSuccess"+message);
			CheckVersionController.checkVersion(context, requestType);
		}
	}

	@Override
	public void onFailure(String msg, Object extra) {
		super.onFailure(msg, extra);
		Log.i(CheckVersionController.TAG, "onFailure"+msg);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		CheckVersionController.checkVersion(context, requestType);
	}
}
