/*
 * Click handler for the recharge button. It refreshes the user info and, if the account state
 * allows recharge, checks the phone field and stores the formatted number in rawPhone. Once a
 * price for selectedAmount exists, it opens the password dialog. Invalid input shakes the phone
 * layout with a message.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

class SubmitRechargeListener
    implements android.view.View.OnClickListener
{
	final PhoneRechargeActivity activity;
    
    SubmitRechargeListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.refreshUserInfo();
        // States such as "3", "4" or "5" are substrings of "345" and block recharge. "4" opens the
        // complete-info dialog, and the others show a message.
        if(!"345".contains(activity.state)) {
        	String s = activity.phoneInput.getText().toString();
            if(s.equals("") || s == null)
            	ViewUtils.shakeInvalidView(activity.context, activity.phoneLayout, "手机号不能为空！");
            else {
            	String number = Utils.formatPhoneNumber(s);
                if(!PhoneRechargeActivity.isValidPhone(number))
                	ViewUtils.shakeInvalidView(activity.context, activity.phoneLayout, "请输入正确的手机号！");
                else {
                	LogUtils.debug(activity.TAG, (new StringBuilder("number=")).append(number).toString());
                    // rawPhone is later sent as the phone extra to the result screen by the
                    // handler.
                    activity.rawPhone = number;
                    if(activity.getSelectedAmount(activity.selectedAmount) == null)
                    	Utils.showToast(activity.context, "未能成功获取到充值面额!");
                    else activity.showPasswordDialog();
                }
            }
        } else {
        	if(activity.state.equals("4"))
        		activity.showCompleteInfoDialog();
        	else
        		Utils.showMessage(activity.context, "审核未全部通过");
        }
    }
}
