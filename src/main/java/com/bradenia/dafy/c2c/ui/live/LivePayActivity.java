/*
 * Offers water, electricity and gas bill payment in a grid and works out the current city to pay
 * in. onCreate loads the city table from a SQLite file into cities, then starts a Baidu
 * LocationClient that reports every second. LivePayLocationListener reverse-geocodes each fix with
 * the Android Geocoder, cuts a city name out of the address, looks up its codes in cities, and
 * stops the client once an address line was found. showCityDialog later reads city to either
 * confirm it or ask the user to pick one. The grid click, history and dialog listeners all receive
 * this activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.CityBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.AppStorage;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 生活-缴费（水费、电费、煤气费）
 */
public class LivePayActivity extends BaseActivity {
	protected static final String TAG = "LivePayActivity";
	private GridView payGrid;
	private String[] payNames = { "水费", "电费", "煤气费" };
	private int[] payIcons = {
			R.drawable.df_view_live_live_icon_shuifei,
			R.drawable.df_view_live_live_icon_dianfei,
			R.drawable.df_view_live_live_icon_meiqifei };
	String city;
	/**
	 * cityCode and parentCode come from the first entry in cities whose name equals city. They
	 * keep their previous values when no entry matches, and start as null.
	 */
	String cityCode;
	String parentCode;
	LocationClient locationClient;// 地图定位监测器
	private SQLiteDatabase database;
	private ArrayList<CityBean> cities;
	AlertDialog.Builder dialogBuilder;
	public LivePayLocationListener locationListener = new LivePayLocationListener();
	
	/**
	 * Order matters here. initPayGrid() must find payGrid before the adapter is set, and
	 * cities must be loaded before the location client starts, because the listener searches
	 * cities.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.df_view_live_live_pay);
		initPayGrid();

		PayAdapter adapter = new PayAdapter(this);
		payGrid.setAdapter(adapter);

		// openOrCreateDatabase creates the file if it is absent, and loadCities() then needs a
		// T_City table in it.
		String dbPath = AppStorage.storageDir + "/" + "china_province_city_zone.db";
		database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		// Loads every row of T_City into memory. loadCities() also closes the database.
		cities = loadCities();
		database.close();
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		// GPS on, coordinates in Baidu's bd09ll system, and a fix requested every 1000 ms until
		// the listener stops the client.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void initPayGrid() {
		setTitle("生活缴费");
		payGrid = (GridView) findViewById(R.id.live_pay_gridview);
		payGrid.setOnItemClickListener(new LivePayItemClickListener(this));
		titleBar.setRightSetClickListener(new PhoneChargeHistoryClickListener(this));
	}
	
	/**
	 * Looks up the cell views on every call, with no holder, using the same item layout as the
	 * life menu.
	 */
	private class PayAdapter extends BaseAdapter {
		
		LayoutInflater inflater;

		public PayAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return payNames.length;
		}

		@Override
		public Object getItem(int position) {
			return getItemName(position);
		}

		public String getItemName(int position) {
			return payNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Icon and name are set for the current position every time, including on a
			// recycled view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_live, parent, false);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_live_item_icon);
			TextView name = (TextView) convertView.findViewById(R.id.tv_live_item_name);
			icon.setImageResource(payIcons[position]);
			name.setText(payNames[position]);
			return convertView;
		}
		
	}

	/**
	 * Maps a grid position to a pay type code in payNames order: 0 (water) gives "00", 1
	 * (electricity) "01", 2 (gas) "02"; any other position gives null.
	 */
	String getPayTypeCode(int position){
		switch(position){
		case 0:return "00";
		case 1:return "01";
		case 2:return "02";
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the fixes and detaches the listener so it is no longer called once the activity is
		// gone.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
	}
	
	/**
	 * city must be longer than one character to be offered. An empty address yields "市", of length
	 * 1, so the user is asked to switch city by hand.
	 */
	final void showCityDialog(final String payType) {
		if (city != null && city.length() > 1) {
			dialogBuilder = new AlertDialog.Builder(this).setTitle("定位当前缴费城市为" + city);
			dialogBuilder.setPositiveButton("确定", new RequestAccountDialogListener(this,payType))
					.setNegativeButton("切换", new CityListDialogListener(this,payType)).show();
		} else {
			dialogBuilder = new AlertDialog.Builder(this).setTitle("暂未未获取到城市,请手动切换");
			dialogBuilder.setPositiveButton("取消", new CancelDialogListener(this))
			.setNegativeButton("切换", new CityListReselectDialogListener(this,payType)).show();
		}
	}

	private ArrayList<CityBean> loadCities() {
		ArrayList<CityBean> list = new ArrayList<CityBean>();
		// Rows come sorted by NameSort and each column is found by name; an empty table gives an
		// empty list.
		Cursor c = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort",
				null);
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			CityBean cityBean = new CityBean();
			cityBean.setCityName(c.getString(c.getColumnIndex("CityName")));
			cityBean.setNameSort(c.getString(c.getColumnIndex("NameSort")));
			cityBean.setCityCode(c.getString(c.getColumnIndex("CityCode")));
			cityBean.setParentCode(c.getString(c.getColumnIndex("ParentCode")));
			list.add(cityBean);
		}
		// an open cursor is a leaked SQLite object, which StrictMode (penaltyDeath) ends the app for
		c.close();
		database.close();
		return list;
	}
	
	@Override
	protected void initView2() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
	}
	
	public class LivePayLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				StringBuilder currentPosition = new StringBuilder();// 用于存储位置信息
				Geocoder geoCoder = new Geocoder(LivePayActivity.this,
						Locale.getDefault());

				try {
					// Asks for at most one address and uses its second address line, at index 1.
					// Any exception is swallowed and leaves the collected text empty.
					List<Address> addresses = geoCoder.getFromLocation(latitude,
							longitude, 1);
					if (addresses.size() > 0) {
						Address addr = addresses.get(0);
						String line = addr.getAddressLine(1);
						if (line != null) {
							currentPosition.append(line).append("\n");
						}
					}
				} catch (Exception e) {
				}
				LogUtils.log(TAG, "bb=" + currentPosition);

				// Example: "广东省深圳市南山区" is cut after the first 省 to "深圳市南山区", then before the first
				// 市 to "深圳", giving "深圳市". Without 省, "北京市朝阳区" gives "北京市".
				if (currentPosition.toString().contains("省")) {
					String[] parts = currentPosition.toString().split("省")[1]
							.split("市");
					city = parts[0] + "市";
				} else {
					String[] parts = currentPosition.toString().split("市");
					city = parts[0] + "市";
				}

				// Linear search by exact city name; it stops at the first match.
				for (int i = 0; i < cities.size(); i++) {
					CityBean cityBean = cities.get(i);
					if (cityBean.getCityName().equals(city)) {
						cityCode = cityBean.getCityCode();
						parentCode = cityBean.getParentCode();
						break;
					}
				}

				// 获取到当前位置,则停止定位
				if (currentPosition.length() > 0) {
					locationClient.stop();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
}
