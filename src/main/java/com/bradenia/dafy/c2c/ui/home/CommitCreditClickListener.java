/*
 * A dialog button listener that closes the dialog and then opens CommitCreditInfoActivity from the
 * home screen, passing the home activity's customerId under the "customerId" extra.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.CommitCreditInfoActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class CommitCreditClickListener extends MessageDialog.ButtonClickListener {
    final HomeActivity homeActivity;

    CommitCreditClickListener(HomeActivity samplingActivity) {
        homeActivity = samplingActivity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();

        // The context and customerId are read when the button is clicked, not when the listener is
        // built.
        Intent intent = new Intent(homeActivity.context, CommitCreditInfoActivity.class);
        intent.putExtra("customerId", homeActivity.customerId);
        homeActivity.startActivity(intent);
    }
}
