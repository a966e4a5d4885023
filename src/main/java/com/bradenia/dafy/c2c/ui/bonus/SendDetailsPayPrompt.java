package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Context;

class SendDetailsPayPrompt extends PayPasswordPrompt{
final SendDetailsReadyPayActivity activity;
    SendDetailsPayPrompt(SendDetailsReadyPayActivity a,Context context, RedPacketData detail){
        super(context,detail);
        activity=a;
    }

        @Override
        public void onPasswordVerified(RedPacketData detail, String pwd)
        {
            // 真正付款交易
            activity.requestPay(detail, pwd);
        }
    }
