/*
 * Switches the shop route screen to walking mode when its foot icon is clicked. It clears the map,
 * marks the foot icon pressed and unclickable, and re-enables the bus and car icons. It then
 * either starts a walking route search between the stored nodes or, when the two points are too
 * far apart, shows a toast and hides the route details.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bradenia.dafy.c2c.R;

class WalkingRouteClickListener implements View.OnClickListener {
   final DafyCooperationShopsRoadDetailsActivity activity;
   private final LatLng end;
   private final PlanNode endNode;
   private final LatLng start;
   private final PlanNode startNode;

   WalkingRouteClickListener(DafyCooperationShopsRoadDetailsActivity dafyCooperationShopsRoadDetailsActivity,
      LatLng start2, LatLng end2, PlanNode startNode2, PlanNode endNode2) {
      this.activity = dafyCooperationShopsRoadDetailsActivity;
      this.start = start2;
      this.end = end2;
      this.startNode = startNode2;
      this.endNode = endNode2;
   }
   @Override
   public void onClick(View arg0) {
      double distance;
      this.activity.baiduMap.clear();
      // The straight-line distance between the LatLng points decides which case runs; the
      // PlanNodes are used only for the search itself.
      distance = DistanceUtil.getDistance(start, end);
      this.activity.busIcon.setClickable(true);
      this.activity.carIcon.setClickable(true);
      this.activity.footIcon.setClickable(false);
      this.activity.busIcon.setImageResource(R.drawable.common_topbar_route_bus_normal);
      this.activity.carIcon.setImageResource(R.drawable.common_topbar_route_car_normal);
      this.activity.footIcon.setImageResource(R.drawable.common_topbar_route_foot_pressed);
      // Above 15000.0 no search is made: a distance of 16000.0 shows the toast and hides
      // roadDetailsLayout, while 900.0 calls walkingSearch.
      if (distance > 15000.0) {
         Toast.makeText(this.activity, "距离太远，请选择其它方案！", Toast.LENGTH_SHORT).show();
         this.activity.roadDetailsLayout.setVisibility(View.GONE);
      } else {
         this.activity.routeSearch
            .walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
      }
   }
}
