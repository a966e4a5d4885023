/*
 * Starts UserPhoneChargeHistoryActivity with the int extra "id" set to 1. That activity reads 1 as
 * the payment-record case and forwards to PhoneRechargeHistoryActivity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

class PhoneChargeHistoryClickListener implements View.OnClickListener {
   final LivePayActivity activity;

   PhoneChargeHistoryClickListener(LivePayActivity livePayActivity) {
      this.activity=livePayActivity;
   }
   @Override
   public void onClick(View arg0) {
      Intent intent = new Intent(this.activity, UserPhoneChargeHistoryActivity.class);
		intent.putExtra("id", 1);
		this.activity.startActivity(intent);
   }
}
