/*
 * Dialog button handler that dismisses the dialog it was pressed on, whichever button index is
 * passed in.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
   final LivePayActivity activity;

   CancelDialogListener(LivePayActivity livePayActivity) {
      this.activity = livePayActivity;
   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
