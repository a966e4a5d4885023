/*
 * Dialog button handler that opens CityListActivity from LivePayActivity, passing the pay item
 * code given at construction as the "item" extra.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.content.Intent;

class CityListDialogListener implements DialogInterface.OnClickListener {
   final LivePayActivity activity;
   private final String item;

   CityListDialogListener(LivePayActivity livePayActivity,
      String item2) {
      this.activity = livePayActivity;
      this.item = item2;

   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The button index is ignored, so any button wired to this listener opens the city list.
      Intent intent = new Intent(this.activity, CityListActivity.class);
		intent.putExtra("item", item);
		this.activity.startActivity(intent);
   }
}
