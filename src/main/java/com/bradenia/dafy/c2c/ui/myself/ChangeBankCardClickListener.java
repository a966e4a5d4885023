/*
 * Opens ChangeBankNoActivity with the card id and branch name, but only when the stored card
 * status is "3", which BankCardInfoCallback shows as a failed review. A null or empty status, or
 * any other value, makes the tap do nothing.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ChangeBankCardClickListener implements View.OnClickListener {
    final MyBankCardActivity activity;

    ChangeBankCardClickListener(MyBankCardActivity myBankCardActivity) {this.activity = myBankCardActivity;}

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.bankCardStatus) && activity.bankCardStatus.equals("3")) {
            activity.intent = new Intent(activity, ChangeBankNoActivity.class);
            activity.intent.putExtra("bankCardId", activity.bankCardId);
            activity.intent.putExtra("subbranchName", activity.subbranchName);
            activity.startActivity(activity.intent);
        }
    }
}
