/*
 * Shows partner shops near the user on a Baidu map. The activity takes one location fix, centres
 * the map on it, and queries a remote geosearch endpoint for shops tagged with the category from
 * the launching intent. parseShopList fills the shared shops list from the response, and
 * addMarkers draws each shop as a marker whose icon is a snapshot of an inflated label view. Each
 * marker's title packs the shop's fields so the click handler can fill the summary panel and
 * compute the distance from the stored user position. onCreate must finish all view lookups before
 * refreshData attaches the button listeners.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.bradenia.dafy.c2c.AppConstants;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.ShoppingMapBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DafyCooperationShopsMapViewActivity extends BaseActivity{

	private final String TAG = "DafyCooperationShopsMapViewActivity";
	private MapView mapView;
	private BaiduMap baiduMap;
	private Button goBackButton;
	private String title;
	/**
	 * Shop count reported by the last search response; a zero count with status 0 makes
	 * parseShopList show a "no such shops nearby" toast instead of parsing entries.
	 */
	int total = 0;
	int pageIndex = 0;

	int pageSize =20;

	private View overlayView;
	private TextView overlayTitleView;

	/**
	 * Last device position stored by LocationReceiver. It stays 0.0 until a valid fix arrives, and
	 * onMarkerClick measures shop distances from it.
	 */
	Double latitude =0.0;
	Double longitude =0.0;
	/**
	 * Lets only the first location callback recentre the map; it is cleared even when that fix is
	 * rejected as invalid.
	 */
	boolean firstLocation = true;
	public LocationReceiver locationListener = new LocationReceiver();
	int zoomLevel = 17;
	ArrayList<ShoppingMapBean> shops = new ArrayList<ShoppingMapBean>();;
	/**
	 * Search radius, sent unchanged as the radius parameter of the geosearch query.
	 */
	private String radius = "1000";
	BitmapDescriptor locationIcon;
	Button zoomInButton ;
	Button zoomOutButton ;
	double centerLongitude =0d;
	double centerLatitude =0d;
	boolean maxZoomShown = false;
	boolean minZoomShown = false;
	/**
	 * Map taps hide both shop panels only while this is true; in the code shown it is only ever
	 * cleared, by onMapClick.
	 */
	boolean detailShown = false;
	/**
	 * Number of markers counted since the map was last cleared; loadNearbyShops clears the map
	 * once this passes 200, so markers from earlier batches pile up until then.
	 */
	private int overlayCount =0;
	private Button locateButton;

	LinearLayout shopInfoLayout1;
	private TextView shopTitleView;
	private LinearLayout shopDetailsLayout;
	private TextView shopDiscountView;
	private TextView shopDistanceView;

	LinearLayout shopInfoLayout2;
	LinearLayout closeLayout;
	LinearLayout goToShopLayout;

	TextView shopTitleView2;
	TextView shopFeatureView;
	TextView shopDiscountView2;
	TextView shopAddressView;
	TextView shopTelView;

	LocationClient locationClient;

	/**
	 * Hold the icon and bitmap of the most recently drawn marker; each addMarkers iteration
	 * overwrites them, and onDestroy recycles whatever they hold last.
	 */
	private BitmapDescriptor markerIcon = null;
	private Bitmap markerBitmap = null;
	/**
	 * One listener instance, installed on the map for every marker that addMarkers draws.
	 */
	private MarkerClickListener markerClickListener = new MarkerClickListener();



	@Override
	protected void registerListeners(){

	}

	@Override
	protected void loadData() {
		// The category title from the intent drives both the screen title and the tags filter in
		// the search URL, so it must be read before any search runs.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		setTitle("附近商家("+title+")");
		// The right title-bar button is labelled "another batch"; its click listener is attached
		// in refreshData.
		titleBar.setRightSetText("换一批");
	}

	@Override
	protected void initView2() {
		goBackButton = (Button)findViewById(R.id.top_goback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overlay);
		// 1加载数据
		initView2();
		loadData();

		//2 初始化 地图
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		//3 remove baidu zoom controls
		View child = null;
		// Scans the map view's children for the SDK's built-in ZoomControls so they can be hidden
		// in favour of the layout's own zoom buttons.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View view = mapView.getChildAt(i);
			if (view instanceof ZoomControls) {
				child = view;
				break;
			}
		}
		child.setVisibility(View.GONE);
		// Also detaches the map view's child at index 1, so this runs after the ZoomControls
		// search above.
		mapView.removeViewAt(1);

		locateButton = (Button)findViewById(R.id.btn_back_myself);
		zoomInButton = (Button)findViewById(R.id.btn_zoom_in);
		zoomOutButton = (Button)findViewById(R.id.btn_zoom_out);

		shopInfoLayout1 = (LinearLayout)findViewById(R.id.linear_shop_info1);
		shopTitleView = (TextView)findViewById(R.id.tv_shop_title);
		shopDetailsLayout = (LinearLayout)findViewById(R.id.tv_shop_Details);
		shopDiscountView = (TextView)findViewById(R.id.tv_shop_discount);
		shopDistanceView = (TextView)findViewById(R.id.tv_shop_distance);

		shopInfoLayout2 = (LinearLayout)findViewById(R.id.linear_shop_info2);
		closeLayout = (LinearLayout)findViewById(R.id.ll_close);
		goToShopLayout = (LinearLayout)findViewById(R.id.go_2_shop);

		shopTitleView2 = (TextView)findViewById(R.id.tv_shop_title2);
		shopFeatureView = (TextView)findViewById(R.id.tv_shop_feature);
		shopDiscountView2 = (TextView)findViewById(R.id.tv_shop_discount2);
		shopAddressView = (TextView)findViewById(R.id.shop_address);
		shopTelView = (TextView)findViewById(R.id.tv_shop_tel);



		//4 初始 地图缩放
		setZoomLevel(zoomLevel);

		//5 点击事件	
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		baiduMap.setOnMapClickListener(new MapClickListener());

		// Enables the my-location layer that LocationReceiver feeds through setMyLocationData.
		baiduMap.setMyLocationEnabled(true);

		//6 开始定位
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates are the coordinate system the Baidu map draws in, so fixes can be
		// plotted and compared with shop positions without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; LocationReceiver stops the client after storing a valid
		// fix, so normally only one fix is used.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		LogUtils.log(TAG,"DafyCooperationShopsMapViewActivity  ->onCreate(");

		//7 设置点击事件
		refreshData();

	}

	@Override
	protected void refreshData() {
		// Attaches the button listeners. It relies on the findViewById calls in initView2 and
		// onCreate having run first, because calling setOnClickListener on a button that was never
		// looked up throws a NullPointerException.
		goBackButton.setOnClickListener(new CloseClickListener(this));
		locateButton.setOnClickListener(new LocateClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		titleBar.setRightSetClickListener(new NavigateNextClickListener(this));
	}


	class MapClickListener implements BaiduMap.OnMapClickListener {

		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}

		@Override
		public void onMapClick(LatLng latLng) {
			// Any tap on empty map closes the brief and the detailed shop panels together.
			if(detailShown){
				shopInfoLayout2.setVisibility(View.GONE);
				shopInfoLayout1.setVisibility(View.GONE);
				detailShown = false;
			}
		}

	}


	void setZoomLevel(int zoomLevel) {
		// Zooms instantly, without animation; onCreate uses it to start at level 17.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		baiduMap.setMapStatus(msu);
	}

	// GPS 或网络定位任一可用即返回 true
	boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gpsEnabled || networkEnabled;
	}

	void showWithAnimation(View shopInfoLayout) {
		// bottomInAnimation comes from the base class; the view is made visible first so the
		// animation has something to show.
		shopInfoLayout.setVisibility(View.VISIBLE);
		shopInfoLayout.startAnimation(bottomInAnimation);
	}


	void moveToCenter(double latitude, double longitude) {
		// Treats 0 or the string form of Double.MIN_VALUE ("4.9E-324") in either coordinate as "no
		// fix". For example, (0.0, 113.2) shows the "position not yet available" message instead
		// of moving the map.
		if(latitude != 0d && longitude != 0d && 
				!String.valueOf(latitude).equals("4.9E-324") && !String.valueOf(longitude).equals("4.9E-324"))   {

			LatLng ll = new LatLng(latitude, longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(u);
		}else {
			Utils.showMessage(context, "暂未获取到您的位置!");
		}
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mapView means onDestroy has already run, so late callbacks are ignored.
			if (location == null || mapView == null) {
				return;
			}
			// Direction is fixed at 100 degrees; only the accuracy and position come from the fix.
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			// 方向信息，顺时针0-360
			.direction(100).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (firstLocation) {
				LogUtils.log(TAG,"地图第一次加载");
				firstLocation = false;

				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				// Same invalid-fix test as moveToCenter. Returning here skips storing the position
				// and stopping the client, so polling continues. Because firstLocation is already
				// false, a later valid fix is stored but does not recentre the map.
				if (ll.latitude == 0d || ll.longitude == 0d
						|| String.valueOf(ll.latitude).equals("4.9E-324") || String.valueOf(ll.longitude).equals("4.9E-324")) {
					LogUtils.log(TAG,"ll.latitude没有拿到坐标");
					Utils.showMessage(context, "暂未获取到您的位置!");
					return;
				}
				baiduMap.animateMapStatus(u);
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Stops updates once a usable position is stored; LocateClickListener can then centre
			// on the stored latitude and longitude.
			locationClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}

	}

	final void loadNearbyShops(double centerLatitude2, double centerLongitude2,
			int pageIndex, int maxCapicity) {

		LogUtils.log(TAG,"开始获取LBS数据");
		LogUtils.log(TAG,"mLonCenter=" + centerLongitude2);

		LogUtils.log(TAG,"mLatCenter=" + centerLatitude2);
		// Any page other than the first wipes the map and resets the marker count, so each later
		// page replaces what is on screen instead of adding to it.
		if(pageIndex != 0) {
			baiduMap.clear();
			shops.clear();
			overlayCount = 0;
		}

		if (shops != null) {
			
			// Adds the previous batch to the running marker count before dropping it. Example: a
			// count of 190 plus 20 old shops gives 210, which is over 200, so the map is cleared.
			overlayCount += shops.size();
			shops.clear();
			if(overlayCount >200){
				baiduMap.clear();
				overlayCount =0;
			}
		}
		// The location parameter is written longitude first, then latitude. The category title is
		// URL-encoded as the tags filter, and the page index and size select the batch.
		String getNearbyUrl = AppConstants.mapSearchUrl + "?ak=YOUR_BAIDU_AK&geotable_id=81245&q=&"+"location="+centerLongitude2+","+centerLatitude2	+"&radius="+radius+"&tags="+Uri.encode(title)+"&page_index="+pageIndex	+"&page_size="+maxCapicity;

		LogUtils.log(TAG,"nearByUrl = " + getNearbyUrl);

		// The HTTP response is delivered to a ShopsResultCallback built with this activity.
		HttpUtils.request(getNearbyUrl, (Map) null, new ShopsResultCallback(this));
	}

	final void parseShopList(String resultJSONData) {

		try {
			// Reads contents as a string and re-parses it as an array; if the array cannot be
			// parsed, the JSONException is caught and shops keeps what it held before.
			JSONObject jsonObject = new JSONObject(resultJSONData);
			String contents = jsonObject.optString("contents");
			int status = jsonObject.optInt("status");
			JSONArray result = new JSONArray(contents);
			total = jsonObject.optInt("total");
			if(status == 0 && total == 0){
				Toast.makeText(getApplicationContext(), "附近没有这种商家！", Toast.LENGTH_SHORT).show();
			}else{
				LogUtils.log(TAG,"total=" + total);
				// A non-zero status with a non-zero total adds nothing, apart from the log line
				// above.
				if(status == 0) {

					for (int i = 0; i < result.length(); i++) {
						JSONObject r = result.optJSONObject(i);

						ShoppingMapBean shop = new ShoppingMapBean();
						// location is a two-element JSON array, with longitude at index 0 and
						// latitude at index 1, matching the query's order.
						shop.setLocation((JSONArray) r.opt("location"));

						shop.setCity(r.optString("city"));
						shop.setCoord_type(r.optString("coord_type"));
						shop.setCreate_time(r.optString("create_time"));
						shop.setDistance(r.optString("distance"));
						shop.setDistrict(r.optString("district"));

						shop.setGeotable_id(r.optString("geotable_id")	+ "");
						shop.setProvince(r.optString("province"));
						shop.setTags(r.optString("tags"));
						shop.setType(r.optString("type"));
						shop.setUid(r.optString("uid"));
						shop.setWeight(r.optString("weight"));
						shop.setTitle(r.optString("title") + "");
						shop.setTel(r.optString("tel") + "");
						shop.setAddress(r.optString("address") + "");
						shop.setDiscount(r.optString("discount") + "");
						shop.setAgreement_code(r.optString("agreement_code") + "");
						shop.setBusiness(r.optString("business") + "");
						shop.setFeature(r.optString("feature") + "");
						shop.setRunning(r.optString("running") + "");
						shops.add(shop);
						LogUtils.log(TAG,"bean=" + shop);
					}
					LogUtils.log(TAG,"list=" + shops.size());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}



	}

	void addMarkers(ArrayList<ShoppingMapBean> shops){

		// If either map reference is null, nothing is drawn.
		if (mapView == null || baiduMap ==null) {
			return;
		}


		for (int i =0 ;i<shops.size();i++) {
			ShoppingMapBean item = shops.get(i);
			try {

				// Each shop gets a freshly inflated label. It is measured with UNSPECIFIED specs
				// to get its natural size and laid out at that size, and its drawing cache then
				// becomes the marker bitmap.
				overlayView = LayoutInflater.from(getApplication()).inflate(R.layout.overlay_view, null);
				overlayTitleView = (TextView) overlayView.findViewById(R.id.tv_nearby_shop_title);
				String title = item.getTitle();
				// LatLng takes latitude first, so index 1 goes before index 0 here.
				LatLng latLng = new LatLng(item.getLocation().getDouble(1),item.getLocation().getDouble(0));
				overlayTitleView.setText(title);
				overlayView.setDrawingCacheEnabled(true);
				overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				overlayView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				overlayView.layout(0,0, overlayView.getMeasuredWidth(), overlayView.getMeasuredHeight());
				overlayView.buildDrawingCache();
				markerBitmap = overlayView.getDrawingCache();
				markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
				
				// zIndex 9 controls how these markers are stacked relative to other overlays on
				// the map.
				MarkerOptions option = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9);
				final Marker marker = (Marker) baiduMap.addOverlay(option);
				JSONArray locationJson = item.getLocation();
				double latitude = locationJson.getDouble(1);
				double longitude = locationJson.getDouble(0);

				// Packs the shop fields into the marker title joined by "@#": 0 title, 1 address,
				// 2 tel, 3 discount, 4 running, 5 latitude, 6 longitude, 7 city. onMarkerClick and
				// ShopMarkerClickListener read them back by these indices.
				marker.setTitle(title + "@#"+ item.getAddress() +"@#" + item.getTel() +
						"@#" + item.getDiscount()+"@#"+ item.getRunning() + "@#" + String.valueOf(latitude) + "@#" +	String.valueOf(longitude)
						+ "@#" + item.getCity());

				//设置监听，点击marker后显示商家信息
				baiduMap.setOnMarkerClickListener(markerClickListener);

			} catch (JSONException e) {
				// A shop whose location array lacks an index 0 or 1 is skipped, and the remaining
				// shops are still drawn.
				e.printStackTrace();
			}

		}
	}

	class MarkerClickListener  implements BaiduMap.OnMarkerClickListener{
		final DafyCooperationShopsMapViewActivity activity = DafyCooperationShopsMapViewActivity.this;

		@Override
		public boolean onMarkerClick(Marker marker) {
			String titleString = marker.getTitle();
			String[] markerInfo = titleString.split("@#");
			shopTitleView.setText(markerInfo[0]);
			shopDiscountView.setText(markerInfo[3]);
			
			LatLng center = marker.getPosition();
			// Distance is measured from the last stored fix; before any valid fix that is the
			// point (0, 0).
			double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), center);
			// Below 10 km the distance is shown in whole metres, e.g. 850.4 becomes "距离850m".
			// Otherwise it is shown in km with one decimal, e.g. 12345 becomes "距离12.3km".
			if(distance < 10000) {
				DecimalFormat dec = new DecimalFormat("0");
				shopDistanceView.setText("距离"+dec.format(distance)+"m");
			}else {
				DecimalFormat dec = new DecimalFormat("0.0");
				shopDistanceView.setText("距离"+dec.format(distance/1000)+"km");
			}
			

			//隐藏下方的详细信息控件，显示上方的商家简要信息
			shopInfoLayout2.setVisibility(View.GONE);
			showWithAnimation(shopInfoLayout1);



			// Tapping the brief panel opens the details; ShopMarkerClickListener receives the
			// split fields and the marker position.
			shopDetailsLayout.setOnClickListener(new ShopMarkerClickListener(this,markerInfo,center));

			// Returning true tells the map the click was handled.
			return true;
		}
	}



	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusListener(this);

	final void showGpsSettingsDialog() {

		AlertDialog.Builder normalDialog = new AlertDialog.Builder(DafyCooperationShopsMapViewActivity.this);
		normalDialog.setTitle("设置");
		normalDialog.setMessage("您的GPS没有打开，为了准确使用，请去设置打开！");
		// The go-to-settings action is on the negative button and cancel is on the positive one.
		normalDialog.setNegativeButton("去设置", new LocationSettingsClickListener(this));

		normalDialog.setPositiveButton("取消", new DismissDialogClickListener(this));
		// 显示
		normalDialog.show();
	}

	public void clearOverlay(View view) {
		baiduMap.clear();
	}

	public void resetOverlay(View view) {
		// The view parameters are not used, so null is acceptable.
		clearOverlay(null);
	}

	@Override
	protected void onPause() {
		// MapView needs the activity's lifecycle calls forwarded so it can pause and resume its
		// rendering.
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
		// Location updates are detached before the map is destroyed, so no callback reaches a
		// destroyed map.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		mapView.onDestroy();
		// Nulling mapView makes LocationReceiver and addMarkers return early if they run after
		// destruction.
		mapView = null;
		if (markerIcon != null) {
			markerIcon.recycle();
		}if(markerBitmap != null){
			markerBitmap.recycle();
		}if (markerClickListener != null) {
			markerClickListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Handler bound to this activity; its message handling is in ShopsLoadHandler.
	 */
	Handler	handler = new ShopsLoadHandler(this);
}
