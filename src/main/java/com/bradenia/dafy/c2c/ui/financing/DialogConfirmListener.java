package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 类功能描述：关闭对话框、恢复提交按钮并提交购买的监听
 */
class DialogConfirmListener extends MessageDialog.ButtonClickListener {

          final DaFeiBaoBuyActivity activity;

          DialogConfirmListener(DaFeiBaoBuyActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void onClick(MessageDialog dialog) {
                    dialog.dismiss();
                    activity.commitBuyButton.setEnabled(true);
                    // submitBuy() runs only after the dialog is closed and the button is
                    // re-enabled.
                    activity.submitBuy();
          }

}
