/*
 * Handles the default-address lookup that runs before an order is submitted. Result code 0 with a
 * usable address copies its fields into a new receiver-info bean on the shared app object and then
 * calls commitOrder. Code 0 with no address or an lId of -1, and code 1, both open the address
 * list with isSelectAddress set instead. Code -1 shows the server message in the page's alert
 * dialog. Other codes do nothing beyond the base handler, and a transport failure re-enables the
 * commit button.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.content.Intent;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class DefaultAddressCallback extends BaseActivity.CdoLinkHandler {
    final ProductDetailsActivity activity;

    DefaultAddressCallback(ProductDetailsActivity activity, BaseActivity baseActivity, boolean useLoading,
                           boolean useTitleLoading) {
        // Inner-class superclass constructor call: the loading flags go to
        // BaseActivity.CdoLinkHandler, bound to the given enclosing activity.
        baseActivity.super(useLoading, useTitleLoading);

        this.activity = activity;
    }

    @Override
    public void onResultCode(TypedRecord baseRecord, int resultCode, String errorMessage) {
        super.onResultCode(baseRecord, resultCode, errorMessage);

        if (resultCode == 0) { // 查询成功
            activity.logMessage("查询默认地址成功");
            // 判断默认地址
            TypedRecord cdoDefaultAddress = baseRecord.getStruct("cdoDefaultAddress");
            activity.logMessage("cdoDefaultAddress = " + cdoDefaultAddress);
            if (null == cdoDefaultAddress || cdoDefaultAddress.getLong("lId") == -1) // 默认地址为空，弹出地址列表页
            {
                Intent intent = new Intent(activity.context, ReceiverAddressListActivity.class);
                // Same extra and target as the code 1 branch below, so a missing address and a -1
                // id lead to the same screen.
                intent.putExtra("isSelectAddress", true);
                activity.startActivity(intent);
            } else {
                // 缓存中添加收货人信息
                activity.app.receiverInfo = new ReceiverInfoBean();
                activity.app.receiverInfo.setAddressId(cdoDefaultAddress.getLong("lId"));
                activity.app.receiverInfo.setCustomerId(cdoDefaultAddress.getLong("lBuyerId"));
                activity.app.receiverInfo.setReceiverName(cdoDefaultAddress.getString("strConsigneeName"));
                activity.app.receiverInfo.setReceiverPhone(cdoDefaultAddress.getString("strMobile"));
                activity.app.receiverInfo.setReceiverDistrict(cdoDefaultAddress.getString("strFullDistrictName"));
                activity.app.receiverInfo.setReceiverDetailsAddress(cdoDefaultAddress.getString("strAddress"));
                // Marked as default because the address came from the default-address lookup.
                activity.app.receiverInfo.setDefaultAddress(true);

                // commitOrder runs only after app.receiverInfo has been replaced with this
                // address.
                activity.commitOrder();
            }

        } else if (resultCode == -1) { // 其它异常
            activity.logMessage("msg = " + errorMessage);
            // Any earlier alert is dismissed before the field is overwritten, so only the newest
            // dialog stays showing.
            if (null != activity.alertDialog)
                activity.alertDialog.dismiss();
            activity.alertDialog = new MessageDialog(activity.context, "温馨提示").setMessage(errorMessage)
                    .setConfirmButton("确定", null);
            activity.alertDialog.show();

        } else if (resultCode == 1) { // 默认地址不存在
            Intent intent = new Intent(activity.context, ReceiverAddressListActivity.class);
            intent.putExtra("isSelectAddress", true);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onErrorResponse(String errorMessage, HttpResponse2 response) {
        // Re-enables the commit button after a transport failure.
        super.onErrorResponse(errorMessage, response);
        activity.commitOrderButton.setEnabled(true);
    }
}
