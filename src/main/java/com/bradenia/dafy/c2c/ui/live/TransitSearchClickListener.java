/*
 * Starts a transit route search between the two stored plan nodes when clicked and marks bus as
 * the selected mode. Transit search needs a city, which comes from the activity's city string.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.bradenia.dafy.c2c.R;

/**
 * 查寻公交交通工具监听事件
 * */
class TransitSearchClickListener implements View.OnClickListener{
    final DafyCooperationShopsRoadDetailsActivity activity;
    private final PlanNode fromNode;
    private final PlanNode toNode;

    TransitSearchClickListener(DafyCooperationShopsRoadDetailsActivity activity, PlanNode node, PlanNode node1) {
        this.activity = activity;
        fromNode = node;
        toNode = node1;
    }

    @Override
    public void onClick(View arg0) {
        activity.baiduMap.clear();
        TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
        transitRoutePlanOption.from(fromNode);
        // For a four-character name this keeps the first three; an empty string throws
        // StringIndexOutOfBoundsException because the end index would be -1.
        String city = activity.city.substring(0, activity.city.length() - 1);//去掉城市名的最后一个字
        transitRoutePlanOption.city(city);
        transitRoutePlanOption.to(toNode);
        activity.routeSearch.transitSearch(transitRoutePlanOption);
        // The bus icon is pressed and unclickable while car and foot are re-enabled, the same
        // pattern the driving listener uses for its own mode.
        activity.busIcon.setClickable(false);
        activity.carIcon.setClickable(true);
        activity.footIcon.setClickable(true);
        activity.busIcon.setImageResource(R.drawable.common_topbar_route_bus_pressed);
        activity.carIcon.setImageResource(R.drawable.common_topbar_route_car_normal);
        activity.footIcon.setImageResource(R.drawable.common_topbar_route_foot_normal);

    }
}
