/*
 * Maps a tap on the live-services menu to a screen. Each position from 0 to 5 opens a fixed
 * activity through LiveActivity.openActivity, except position 1, which only shows a long toast.
 * Any other position does nothing.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.ui.bonus.CreateRedPacketsActivity;
import com.bradenia.dafy.c2c.ui.o2o.ScanActivity;
import com.bradenia.dafy.c2c.ui.shop.ShopActivity;

class LiveMenuItemClickListener implements AdapterView.OnItemClickListener {
   final LiveActivity activity;

   LiveMenuItemClickListener(LiveActivity liveActivity) {
      this.activity = liveActivity;
   }
   @Override
   public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
      // Cases are tied to the order of the menu items, so reordering the items means reordering
      // these cases.
      switch (position) {
         default:
            return;
         case 0:
            this.activity.openActivity(PhoneRechargeActivity.class);
            return;

         case 1:
            this.activity.showLongToast("敬请期待...");
            return;

         case 2:
            this.activity.openActivity(NearByShopsActivity.class);
            return;

         case 3:
            this.activity.openActivity(ScanActivity.class);
            return;

         case 4:
            this.activity.openActivity(ShopActivity.class);
            return;

         case 5:

            this.activity.openActivity(CreateRedPacketsActivity.class);
            return;
      }
   }
}
