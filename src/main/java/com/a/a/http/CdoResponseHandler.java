/*
 * Turns a successful XML response body into a TypedRecord, splits it into the cdoResponse payload
 * and the cdoReturn status fields, and delivers both to onCdoResult, which subclasses override.
 */
package com.a.a.http;

import android.text.TextUtils;
import android.util.Log;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public class CdoResponseHandler extends ResponseHandler {

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);

		TypedRecord record = null;
		try {
			record = TypedRecord.fromXml(response);
		} catch (Exception e) {
			Log.w(this.getClass().getSimpleName(), "");
			e.printStackTrace();
			// record stays null after this, so the block below is skipped and onCdoResult never
			// runs for a body that cannot be parsed.
			onFailure("", null);
		}

		if (record != null) {
			TypedRecord cdoResponse = record.getStruct("cdoResponse");
			TypedRecord cdoReturn = record.getStruct("cdoReturn");

			JSONObject json = null;
			int nCode = cdoReturn.getInt("nCode");
			String strText = cdoReturn.getString("strText");
			String strInfo = cdoReturn.getString("strInfo");

			String data = cdoResponse.formatValues();
			if (!TextUtils.isEmpty(data)) {
				// 去掉返回数据中的转义反斜杠，将"{\\"转为"{"
				data = data.replace("\\", "");
				try {
					json = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.w(getClass().getSimpleName(), "转换为jsonObject时发生异常");
				}
			}

			// json stays null when the payload is empty or not valid JSON; nCode, strText and
			// strInfo are still wrapped and passed either way.
			onCdoResult(cdoResponse, json, new HttpResponse2(nCode, strText, strInfo));
		}
	}

	public void onCdoResult(TypedRecord cdoResponse, JSONObject json, HttpResponse2 response) {}

}
