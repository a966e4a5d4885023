/*
 * Handles the server reply to an order submission from the product details page. A zero result
 * code stores the returned lOrderId on the shared product bean and opens the commit-order screen.
 * Any other code replaces the page's alert dialog with the server message. A transport failure
 * re-enables the commit button.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CommitOrderCallback extends BaseActivity.CdoLinkHandler {
    final ProductDetailsActivity activity;

    CommitOrderCallback(ProductDetailsActivity activity, BaseActivity baseActivity, boolean useLoading,
                        boolean useTitleLoading) {
        // CdoLinkHandler is an inner class of BaseActivity, so its constructor needs this
        // qualified call with an enclosing instance; the two loading flags are passed through
        // unchanged.
        baseActivity.super(useLoading, useTitleLoading);

        this.activity = activity;
    }

    @Override
    public void onResultCode(TypedRecord baseRecord, int resultCode, String errorMessage) {
        super.onResultCode(baseRecord, resultCode, errorMessage);

        if (resultCode == 0) { // 提交成功
            activity.logMessage("提交订单成功");
            // 判断订单ID
            long orderId = baseRecord.getLong("lOrderId");
            activity.app.product.setOrderId(orderId);
            activity.openActivity(CommitOrderActivity.class);

        } else { // 其它异常
            activity.logMessage("msg = " + errorMessage);
            // The earlier dialog is dismissed before the field is overwritten, so only the newest
            // alert stays on screen and referenced.
            if (null != activity.alertDialog)
                activity.alertDialog.dismiss();
            activity.alertDialog = new MessageDialog(activity.context, "温馨提示").setMessage(errorMessage)
                    .setConfirmButton("确定", null);
            activity.alertDialog.show();

        }
    }

    @Override
    public void onErrorResponse(String errorMessage, HttpResponse2 response) {
        // Re-enables the commit button after a transport failure.
        super.onErrorResponse(errorMessage, response);
        activity.commitOrderButton.setEnabled(true);
    }
}
