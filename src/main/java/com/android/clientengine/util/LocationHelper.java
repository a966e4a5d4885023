/*
 * Singleton that returns the device location as a "latitude-longitude" string, using the context
 * given when it was first created. getLocationString prefers a value saved under "location" in the
 * "config" preferences, which LocationSaver writes on each location update. Otherwise it falls
 * back to the last known location from the best enabled provider. "0-0" means no location.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

public class LocationHelper {

	private static LocationHelper instance;
	private static Context appContext;

	LocationManager locationManager;
	private static LocationSaver locationListener;

	private LocationHelper() {
	}

	/**
	 * Only the first caller's context is kept; contexts passed later are ignored.
	 */
	public static synchronized LocationHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper();
					appContext = context;
				}
			}
		}
		return instance;
	}

	public String getLocationString() {
		locationManager = (LocationManager) appContext
				.getSystemService(Context.LOCATION_SERVICE);
		String result;
		String providerString = getBestProvider(locationManager);
		// When GPS is disabled the result is "0-0", even if a saved value exists.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			result = "0-0";
		} else {
			// 优先使用已保存的位置
			SharedPreferences sp = appContext.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String string = sp.getString("location", "");
			if (TextUtils.isEmpty(string) || string.length() == 0) {
				Location location = locationManager
						.getLastKnownLocation(providerString);
				if (location == null) {
					result = "0-0";
				} else {
					StringBuffer buffer = new StringBuffer();
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					// A "0" is appended to each number, so 31.5 and 121.4 become "31.50-121.40";
					// values saved by LocationSaver have no such suffix.
					buffer.append(latitude + "0").append("-")
							.append(longitude + "0");
					result = buffer.toString();
				}
			} else {
				result = string;
			}
		}
		return result;
	}

	// locationManager 为空时初始化
	public void refreshLocationManager() {
		if (locationManager == null) {
			locationManager = (LocationManager) appContext
					.getSystemService(Context.LOCATION_SERVICE);
		}
	}

	/**
	 * Creates the shared listener on first use and returns the same instance after that.
	 */
	private synchronized LocationSaver getListener() {
		if (locationListener == null) {
			synchronized (LocationHelper.class) {
				if (locationListener == null) {
					locationListener = new LocationSaver();
				}
			}
		}
		return locationListener;
	}

	/**
	 * 查找出最佳的 定位提供商
	 * 
	 * @param locationManager
	 *            定位服务
	 * @return 提供商名称
	 */
	private String getBestProvider(LocationManager locationManager) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置为最大精度
		criteria.setAltitudeRequired(false); // 不要求海拔信息
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM); // 中等耗电
		criteria.setSpeedRequired(true); // 要求速度信息
		criteria.setCostAllowed(true); // 允许有花费
		// Only enabled providers are considered; the criteria ask for fine accuracy and speed,
		// allow cost and want medium power.
		String provider = locationManager.getBestProvider(criteria, true);
		return provider;
	}

	private class LocationSaver implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			String latitude = "" + location.getLatitude();
			String longitude = "" + location.getLongitude();
			SharedPreferences sp = appContext.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			// Stores the raw numbers joined by "-", and getLocationString returns that string
			// unchanged while GPS is enabled.
			edit.putString("location", latitude + "-" + longitude);
			edit.commit();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

	}

}
