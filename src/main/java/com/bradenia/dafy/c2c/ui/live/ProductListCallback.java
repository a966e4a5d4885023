/*
 * Handles the reply that lists mobile top-up products. On code 0 it picks out products worth 3000,
 * 5000 and 10000 cents and stores their formatted real prices in amount30, amount50 and amount100.
 * It then has the handler show them, sending message 6 first and then message 0 once per product.
 * Nonzero codes only show a toast, and the loading dialog is dismissed on both success and
 * failure.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.Arrays;
import java.util.Iterator;

class ProductListCallback extends BaseActivity.CdoLinkHandler
{
    final PhoneRechargeActivity activity;
    
    ProductListCallback(PhoneRechargeActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading)
    {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(String errorMessage, HttpResponse2 response)
    {
        super.onErrorResponse(errorMessage, response);
        activity.showToast(errorMessage);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResultData(TypedRecord result, HttpResponse2 response)
    {
        int code = response.getCode();
        String message = response.getMessage();
        LogUtils.debug(activity.TAG, (new StringBuilder("cdoResponse=")).append(result).toString());
        if(code == 0)
        {
            // Message 6 makes the handler cancel the loading dialog and re-enable the recharge
            // button.
            activity.handler.sendEmptyMessage(6);
            Iterator iterator = Arrays.asList(result.getStructs("cdosMobileProductList")).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                // A product with any other lRechargeValue leaves all three amounts untouched. For
                // example, 5000 sets only amount50 from lRechargeRealValue.
                TypedRecord typedrecord1 = (TypedRecord)iterator.next();
                // recharge values are given in cents
                if(typedrecord1.getLong("lRechargeValue") == 3000L)
                    activity.amount30 = NetworkUtil.formatAmount(typedrecord1.getLong("lRechargeRealValue"));
                else
                if(typedrecord1.getLong("lRechargeValue") == 5000L)
                    activity.amount50 = NetworkUtil.formatAmount(typedrecord1.getLong("lRechargeRealValue"));
                else
                if(typedrecord1.getLong("lRechargeValue") == 10000L)
                    activity.amount100 = NetworkUtil.formatAmount(typedrecord1.getLong("lRechargeRealValue"));
                // Sent for every product, matched or not. Each message rewrites the prices that
                // are set when the handler runs it.
                activity.handler.sendEmptyMessage(0);
            } while(true);
        } else
        if(code == -1)
            activity.showToast(message);
        else
        if(code == 2)
            activity.showToast(message);
        else
            activity.showToast("\u672A\u77E5\u9519\u8BEF\u7801!");
        // Reached after success and after every nonzero code.
        activity.loadingDialog.dismiss();
    }
}
