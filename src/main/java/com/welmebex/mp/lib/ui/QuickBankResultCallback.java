/*
 * Sends a request result to the bank screen by its runtime type: a sign message goes to
 * handleQuickSignResult and a pay message to handlePayResult.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;

class QuickBankResultCallback implements PayBaseActivity.Callback<Object> {
    final PEQuickBankUI ui;

    QuickBankResultCallback(PEQuickBankUI ui) {
        this.ui = ui;
    }

    public void onResult(Object obj, boolean flag) {
        // A null or any other type matches neither branch and is dropped without notice.
        if(obj instanceof QuickKCSignMsg)
        {
            ui.handleQuickSignResult((QuickKCSignMsg)obj);
        } else
        if(obj instanceof PEQuickPayMsg)
        {
            ui.handlePayResult((PEQuickPayMsg)obj);
        }
    }
}
