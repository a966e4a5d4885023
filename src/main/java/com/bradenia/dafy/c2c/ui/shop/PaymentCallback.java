/*
 * Handles the reply to a payment request from the commit order screen. On code 0 it reads the
 * order info and then branches on the product's first price. A price of 0 shows the order success
 * dialog for orderId. Any other price opens PayResultActivity with five order fields and finishes
 * the current screen. Non-zero codes show the server message as a long toast.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.content.Intent;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class PaymentCallback extends BaseActivity.CdoLinkHandler {
    /** 外部类对象. */
    final CommitOrderActivity commitOrderActivity;

    /** 订单号. */
    private final long orderId;

    PaymentCallback(CommitOrderActivity commitOrderActivity, BaseActivity baseActivity,
            boolean useLoading, boolean useTitleLoading, long orderId) {
        baseActivity.super(useLoading, useTitleLoading);
        this.commitOrderActivity = commitOrderActivity;
        this.orderId = orderId;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String msg) {
        super.onResultCode(cdoResponse, code, msg);
        if (code == 0) {
            commitOrderActivity.logMessage("支付成功");
            // The fields are read before the price check, even though the zero-price branch does
            // not use them.
            TypedRecord cdoOrderInfo = cdoResponse.getStruct("cdoOrderInfo");
            Integer nState = cdoOrderInfo.getInt("nState");
            String strSerlNum = cdoOrderInfo.getString("strSerlNum");
            String dealTime = cdoOrderInfo.getString("dealTime");
            Integer nFirstPrice = cdoOrderInfo.getInt("nFirstPrice");
            Long diffMinute = cdoOrderInfo.getLong("diffMINUTE");
            // The branch depends on app.product, not on the reply. For example, a first price of 0
            // skips the result screen and shows a dialog instead.
            if (commitOrderActivity.app.product.getFirstPrice() == 0) {
                // 0元购商品
                commitOrderActivity.showOrderSuccessDialog(orderId);
            } else {
                // 不是0元购,进入支付结果页面
                Intent intent = new Intent(commitOrderActivity.context, PayResultActivity.class);
                intent.putExtra("nState", nState);
                intent.putExtra("strSerlNum", strSerlNum);
                intent.putExtra("dealTime", dealTime);
                intent.putExtra("nFirstPrice", nFirstPrice);
                intent.putExtra("diffMINUTE", diffMinute);
                commitOrderActivity.startActivity(intent);
                commitOrderActivity.finish();
            }
        } else {
            commitOrderActivity.showLongToast(msg);
        }
    }
}
