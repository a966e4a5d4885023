/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Only the
 * members the app calls; plain: no network, no GPS. The position comes from the setting
 * c2c.location, "latitude,longitude[,accuracy in metres]" (default 22.543,114.058,30), read at
 * each fix; fixes go to the listeners on the main thread, every scan span while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	static final String LOCATION_SETTING = "c2c.location";
	private static final String DEFAULT_LOCATION = "22.543,114.058,30";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable fix = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started) {
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				} else {
					started = false;
				}
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	public boolean isStarted() {
		return started;
	}

	/** The fix from the setting; latitude and longitude 0 when it cannot be read. */
	private static BDLocation currentLocation() {
		String[] parts = System.getProperty(LOCATION_SETTING, DEFAULT_LOCATION).split(",");
		try {
			float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), radius);
		} catch (RuntimeException e) {
			return new BDLocation(0, 0, 0f);
		}
	}
}
