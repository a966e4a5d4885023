/*
 * Handles the agreement response for DafyAgreementActivity. On result code 0 it stores the
 * response record's string form as the agreement content and makes the activity load it. Any other
 * code is only logged.
 */
package com.bradenia.dafy.c2c.ui.dafyloan;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class AgreementResponseCallback extends BaseActivity.CdoLinkHandler{

	final DafyAgreementActivity activity;

    AgreementResponseCallback(DafyAgreementActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        // CdoLinkHandler is an inner class of BaseActivity, so its constructor needs an enclosing
        // BaseActivity instance, passed here with qualified super syntax.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override 
	public void onResultData(TypedRecord cdoResponse, HttpResponse2 responseHeader) {
        activity.logMessage("请求成功");
        int code = responseHeader.getCode();
        activity.logMessage("code="+code);
        if(code == 0){
        	activity.logMessage("cdoResponse="+cdoResponse.toString());


            // Order matters: registerListeners URL-encodes agreementContent, so the field must be
            // assigned before that call.
            activity.agreementContent = cdoResponse.toString();
            activity.registerListeners();
		}else{
			activity.logMessage("code不等于0");
		}
	}


}
