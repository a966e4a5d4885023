/*
 * Handles the server's answer to the password check: resp's code picks the path. 0 notifies the JS
 * bridge, hides the loading dialog if shown and finishes the activity; 1 shows the server message
 * or a default error in a retry dialog, -1 a fixed error. A request failure re-enables the dialog
 * buttons and shows a notice.
 */
package com.android.clientengine.ui;

import android.util.Log;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.a.a.http.CdoResponseHandler;
import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;

import org.json.JSONObject;

class CloseGesturePasswordResponseHandler extends CdoResponseHandler {
	final CloseGesturePasswordActivity activity;
	
	CloseGesturePasswordResponseHandler(CloseGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCdoResult(TypedRecord info, JSONObject obj,
			HttpResponse2 resp) {
		super.onCdoResult(info, obj, resp);
		
        int code = resp.getCode();
        String message = resp.getMessage();
        if (code == 0) {
        	JsBridgeApplication jsBridge = JsBridgeApplication.getInstance(null, null);
			jsBridge.callBackVerifyGesturePasswordClose();
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
            activity.finish();
        } else {
            if (code == 1) {
            	activity.showRetryDialog(message == null ? "密码输入错误" : message);
            } else if (code == -1) {
            	activity.showRetryDialog("数据库操作异常");
            }
        }
        // Runs for every code, so an unknown code only closes the verification dialog with no
        // message.
        activity.verifyDialog.dismiss();
	}
	
	@Override
    public void onFailure(String error, Object err_obj) {
        super.onFailure(error, err_obj);
        Log.i(activity.tag, "onFailure" + error);         
        // Undoes the button lock set in the dialog listener's onResult so the user can submit
        // again.
        activity.enableDialogButtons();
        activity.showNotice("请求服务器失败");
    }
}
