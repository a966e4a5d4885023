/*
 * Dialog button handler that opens CityListActivity again from LivePayActivity, with the pay item
 * code fixed at construction as the "item" extra.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.content.Intent;

class CityListReselectDialogListener implements DialogInterface.OnClickListener {
   final LivePayActivity activity;
   private final String item;

   CityListReselectDialogListener(LivePayActivity livePayActivity,
		String item) {
      this.activity = livePayActivity;
      this.item = item;
   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
	  // The item is captured when the listener is built, so passing a different item needs a new
	  // listener.
	  Intent intent = new Intent(this.activity, CityListActivity.class);
	  intent.putExtra("item", item);
	  this.activity.startActivity(intent);
   }
}
