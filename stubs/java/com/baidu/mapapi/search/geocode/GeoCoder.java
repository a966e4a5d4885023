/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network. Geocoding goes through the platform's
 * android.location.Geocoder (with the context given to SDKInitializer) on a background thread;
 * the answer comes to the listener on the main thread. No address found: RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(final GeoCodeOption option) {
		if (destroyed || listener == null) {
			return false;
		}
		new Thread(() -> {
			final GeoCodeResult result = new GeoCodeResult();
			Address found = null;
			String query = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
			try {
				List<Address> list = geocoder().getFromLocationName(query, 1);
				found = list == null || list.isEmpty() ? null : list.get(0);
			} catch (Exception e) {
				found = null;
			}
			if (found == null || !found.hasLatitude() || !found.hasLongitude()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			} else {
				result.location = new LatLng(found.getLatitude(), found.getLongitude());
				result.address = query;
			}
			handler.post(() -> {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			});
		}, "GeoCoder").start();
		return true;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (destroyed || listener == null || option.location == null) {
			return false;
		}
		new Thread(() -> {
			final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
			Address found = null;
			try {
				List<Address> list = geocoder().getFromLocation(option.location.latitude, option.location.longitude, 1);
				found = list == null || list.isEmpty() ? null : list.get(0);
			} catch (Exception e) {
				found = null;
			}
			if (found == null) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			} else {
				StringBuilder address = new StringBuilder();
				for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
					address.append(found.getAddressLine(i));
				}
				result.location = option.location;
				result.address = address.toString();
			}
			handler.post(() -> {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			});
		}, "GeoCoder").start();
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static Geocoder geocoder() {
		Context context = SDKInitializer.getContext();
		if (context == null) {
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		}
		return new Geocoder(context, Locale.getDefault());
	}
}
