/*
 * Button handler for a MessageDialog on the buy screen: it closes the dialog and re-enables the
 * activity's commitBuyButton without submitting anything.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 类功能描述：关闭对话框并恢复提交按钮的监听
 */
class DialogDismissListener extends MessageDialog.ButtonClickListener {

          final DaFeiBaoBuyActivity activity;

          DialogDismissListener(DaFeiBaoBuyActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void onClick(MessageDialog dialog) {
                    dialog.dismiss();
                    activity.commitBuyButton.setEnabled(true);
          }

}
