/*
 * Finishes a successful payment: it closes the dialog and opens the sending screen with the packet
 * under the "redPackets" key. It then finishes the payment activity, which removes it from the
 * back stack.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.os.Bundle;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class PaySuccessListener extends MessageDialog.ButtonClickListener{
    private final RedPacketData packet;

final PayResponseCallback parent;
    PaySuccessListener(PayResponseCallback parent,RedPacketData packet){
        this.parent=parent;
        this.packet=packet;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPackets", packet);
            parent.activity.openActivity(SendRedPacketsActivity.class, bundle);
            parent.activity.finish();
        }
    }
