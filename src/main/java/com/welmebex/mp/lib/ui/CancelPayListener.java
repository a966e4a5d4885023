/*
 * Reports a cancelled payment by passing message code 4 to PaymentManager's handler, then closes
 * every payment screen through cardUi.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import android.os.Message;

import com.welmebex.mp.lib.payflow.PaymentManager;

final class CancelPayListener implements android.content.DialogInterface.OnClickListener {

    final CardNoInputUI cardUi;

    CancelPayListener(CardNoInputUI cardNoInputUI)
    {
        super();
        this.cardUi = cardNoInputUI;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Message message = Message.obtain();
        message.what = 4;
        // handleMessage is called directly rather than sent to the queue, so it runs on this
        // thread and finishes before finishAll.
        PaymentManager.handler.handleMessage(message);
        cardUi.finishAll();
    }
}
