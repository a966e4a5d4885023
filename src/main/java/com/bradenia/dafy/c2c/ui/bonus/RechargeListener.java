/*
 * Handles "recharge now" after a short balance. It calls refreshUserInfo first, then checks the
 * activity's state. If the string "2" contains it, a toast asks for offline signing and the dialog
 * stays open. Otherwise the dialog closes and the recharge screen opens.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.o2o.O2ORechargeActivity;

class RechargeListener extends MessageDialog.ButtonClickListener{
final PayResponseCallback parent;
    RechargeListener(PayResponseCallback parent){
        this.parent=parent;
    }

        @Override
        public void onClick(MessageDialog dialog) {
        	parent.activity.refreshUserInfo();
            if("2".contains(parent.activity.state)){
            	parent.activity.showToast("需要线下签约，如有需要拨打4001234567");
            }else{
            	dialog.cancel();
            	parent.activity.openActivity(O2ORechargeActivity.class);
            }
            
        }
    }
