/*
 * Handles the forgot-password button of the wrong pay password dialog built by
 * DaFeiBaoBuyCallback. It closes the dialog and opens SetPayPasswordActivity for a result with
 * request code 0, passing the buy screen's simple class name as visitorClassName.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class ForgetPasswordClickListener extends MessageDialog.ButtonClickListener {

    final DaFeiBaoBuyCallback buyCallback;

    ForgetPasswordClickListener(DaFeiBaoBuyCallback buyCallback) {
        this.buyCallback = buyCallback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        /**
         * 忘记密码
         */
        dialog.dismiss();
        Intent intent = new Intent(buyCallback.activity.context, SetPayPasswordActivity.class);
        intent.putExtra("visitorClassName", DaFeiBaoBuyActivity.class.getSimpleName());
        buyCallback.activity.startActivityForResult(intent, 0);
    }
}
