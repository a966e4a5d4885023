/*
 * Receives the redeem outcome that PayRequestCallback posts. A message with what 5 means success
 * and calls selectStatus("2"). A message with what 4 carries the response code in obj, and codes
 * "0013" and "0005" each open a password error dialog with a different argument.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.os.Handler;
import android.os.Message;

class FinancingAccountHandler extends Handler {
    final FinancingAccountActivity activity;

    FinancingAccountHandler(FinancingAccountActivity financingAccountActivity) {this.activity = financingAccountActivity;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                activity.selectStatus("2");
                break;
            case 4:
                // The cast expects a String. PayRequestCallback puts the CODE there, which
                // optString never returns as null.
                String string = (String) msg.obj;
                if (string.equals("0013")) {
                    activity.showPasswordErrorDialog(0);
                } else if (string.equals("0005")) {
                    activity.showPasswordErrorDialog(1);
                } else if (string.equals("1000")) {

                } else if (string.equals("0001")){

                }
                break;
        }
    }
}
