package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

/**
 * The contacts icon beside the number field: picks the number to top up from the contacts.
 */
class PhoneIconClickListener implements View.OnClickListener {
    final PhoneRechargeActivity activity;

    PhoneIconClickListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickContact();
    }
}
