/*
 * Payment password prompt used while creating a red packet: after the password is hashed, it hands
 * the packet and hash to the creating activity's payRedPacket to carry out the payment.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Context;

class CreatePayPrompt extends PayPasswordPrompt{
final CreateRedPacketCallback parent;
    CreatePayPrompt(CreateRedPacketCallback parent,Context context, RedPacketData detail){
        super(context,detail);
        this.parent=parent;
    }
        
        @Override
        public void onPasswordVerified(RedPacketData detail, String pwd)
        {
         // 真正进行支付交易
            parent.activity.payRedPacket(detail, pwd);
        }
    }
