/*
 * Opens the cooperation-shop map for a tapped category row, titled with the category name at the
 * same position, but only while the network is available; otherwise the tap does nothing here.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.util.NetworkUtil;

class NearByShopItemClickListener implements AdapterView.OnItemClickListener {
   final NearByShopsActivity activity;

   NearByShopItemClickListener(NearByShopsActivity nearByShopsActivity) {
      this.activity = nearByShopsActivity;
   }
   @Override
   public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      if (!NetworkUtil.isNetworkUnavailable(this.activity)) {
         Intent intent=new Intent(this.activity, DafyCooperationShopsMapViewActivity.class);
         // categoryNames is a static list on NearByShopsActivity read by index, so its order must
         // match the order of the rows.
         intent.putExtra("title",(String) NearByShopsActivity.categoryNames.get(position));
         this.activity.startActivity(intent);
      }
   }
}
