/*
 * Routes the version request result. Code 0 with a record passes its cdoVersion struct to
 * handleVersionResponse for the external type or to checkInternalVersion for the internal type.
 * Codes -1 and 1 show the server message in the retry/exit dialog. A transport failure shows a
 * toast plus the network dialog.
 */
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
			// A success code without a parsed record is treated the same as having no connection.
			if (cdoResponse == null) {
				CheckVersionController.showMessageDialog(context, "无法链接服务器，请检查您的网络");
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
			CheckVersionController.showMessageDialog(context, message);
		} else if (responseCode == 1) {
			Log.i(CheckVersionController.TAG, "onSuccess"+message);
			CheckVersionController.showMessageDialog(context, message);
		}
	}

	@Override
	public void onFailure(String msg, Object extra) {
		super.onFailure(msg, extra);
		Log.i(CheckVersionController.TAG, "onFailure"+msg);
		// The raw failure text is shown briefly, and the blocking dialog then offers retry or
		// exit.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		CheckVersionController.showMessageDialog(context, "无法链接服务器，请检查您的网络");
	}
}
