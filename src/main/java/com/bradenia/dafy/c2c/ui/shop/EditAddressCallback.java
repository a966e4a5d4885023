/*
 * Handles the server reply to an edit of an existing receiver address. It keeps the edited fields
 * and the address id so that, on code 0, they are saved through saveDefaultAddress before
 * ReceiverAddressSetActivity closes. Every reply and every transport error re-enables the commit
 * button. Codes other than 0 and -1 show a generic unknown-error toast instead of the server
 * message.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class EditAddressCallback extends BaseActivity.CdoLinkHandler {

    final ReceiverAddressSetActivity activity;
    /**
     * Boxed Long, passed as is to saveDefaultAddress; unlike the add flow, there is no check that
     * the id is positive.
     */
    private final Long addressId;
    private final String name;
    private final String phone;
    private final String address;
    private final String zipCode;

    EditAddressCallback(ReceiverAddressSetActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, Long addressId, String name, String phone, String address, String zipCode) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.addressId = addressId;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.zipCode = zipCode;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String message) {
        super.onResultCode(cdoResponse, code, message);
        activity.commitButton.setEnabled(true);
        //{-1:数据库操作异常} {0:修改地址成功 }
        activity.logMessage("code = " + code);
        switch (code) {
            case -1: //数据库异常!
                activity.showLongToast("数据库操作异常！");
                break;
            case 0: //修改地址成功!
                activity.showLongToast("修改地址成功");
                // The id comes from the caller rather than from the reply, so this path never
                // reads cdoResponse.
                activity.saveDefaultAddress(addressId, name, phone, address, zipCode);
                activity.finish();
                break;
            default:
                activity.showLongToast("未知异常");
                break;
        }
    }

    @Override
    public void onErrorMessage(String message) {
        super.onErrorMessage(message);
        activity.commitButton.setEnabled(true);
    }
}
