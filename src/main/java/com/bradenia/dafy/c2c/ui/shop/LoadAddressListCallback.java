/*
 * Handles the reply to the address-list query for ReceiverAddressListActivity. On code 0 it shows
 * the list and parses the reply; otherwise it hides the list behind an empty message. Code 1 means
 * the user has no addresses yet, and any other code also shows a failure toast.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class LoadAddressListCallback extends BaseActivity.CdoLinkHandler {
    final ReceiverAddressListActivity activity;

    LoadAddressListCallback(ReceiverAddressListActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String message) {
        super.onResultCode(cdoResponse, code, message);
        //{0:查询成功} {1:用户无此收货地址}
        activity.logMessage("code = " + code);
        if (code == 0) {
            // The list is made visible before parseAddressList runs.
            activity.setListVisible(true);
            activity.parseAddressList(cdoResponse);
        } else if (code == 1) {
            activity.setListVisible(false);
            activity.emptyMessage.setText("您还没有添加地址");
        } else {
            activity.setListVisible(false);
            activity.emptyMessage.setText("获取收货地址列表失败");
            activity.showLongToast("获取收货地址列表失败");
        }
    }
}
