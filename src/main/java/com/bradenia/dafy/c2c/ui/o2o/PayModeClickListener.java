/*
 * Opens the owner's pay mode popup when either the pay mode text or its dropdown icon is clicked;
 * clicks from any other view id are ignored.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.view.View;

import com.bradenia.dafy.c2c.R;

class PayModeClickListener implements View.OnClickListener {

    final ScanPayDialog owner;

    PayModeClickListener(ScanPayDialog one) {
        this.owner = one;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.df_scan_pay_mode:
            case R.id.df_scan_select_pay_mode:
                owner.showPayModePopup();
                break;
            default:
                break;
        }

    }
}
