/*
 * Handles the reply to an address-list request on the order commit screen. It looks for the entry
 * flagged as default, copies it into app.receiverInfo and switches the screen to its has-address
 * state. If entries exist but none is the default, it shows a non-cancelable prompt whose confirm
 * button, an AddressSettingDialogCallback, opens the address list screen. An empty list, or result
 * code 1, calls setAddressMode(false). It reads and writes the activity's app, views and
 * alertDialog field directly.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class AddressListCallback extends BaseActivity.CdoLinkHandler {

    /** 外部类的对象. */
    final CommitOrderActivity commitOrderActivity;

    AddressListCallback(CommitOrderActivity commitOrderActivity, BaseActivity baseActivity,
            boolean useLoading, boolean useTitleLoading) {
        // CdoLinkHandler is an inner class of BaseActivity, so its constructor has to be invoked
        // on an enclosing BaseActivity instance. The two loading flags are passed through
        // unchanged.
        baseActivity.super(useLoading, useTitleLoading);
        this.commitOrderActivity = commitOrderActivity;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String msg) {
        // The base handler runs first, before any branching on the code.
        super.onResultCode(cdoResponse, code, msg);
        commitOrderActivity.logMessage("code = " + code);
        if (code == 0) {
            if (cdoResponse != null) {
                TypedRecord[] cdosAddressList = cdoResponse.getStructs("cdoAddressList");
                commitOrderActivity.logMessage("cdoAddressList = " + cdosAddressList);

                boolean isDefaultAddress = false;

                // A null or zero-length list goes to the else branch and is handled the same way
                // as code 1.
                if (cdosAddressList != null && cdosAddressList.length > 0) {
                    commitOrderActivity.logMessage("收货地址条数：" + cdosAddressList.length);
                    // Only the first entry with nIsDefault equal to 1 is used, and the break ends
                    // the scan. For flags [0, 1, 1] the second entry is copied and the third is
                    // ignored.
                    for (TypedRecord addressBean : cdosAddressList) {
                        // 取出该结构体中的默认值
                        int defaultValue = addressBean.getInt("nIsDefault");
                        if (defaultValue == 1) {
                            // 用户选择的默认的
                            commitOrderActivity.app.receiverInfo = new ReceiverInfoBean();
                            commitOrderActivity.app.receiverInfo.setAddressId(addressBean
                                    .getLong("addressId"));
                            commitOrderActivity.app.receiverInfo.setReceiverName(addressBean
                                    .getString("strConsigneeName"));
                            commitOrderActivity.app.receiverInfo.setReceiverPhone(addressBean
                                    .getString("strMobile"));
                            commitOrderActivity.app.receiverInfo.setReceiverDistrict(addressBean
                                    .getString("strFullDistrictName"));
                            commitOrderActivity.app.receiverInfo
                                    .setReceiverDetailsAddress(addressBean.getString("strAddress"));
                            // This is always true here, because the branch is entered only when
                            // nIsDefault is 1.
                            boolean isDefault = addressBean.getInt("nIsDefault") == 1;
                            commitOrderActivity.app.receiverInfo.setDefaultAddress(isDefault);

                            commitOrderActivity.receiverInfoLayout.setVisibility(View.VISIBLE);
                            commitOrderActivity.setAddressButton.setVisibility(View.GONE);
                            commitOrderActivity.payCommitButton.setEnabled(true);
                            isDefaultAddress = true;
                            break;
                        }
                    }
                    // This runs whether or not a default was found, so the receiver section is
                    // redrawn from whatever app.receiverInfo currently holds.
                    commitOrderActivity.showReceiverInfo();
                    commitOrderActivity.logMessage("isDefaultAddress = " + isDefaultAddress);
                    if (!isDefaultAddress) {
                        // Any existing dialog is dismissed before the field is overwritten;
                        // otherwise it would stay on screen with nothing left referencing it.
                        if (commitOrderActivity.alertDialog != null) {
                            commitOrderActivity.alertDialog.dismiss();
                        }
                        commitOrderActivity.alertDialog = new MessageDialog(
                                commitOrderActivity.context);
                        commitOrderActivity.alertDialog.setTopLineVisibility(View.GONE);
                        commitOrderActivity.alertDialog.setTitleText("提示")
                                .setMessage("您还没有设置默认的收货地址，是否立即设置？")
                                .setCancelButton("取消", null)
                                .setConfirmButton("确定", new AddressSettingDialogCallback(this));
                        // The back key cannot close the prompt, so the user has to press one of
                        // its two buttons.
                        commitOrderActivity.alertDialog.setCancelable(false);
                        commitOrderActivity.alertDialog.show();
                    }
                } else {
                    commitOrderActivity.setAddressMode(false);
                }
            } else {
                // A successful code with no parsed body is only logged, and the screen is left as
                // it was.
                commitOrderActivity.logMessage("cdoResponse 解析为null");
            }
        } else if (code == 1) {
            commitOrderActivity.setAddressMode(false);
        } else {
            commitOrderActivity.logMessage("获取收货地址列表失败");
        }
    }
}
