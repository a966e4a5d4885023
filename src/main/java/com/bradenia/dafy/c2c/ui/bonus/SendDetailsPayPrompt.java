/*
 * Password prompt for paying an existing red packet; once the password is hashed it passes the
 * packet and hash to the activity's requestPay.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Context;

class SendDetailsPayPrompt extends PayPasswordPrompt{
final SendDetailsReadyPayActivity activity;
    SendDetailsPayPrompt(SendDetailsReadyPayActivity activity,Context context, RedPacketData detail){
        super(context,detail);
        this.activity=activity;
    }

        @Override
        public void onPasswordVerified(RedPacketData detail, String pwd)
        {
            // 真正付款交易
            activity.requestPay(detail, pwd);
        }
    }
