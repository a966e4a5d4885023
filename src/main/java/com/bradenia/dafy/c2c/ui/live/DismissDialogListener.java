/*
 * Dialog button handler, created from DrivingSearchClickListener, that only closes the dialog
 * whose button was pressed, whatever its index.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final DrivingSearchClickListener owner;

   DismissDialogListener(DrivingSearchClickListener drivingSearchClickListener) {
      this.owner = drivingSearchClickListener;
   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
