/*
 * Handles one page of the sent red packet list. Each data reply first closes the loading dialog
 * and the pull-to-refresh indicator. On code 0 it stores the total count and total money in the
 * activity and passes the "cdosRedPacketList" records to fillSentPackets. A load-more whose
 * totalAmount equals the known count leaves the totals unchanged and shows an up-to-date toast,
 * unless the count is zero.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.util.Log;
import android.widget.Toast;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class SendedListCallback extends BaseActivity.CdoLinkHandler{

private final boolean refresh;
final SendedRedPacketsActivity activity;
private final boolean loadMore;
    SendedListCallback(SendedRedPacketsActivity activity,BaseActivity baseActivity
            ,boolean useLoading,boolean useTitleLoading,boolean refresh,boolean loadMore){
        baseActivity.super(useLoading,useTitleLoading);
        this.activity=activity;
        this.refresh=refresh;
        this.loadMore=loadMore;
    }

        @Override
        public void onResultData(TypedRecord response,
                HttpResponse2 httpResponse)
        {

            activity.loadingDialog.dismiss();
            activity.refreshList.onRefreshComplete();
            int code = httpResponse.getCode();
            String msg = httpResponse.getMessage();
            if(code == 0)
            {
                // Only a load-more that is not a refresh takes this shortcut: with totalCount 5
                // and a reply of 5, the list is still filled but totalMoney keeps its old value.
                if(!refresh && loadMore){
                    if(response.getInt("totalAmount")==activity.totalCount){
                        if(activity.totalCount!=0){
                            Toast.makeText(activity.getApplicationContext(), "已是最新达赏", Toast.LENGTH_SHORT).show();
                        }
                        activity.fillSentPackets(response.getStructs("cdosRedPacketList"),loadMore);
                        return;
                    }
                }
                activity.totalCount = response.getInt("totalAmount");
                Log.i(activity.logTag, "totle" + activity.totalCount);
                activity.totalMoney = response.getLong("totalMoney");
                TypedRecord[] list = response.getStructs("cdosRedPacketList");
                activity.fillSentPackets(list,loadMore);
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
            // On failure only the refresh indicator is stopped here, whereas the success path also
            // dismisses loadingDialog.
            activity.refreshList.onRefreshComplete();
        }

    }
