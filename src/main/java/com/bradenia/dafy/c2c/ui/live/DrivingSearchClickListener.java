/*
 * Starts a driving route search between the two stored plan nodes when clicked, then offers
 * navigation in a dialog. It clears the activity's map, builds a DrivingRoutePlanOption and hands
 * it to the activity's routeSearch; the route is drawn later by the result listener that search
 * reports to. The car icon is set to its pressed image and made unclickable, while the bus and
 * foot icons are re-enabled.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.bradenia.dafy.c2c.R;

/**
 * 点击驾车路线规划
 * */
class DrivingSearchClickListener implements View.OnClickListener{
    final DafyCooperationShopsRoadDetailsActivity activity;
    private final PlanNode fromNode;
    private final PlanNode toNode;
    private final LatLng fromLocation;
    private final LatLng toLocation;

    DrivingSearchClickListener(DafyCooperationShopsRoadDetailsActivity activity, PlanNode node, PlanNode node1, LatLng lng, LatLng lng1) {
        this.activity = activity;
        fromNode = node;
        toNode = node1;
        fromLocation = lng;
        toLocation = lng1;
    }

    @Override
    public void onClick(final View arg0) {
        activity.baiduMap.clear();
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(fromNode);
        drivingRoutePlanOption.to(toNode);
        activity.routeSearch.drivingSearch(drivingRoutePlanOption);
        activity.busIcon.setClickable(true);
        activity.carIcon.setClickable(false);
        activity.footIcon.setClickable(true);
        activity.busIcon.setImageResource(R.drawable.common_topbar_route_bus_normal);
        activity.carIcon.setImageResource(R.drawable.common_topbar_route_car_pressed);
        activity.footIcon.setImageResource(R.drawable.common_topbar_route_foot_normal);

        // The "是" choice sits on the negative button and passes the clicked view and both
        // coordinates to RoutePlanConfirmListener; "否" goes to DismissDialogListener.
        new AlertDialog.Builder(activity).setTitle("导航").setMessage("是否开启导航功能？")
                .setNegativeButton("是",
                        new RoutePlanConfirmListener(this, arg0, fromLocation, toLocation)).setPositiveButton("否", new DismissDialogListener(this)).show();

    }
}
