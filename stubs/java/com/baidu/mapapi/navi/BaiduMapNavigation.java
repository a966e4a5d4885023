/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network. Navigation is handed to other apps by intents: the map
 * app's own scheme first (an exception when no installed app takes it), and in place of the web
 * navigation page a plain geo: intent for the destination, so no outside address is called.
 */
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		if (para == null || para.startPoint == null || para.endPoint == null) {
			throw new IllegalArgumentException("start and end points are needed");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
				"baidumap://map/navi?origin=%f,%f&destination=%f,%f", para.startPoint.latitude,
				para.startPoint.longitude, para.endPoint.latitude, para.endPoint.longitude)));
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			throw new BaiduMapAppNotSupportNaviException("no map app installed that navigates");
		}
		start(context, intent);
	}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
		if (para == null || para.endPoint == null) {
			throw new IllegalArgumentException("the end point is needed");
		}
		String label = para.endName == null ? "" : "(" + Uri.encode(para.endName) + ")";
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f%s",
				para.endPoint.latitude, para.endPoint.longitude, para.endPoint.latitude, para.endPoint.longitude,
				label))));
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// nothing on the device shows the place
		}
	}
}
