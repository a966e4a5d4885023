/*
 * When the bound view is clicked, starts SumitMenuActivity from the held ApplyMenuActivity with a
 * plain intent that carries no extras.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

class ApplyMenuClickListener implements View.OnClickListener {
   final ApplyMenuActivity activity;

   ApplyMenuClickListener(ApplyMenuActivity applyMenuActivity) {
      this.activity = applyMenuActivity;
   }
   @Override
   public void onClick(View arg0) {
      Intent intent=new Intent(this.activity, SumitMenuActivity.class);
      this.activity.startActivity(intent);
   }
}
