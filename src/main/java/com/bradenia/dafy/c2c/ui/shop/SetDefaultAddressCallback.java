/*
 * Handles the reply to a request that makes one address the default. On code 0 the chosen bean
 * becomes app.receiverInfo; in select mode the list screen then closes, and otherwise the reply is
 * parsed again as an address list. Any other code only shows a failure toast and leaves
 * app.receiverInfo unchanged.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class SetDefaultAddressCallback extends BaseActivity.CdoLinkHandler {
    final ReceiverAddressListActivity activity;
    private final ReceiverInfoBean bean;

    SetDefaultAddressCallback(ReceiverAddressListActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, final ReceiverInfoBean bean) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String message) {
        super.onResultCode(cdoResponse, code, message);
        //{0:设置成功}
        activity.logMessage("code = " + code);
        if (code == 0) {
            activity.showLongToast("设置默认收货地址成功");
            activity.app.receiverInfo = bean;
            if (activity.isSelectMode) {
                activity.finish();
            } else {
                // The reply to this request is fed to parseAddressList, so it is read with the
                // same layout as the reply to the list query.
                activity.parseAddressList(cdoResponse);
            }
        } else {
            activity.showLongToast("设置默认收货地址失败");
        }
    }
}
