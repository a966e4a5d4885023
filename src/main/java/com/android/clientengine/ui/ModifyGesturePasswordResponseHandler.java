/*
 * Handles the server's answer to the password check before a gesture change: code 0 opens the
 * set-gesture screen, 1 shows the server message or a default error in a retry dialog, -1 a fixed
 * error. Request failures re-enable the dialog buttons and show a notice.
 */
package com.android.clientengine.ui;

import android.util.Log;

import com.a.a.http.CdoResponseHandler;
import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;

import org.json.JSONObject;

class ModifyGesturePasswordResponseHandler extends CdoResponseHandler {
	final ModifyGesturePasswordActivity activity;
	
	ModifyGesturePasswordResponseHandler(ModifyGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCdoResult(TypedRecord info, JSONObject obj,
			HttpResponse2 resp) {
		super.onCdoResult(info, obj, resp);
        int code = resp.getCode();
        String message = resp.getMessage();
        if (code == 0) {
            activity.openSetGesture();
        } else {
            if (code == 1) {
            	activity.showRetryDialog(message == null ? "密码输入错误" : message);
            } else if (code == -1) {
            	activity.showRetryDialog("数据库操作异常");
            }
        }
        // Runs for every code, so an unknown code only closes the dialog, showing nothing.
        activity.verifyDialog.dismiss();
	}
	
	@Override
    public void onFailure(String error, Object err_obj) {
        super.onFailure(error, err_obj);
        Log.i(activity.tag, "onFailure" + error);
        activity.enableDialogButtons();        
        activity.showNotice("请求服务器失败");
    }
}
