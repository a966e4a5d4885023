/*
 * Handles the reply to a payment request on the order details screen. On code 0 it copies five
 * fields of cdoOrderInfo into an Intent and replaces the current screen with PayResultActivity.
 * Any other code shows the server message as a long toast.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.content.Intent;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class OrderDetailsPaymentCallback extends BaseActivity.CdoLinkHandler {

    /** 外部类对象. */
    final OrderDetailsActivity orderDetailsActivity;

    OrderDetailsPaymentCallback(OrderDetailsActivity orderDetailsActivity,
            BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.orderDetailsActivity = orderDetailsActivity;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String msg) {
        super.onResultCode(cdoResponse, code, msg);
        // The pay button is re-enabled before branching, on success and failure alike, so a failed
        // payment can be tried again.
        orderDetailsActivity.payButton.setEnabled(true);
        switch (code) {
            case 0: {
                TypedRecord cdoOrderInfo = cdoResponse.getStruct("cdoOrderInfo");
                Integer nState = cdoOrderInfo.getInt("nState");
                String strSerlNum = cdoOrderInfo.getString("strSerlNum");
                String dealTime = cdoOrderInfo.getString("dealTime");
                Integer nFirstPrice = cdoOrderInfo.getInt("nFirstPrice");
                Long diffMinute = cdoOrderInfo.getLong("diffMINUTE");
                // Each extra uses the same key as the cdoOrderInfo field it was read from.
                Intent intent = new Intent(orderDetailsActivity.context, PayResultActivity.class);
                intent.putExtra("nState", nState);
                intent.putExtra("strSerlNum", strSerlNum);
                intent.putExtra("dealTime", dealTime);
                intent.putExtra("nFirstPrice", nFirstPrice);
                intent.putExtra("diffMINUTE", diffMinute);
                orderDetailsActivity.startActivity(intent);
                // Finishing removes the order details screen from the back stack, so back from the
                // result screen skips it.
                orderDetailsActivity.finish();
                break;
            }
            default:
                orderDetailsActivity.showLongToast(msg);
                break;
        }
    }
}
