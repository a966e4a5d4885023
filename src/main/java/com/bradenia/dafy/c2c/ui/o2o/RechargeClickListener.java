/*
 * Handles the recharge button. When the app state is "2" the dialog stays open and a toast is
 * shown; otherwise the dialog closes and the recharge activity opens.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 跳转充值界面
 * 
 */
class RechargeClickListener extends MessageDialog.ButtonClickListener {

    final ScanPayDialog owner;

    RechargeClickListener(ScanPayDialog one) {
        this.owner = one;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        if (C2cApp.getState().equals("2")) {
            owner.showToast("需要线下签约，如有需要拨打4000000000");
        } else {
            dialog.dismiss();
            owner.startActivity(O2ORechargeActivity.class);
        }
    }

}
