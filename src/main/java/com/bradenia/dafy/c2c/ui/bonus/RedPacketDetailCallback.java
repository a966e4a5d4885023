/*
 * Loads a red packet's details for the ready-to-pay screen. On code 0 the "cdoRedPacketDetail"
 * record goes to the activity's showPacketDetail; any other code shows the server message. Error
 * responses pass through the base handler first and then also appear as a toast.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class RedPacketDetailCallback extends BaseActivity.CdoLinkHandler{

final SendDetailsReadyPayActivity activity;
    RedPacketDetailCallback(SendDetailsReadyPayActivity activity,BaseActivity baseActivity
            ,boolean useLoading,boolean useTitleLoading){
        baseActivity.super(useLoading,useTitleLoading);
        this.activity=activity;
    }

        @Override
        public void onResultData(TypedRecord response,
                HttpResponse2 httpResponse)
        {
            // Success is judged by the HTTP response's code, not by a field inside the record.
            int code = httpResponse.getCode();
            String msg = httpResponse.getMessage();
            if(code == 0)
            {
                TypedRecord data = response.getStruct("cdoRedPacketDetail");
                activity.showPacketDetail(data);
            }
            else
            {
                activity.showToast(msg);
            }
        }
        
        @Override
        public void onErrorResponse(String msg, HttpResponse2 httpResponse)
        {
            super.onErrorResponse(msg, httpResponse);
            activity.showToast(msg);
        }

    }
