/*
 * Opens SetPayPasswordActivity from the financing account screen. It passes
 * PhoneRechargeActivity's simple class name as the "visitorClassName" extra, so the extra names
 * that class rather than this screen.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.live.PhoneRechargeActivity;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class SetPayPasswordListener implements View.OnClickListener {
    final FinancingAccountActivity activity;

    SetPayPasswordListener(FinancingAccountActivity financingAccountActivity) {this.activity = financingAccountActivity;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, SetPayPasswordActivity.class);
        // getSimpleName gives "PhoneRechargeActivity" with no package prefix.
        intent.putExtra("visitorClassName", PhoneRechargeActivity.class.getSimpleName());
        activity.startActivity(intent);
    }
}
