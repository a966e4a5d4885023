/*
 * Handles a button that closes its dialog and then finishes the scan result page itself.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 关闭扫描结果页面
 */
class ScanFinishListener extends MessageDialog.ButtonClickListener {
    final ScanResultActivity activity;

    ScanFinishListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
