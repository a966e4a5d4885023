package com.android.clientengine.jsbridge;

import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.MessageDialog;

class DialogDismissListener extends MessageDialog.ButtonCallback {
    final JsBridgeApplication engine;

    DialogDismissListener(JsBridgeApplication engine) {
        this.engine = engine;
    }

    /**
     * The dialog is dismissed first, so it is closed before ViewStack.exitApp runs.
     */
    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        ViewStack.exitApp();
    }
}
