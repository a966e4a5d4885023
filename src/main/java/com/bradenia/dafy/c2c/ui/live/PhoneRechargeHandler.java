/*
 * Applies results sent by the recharge callbacks to PhoneRechargeActivity's screen, on the looper
 * of the thread that created it. Codes 0 and 2 update the prices and the number's home area. Codes
 * 5 to 8 set the recharge button's enabled state and show a status message. Codes 3 and 4 carry a
 * recharge failure or success and open PhoneRechargeResultActivity with the phone number, chosen
 * amount and price. The what values must match those sent by ProductListCallback,
 * BelongingAreaCallback and RechargeCallback.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

class PhoneRechargeHandler extends Handler
{
    final PhoneRechargeActivity activity;
    
    PhoneRechargeHandler(PhoneRechargeActivity phonerechargeactivity)
    {
        super();
        activity = phonerechargeactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        String s;
        String s1;
        switch(message.what)
        {
        case 0: // '\0'
            // Only prices already filled in are written; a null amount leaves its view unchanged.
            // loadingDialog is null-checked here, unlike in cases 6 to 8.
            if(activity.loadingDialog != null)
                activity.loadingDialog.cancel();
            if(activity.amount30 != null)
                activity.priceThreeView.setText((new StringBuilder("\u552E\u4EF7:")).append(activity.amount30).append("\u5143").toString());
            if(activity.amount50 != null)
                activity.priceFiveView.setText((new StringBuilder("\u552E\u4EF7:")).append(activity.amount50).append("\u5143").toString());
            if(activity.amount100 != null)
                activity.priceTenView.setText((new StringBuilder("\u552E\u4EF7:")).append(activity.amount100).append("\u5143").toString());
            break; 
        case 1: // '\001'
        	LogUtils.debug(activity.TAG, "");
            break;
        case 2: // '\002'
            Bundle bundle = message.getData();
            s = bundle.getString("province");
            // Drops the first two characters of catName and appends the rest to the province. For
            // example, province "P" and catName "XYabc" give "Pabc", and a missing province
            // becomes the text "null".
            s1 = (new StringBuilder(String.valueOf(s))).append(bundle.getString("catName").substring(2)).toString();
            activity.phoneBelongView.setText(s1);
            if(activity.loadingDialog != null)
                activity.loadingDialog.cancel();
            break; 
        // Cases 6 to 8 cancel loadingDialog without a null check, so it must exist before these
        // codes are sent. Case 8 leaves the recharge button disabled, unlike 6 and 7.
        case 6: // '\006'
            activity.loadingDialog.cancel();
            activity.rechargeButton.setEnabled(true);
            break; 
        case 7: // '\007'
            activity.loadingDialog.cancel();
            activity.rechargeButton.setEnabled(true);
            Utils.showMessage(activity.context, "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25,\u8BF7\u7A0D\u540E\u518D\u8BD5!");
            break; 
        case 8: // '\b'
            activity.loadingDialog.cancel();
            activity.rechargeButton.setEnabled(false);
            Utils.showMessage(activity.context, "\u5145\u503C\u529F\u80FD\u7EF4\u62A4\u4E2D,\u6682\u65F6\u65E0\u6CD5\u5145\u503C!");
            break; 
        case 3: // '\003'
        	activity.rechargeButton.setEnabled(true);
            s = (String)message.obj;
            // arg1 holds the server result code and obj its message, as set by RechargeCallback.
            // Code 5 calls showPasswordFault with 0, and code 6 calls it with 1 after a toast.
            if(message.arg1 == 5)
                activity.showPasswordFault(0);
            else
            // error code 6: no payment password has been set yet
            if(message.arg1 == 6)
            {
                Utils.showToast(activity.context, "\u60A8\u5C1A\u672A\u8BBE\u7F6E\u652F\u4ED8\u5BC6\u7801,\u8BF7\u8BBE\u7F6E\u60A8\u7684\u652F\u4ED8\u5BC6\u7801!");
                activity.showPasswordFault(1);
            } else
            {
                // Any other code opens the result screen with result -1 and the server message as
                // errorMsg, unless no price is found for selectedAmount.
                s1 = activity.getSelectedAmount(activity.selectedAmount);
                if(s1 == null)
                    Utils.showToast(activity.context, "\u672A\u80FD\u6210\u529F\u83B7\u53D6\u5230\u5145\u503C\u9762\u989D!");
                else
                {
                    Intent intent1 = new Intent(activity, PhoneRechargeResultActivity.class);
                    intent1.putExtra("phone", activity.rawPhone);
                    intent1.putExtra("RechargeAmount", activity.selectedAmount);
                    intent1.putExtra("errorMsg", s);
                    intent1.putExtra("PayFor", s1);
                    intent1.putExtra("result", -1);
                    activity.startActivity(intent1);
                }
            }
            break; 
        case 4: // '\004'
        	activity.rechargeButton.setEnabled(true);
            s = activity.getSelectedAmount(activity.selectedAmount);
            if(s == null)
                Utils.showToast(activity.context, "\u672A\u80FD\u6210\u529F\u83B7\u53D6\u5230\u5145\u503C\u9762\u989D!");
            else
            {
                Intent intent = new Intent(activity, PhoneRechargeResultActivity.class);
                intent.putExtra("phone", activity.rawPhone);
                intent.putExtra("RechargeAmount", activity.selectedAmount);
                intent.putExtra("PayFor", s);
                // Result 0 marks success; unlike case 3, no errorMsg extra is set.
                intent.putExtra("result", 0);
                activity.startActivity(intent);
            }
            break; 
        case 5: // '\005'
            String s2 = (String)message.obj;
            // obj carries the code text that is embedded in the server error message.
            Utils.showMessage(activity.context, (new StringBuilder("code\u7801")).append(s2).append(" \u670D\u52A1\u5668\u5F02\u5E38,\u8BF7\u7A0D\u540E\u518D\u8BD5!").toString());
            activity.rechargeButton.setEnabled(true);
            break; 
        }
    }
}
