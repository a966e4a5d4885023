/*
 * Dialog button handler that opens RequestAccoutActivity with the city code, parent code and city
 * name, plus the pay item chosen when the listener was built.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.content.Intent;

class RequestAccountDialogListener implements DialogInterface.OnClickListener {
   final LivePayActivity activity;
   private final String item;

   RequestAccountDialogListener(LivePayActivity livePayActivity,
      String item2) {
      this.activity = livePayActivity;
      this.item = item2;

   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, RequestAccoutActivity.class);
		// The city fields are read from LivePayActivity at click time, not at construction, so
		// they reflect the city selected when the button is pressed.
		intent.putExtra("CityCode", this.activity.cityCode);
		intent.putExtra("ParentCode", this.activity.parentCode);
		intent.putExtra("item", item);
		intent.putExtra("CityName", this.activity.city);
		this.activity.startActivity(intent);
   }
}
