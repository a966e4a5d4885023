/*
 * Confirm button handler for a route dialog. It keeps the view and the start and end coordinates
 * given at construction, and when pressed it starts navigation through the activity of its
 * DrivingSearchClickListener owner.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

class RoutePlanConfirmListener implements DialogInterface.OnClickListener {
   final DrivingSearchClickListener owner;
   private final View view;
   private final LatLng end;
   private final LatLng start;

   RoutePlanConfirmListener(DrivingSearchClickListener drivingSearchClickListener,
      View view,
      LatLng start,
      LatLng end) {
      this.owner = drivingSearchClickListener;
      this.view=view;
      this.start=start;
      this.end=end;
   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Dismissing before startNavigation means the dialog is already closed even if starting
      // navigation throws.
      dialog.dismiss();
      this.owner.activity.startNavigation(view,start,end);
   }
}
