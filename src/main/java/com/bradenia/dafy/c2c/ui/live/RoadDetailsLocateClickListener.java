/*
 * Centres the map on the activity's stored position when clicked, or shows a message that the
 * position is not yet known; a zero in either lat or lon counts as unknown.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * 添加定位点击事件
 * */
class RoadDetailsLocateClickListener implements View.OnClickListener{
    final DafyCooperationShopsRoadDetailsActivity activity;

    RoadDetailsLocateClickListener(DafyCooperationShopsRoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.lon != 0 && activity.lat != 0){
            activity.animateTo(activity.lat, activity.lon);
        }else{
            Utils.showMessage(activity.context, "暂未获取到您的位置!");
        }
    }
}
