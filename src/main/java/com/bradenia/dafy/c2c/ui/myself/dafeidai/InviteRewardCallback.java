/*
 * Handles the invite-reward reply for InviteRewardActivity. On code 0 it stores the total,
 * red-packet and investment reward amounts in the activity and calls registerListeners. Failure is
 * shown to the user: a non-zero code and an error response both raise the same toast, and neither
 * stores any amount.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.store.value.HttpResponse2;

class InviteRewardCallback extends BaseActivity.CdoLinkHandler {
    final InviteRewardActivity activity;

    InviteRewardCallback(InviteRewardActivity activity, BaseActivity base, boolean useLoading, boolean useTitleLoading) {
        base.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultData(TypedRecord cdoResponse, HttpResponse2 response) {
        activity.logMessage("请求成功");
        int code = response.getCode();
        activity.logMessage((new StringBuilder("code=")).append(code).toString());
        if (code == 0) {
            activity.logMessage((new StringBuilder("cdoResponse=")).append(cdoResponse.toString()).toString());
            activity.totalCents = cdoResponse.getLong("lRewardAmount");
            activity.redPacketCents = cdoResponse.getLong("lHBAmount");
            activity.investRewardCents = cdoResponse.getLong("lTZAmount");
            activity.registerListeners();
        } else {
            activity.showToast("数据获取失败!");
        }
    }

    /**
     * Runs instead of onResultData when the request itself fails, so the activity's amounts keep
     * their earlier values.
     */
    @Override
    public void onErrorResponse(String msg, HttpResponse2 response) {
        activity.showToast("数据获取失败!");
        activity.logMessage("请求失败 onFailure");
    }
}
