/*
 * Runs Baidu geocoding on a map: the user either enters a latitude and longitude to get an
 * address, or a city and an address to get coordinates. SearchButtonProcess picks the query by the
 * clicked button's id and sends it through the single GeoCoder created in onCreate, with the
 * activity itself as listener. Both result callbacks clear the map, drop a marker at the result,
 * center the map there and toast either the coordinates or the address; a null or failed result
 * only shows a not-found toast. onDestroy releases the GeoCoder after the map.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bradenia.dafy.c2c.R;

/**
 * 地理编码功能示例
 */

public class GeoCoderDafyActivity extends Activity implements
		OnGetGeoCoderResultListener {

	/**
	 * Assigned only when the forward geocode button is pressed.
	 */
	EditText cityInput;
	
	GeoCoder geoCoder = null;
	BaiduMap baiduMap = null;
	MapView mapView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geocoder);
		setTitle("地理编码功能");
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);


	}

	// 发起查询
	public void SearchButtonProcess(View v) {
		// Clicks from the layout arrive here, and any other id does nothing. Both lookups are
		// asynchronous and answer in the callbacks below.
		if (v.getId() == R.id.reversegeocode) {
			EditText lat  = (EditText) findViewById(R.id.lat);
			EditText lon  = (EditText) findViewById(R.id.lon);
			// Both fields are parsed with Float.valueOf, so an empty or non-numeric entry throws
			// NumberFormatException before any search is sent.
			LatLng ptCenter = new LatLng(Float.valueOf(lat.getText().toString()),
					Float.valueOf(lon.getText().toString()));
			// 反Geo搜索
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));

		} else if (v.getId() == R.id.geocode) {
			cityInput = (EditText) findViewById(R.id.city);
			EditText editGeoCodeKey = (EditText) findViewById(R.id.geocodekey);
			// Geo搜索
			geoCoder.geocode(new GeoCodeOption().city(
					cityInput.getText().toString()).address(editGeoCodeKey.getText().toString()));

		}

	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		geoCoder.destroy();// 释放检索对象

		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Any error code other than NO_ERROR, including no result found, ends here with only a
		// toast.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(GeoCoderDafyActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Clearing first keeps a single marker on the map at a time.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		// %f prints six decimals, so 22.5431 appears as 22.543100.
		String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude,
				result.getLocation().longitude);
		Toast.makeText(GeoCoderDafyActivity.this, strInfo, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(GeoCoderDafyActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		Toast.makeText(GeoCoderDafyActivity.this, result.getAddress(),
				Toast.LENGTH_LONG).show();

	}
}
