package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryPayListener extends MessageDialog.ButtonClickListener{
    private final RedPacketData packet;
    private final String password;
final PayResponseCallback parent;
    RetryPayListener(PayResponseCallback a,RedPacketData b,String c){
        parent=a;
        packet=b;
        password=c;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            // 重新支付
            parent.activity.requestPay(packet, password);
        }
    }
