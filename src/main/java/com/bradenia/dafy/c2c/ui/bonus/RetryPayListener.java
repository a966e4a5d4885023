/*
 * Retry button for a payment that failed with an unrecognised code: it closes the dialog and
 * resends the payment with the same packet and already hashed password. No new password entry is
 * needed.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryPayListener extends MessageDialog.ButtonClickListener{
    private final RedPacketData packet;
    private final String password;
final PayResponseCallback parent;
    RetryPayListener(PayResponseCallback parent,RedPacketData packet,String password){
        this.parent=parent;
        this.packet=packet;
        this.password=password;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            // 重新支付
            parent.activity.requestPay(packet, password);
        }
    }
