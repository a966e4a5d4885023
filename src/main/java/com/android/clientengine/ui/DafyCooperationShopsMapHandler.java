/*
 * Handler for the shop data callback's what=0 message: it parses the response string into
 * activity.shopList, logs the list size and passes that list to addShopMarkers; any other what is
 * ignored.
 */
package com.android.clientengine.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.clientengine.util.LogUtil;

class DafyCooperationShopsMapHandler extends Handler {
	final DafyCooperationShopsMapViewActivity activity;
	
	DafyCooperationShopsMapHandler(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    String result = (String) msg.obj;
                    activity.parseShopList(result);

                    LogUtil.info("DafyCooperationShopsMapViewActivity", "集合里的数据有" + activity.shopList.size() + "个");

                    activity.addShopMarkers(activity.shopList);
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "加载失败！", Toast.LENGTH_SHORT).show();
                    LogUtil.info("DafyCooperationShopsMapViewActivity", "解析百度云服务器返回数据失败! +e" + e.getCause());
                }
                break;
            default:
                break;
        }
    }
}
