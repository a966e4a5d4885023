/*
 * Dialog button callback that, when its button is clicked, dismisses the dialog passed to it and
 * then destroys the JsBridgeApplication instance; ZipExtractorTask attaches it to its exit button.
 */
package com.android.clientengine.util;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.view.MessageDialog;

/**
 * 点击退出按钮时关闭对话框并销毁
 * */
class ExitClickListener extends MessageDialog.ButtonCallback{

    final ZipExtractorTask task;
    ExitClickListener(ZipExtractorTask task){
        this.task = task;
    }

    @Override
    public void onButtonClick(MessageDialog  mMessageDialog) {
        mMessageDialog.dismiss();
        JsBridgeApplication.getInstance(null, null).destroy();
    }
}
