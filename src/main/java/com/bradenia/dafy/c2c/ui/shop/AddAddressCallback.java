/*
 * Handles the server reply to an add-address request from ReceiverAddressSetActivity. It keeps the
 * submitted name, phone, address and zip code so they can be stored as the default address once
 * the server confirms. Every reply and every transport error re-enables the activity's commit
 * button, so the form can be submitted again. On code 0 the screen closes, known failure codes
 * show a fixed toast, and any other code shows the server's own message.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class AddAddressCallback extends BaseActivity.CdoLinkHandler {
    final ReceiverAddressSetActivity activity;
    private final String name;
    private final String phone;
    private final String address;
    private final String zipCode;

    AddAddressCallback(ReceiverAddressSetActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, String name, String phone, String address, String zipCode) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.zipCode = zipCode;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String message) {
        super.onResultCode(cdoResponse, code, message);
        // Re-enabled before the code is examined, so every reply code leaves the button usable
        // again.
        activity.commitButton.setEnabled(true);
        //{-1:数据库操作异常} {0:添加地址成功 } {1:该地址已存在} {2:收货地址过多}
        activity.logMessage("code = " + code);
        switch (code) {
            case -1: //数据库异常!
                activity.showLongToast("数据库操作异！");
                break;
            case 0: //添加地址成功!
                activity.showLongToast("添加地址成功");
                //收货地址Id
                long addressId = cdoResponse.getLong("lAddressId");
                activity.logMessage("addressId = " + addressId);
                // An id of 0 or less means no usable id came back: the address exists on the
                // server but is not saved as default, and the user is asked to pick it again. The
                // screen closes in both cases.
                if (addressId > 0) {
                    activity.saveDefaultAddress(addressId, name, phone, address, zipCode);
                } else {
                    activity.showLongToast("添加地址成功，请重新选择收货地址！");
                }
                activity.finish();
                break;
            case 1: //该地址已经存在!
                activity.showLongToast("该地址已存在");
                break;
            case 2: //收货地址过多
                activity.showLongToast("收货地址过多");
                break;
            default:
                activity.showLongToast(message);
                break;
        }
    }

    @Override
    public void onErrorMessage(String message) {
        super.onErrorMessage(message);
        activity.commitButton.setEnabled(true);
    }
}
