/*
 * Turns the pay password dialog's outcome into a JS bridge callback carrying the payInfo given at
 * construction. On a result the dialog is cancelled and the MD5 hash (when encrypted) or the raw
 * input is passed with status "1"; a dismiss passes "cancel" with status "0".
 */
package com.android.clientengine.ui;

import android.app.Dialog;

import com.android.clientengine.callback.DialogListener;
import com.android.clientengine.util.Md5Utils;
import com.android.clientengine.util.ToastUtils;

class PayPasswordDialogListener implements DialogListener {
	final MainActivity activity;
	
	private final boolean encrypted;
	private final String payInfo;
	
	PayPasswordDialogListener(MainActivity activity, boolean encrypted, String payInfo) {
		this.activity = activity;
		this.encrypted = encrypted;
		this.payInfo = payInfo;
	}

	@Override
	public void onShow(Dialog dialog) {
		
	}

	@Override
	public void onResult(String currentPayPwd, Dialog dialog) {
	    String result = Md5Utils.md5(currentPayPwd);
	    dialog.cancel();
	    if (encrypted) {
	    	// A null hash only shows a toast, so the bridge gets no status "1" call in that case.
	    	if (result != null) {
	    		activity.jsBridge.callbackFunctionOpenPayWindow(result, payInfo, "1");
            } else {
            	ToastUtils.showShortToast("支付密码加密异常");
            }
	    } else {
	    	activity.jsBridge.callbackFunctionOpenPayWindow(currentPayPwd, payInfo, "1");
	    }
	}
	
	@Override
    public void onDismiss(Dialog dialog) {
    	activity.jsBridge.callbackFunctionOpenPayWindow("cancel", payInfo, "0");
    }
}
