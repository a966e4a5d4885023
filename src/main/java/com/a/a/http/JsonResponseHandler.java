/*
 * Parses a successful response body as a JSON object carrying CODE, MSG and DATA, then calls
 * onJsonData and onJsonResult in that order for subclasses to override. Because onSuccess is
 * final, this step always runs.
 */
package com.a.a.http;

import android.text.TextUtils;
import android.util.Log;

import com.bradenia.dafy.c2c.util.Base64DesCodec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准Json数据响应回调类
 * <p>
 * 这里处理了返回的数据，进行转义处理，去掉其中的反斜杠，
 * 例如将 "{\\"语句替换成"{"
 */
public class JsonResponseHandler extends ResponseHandler {

	@Override
	public final void onSuccess(String response) {
		response = response.replace("\\", "");
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			Log.w(this.getClass().getSimpleName(), "转换为JSONObject时发生异常");
			// json stays null, so neither callback runs after a parse failure.
			onFailure("", null);
			e.printStackTrace();
		}

		if (json != null) {
			final String CODE = json.optString("CODE");
			final String MSG = json.optString("MSG");
			String DATA = json.optString("DATA");
			if (!TextUtils.isEmpty(DATA)) {
				// DATA is decrypted, URL-decoded as UTF-8 and encrypted again, so callbacks
				// receive it still encrypted; if decryption gives empty text, the original DATA is
				// kept.
				DATA = Base64DesCodec.decryptDefault(DATA);
				if (!TextUtils.isEmpty(DATA)) {
					try {
						json.put("DATA", Base64DesCodec.encryptDefault(URLDecoder.decode(DATA, "UTF-8")));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			onJsonData(json);
			onJsonResult(json, CODE, MSG);
		}
	}

	public void onJsonResult(JSONObject json, String result, String msg) {}

	/**
	 * JSON解析成功时回调
	 * 
	 * @param json
	 *            转换后的json对象
	 */
	public void onJsonData(JSONObject json) {}

}
