/*
 * Turns a tap on a pay-type row into the city dialog. LivePayActivity converts the row position to
 * a pay type code, the code is logged, and the same code is passed to showCityDialog.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class LivePayItemClickListener implements AdapterView.OnItemClickListener {
   final LivePayActivity activity;

   LivePayItemClickListener(LivePayActivity livePayActivity) {
      this.activity = livePayActivity;
   }
   @Override
   public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
      Log.i("LivePayActivity", "getPosition(position)=" + this.activity.getPayTypeCode(position));
      this.activity.showCityDialog(this.activity.getPayTypeCode(position));
   }
}
