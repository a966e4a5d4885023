/*
 * Shows a Baidu map of cooperating shops near the user for one category, which comes from the
 * "title" intent extra. The location client reports fixes to NearbyLocationListener, which centres
 * the map on the first usable fix, records the current coordinates in fields and stops the client.
 * requestNearbyShops sends the search URL through HttpUtils to a callback built with this
 * activity. parseShopList turns the JSON reply into ShopBean objects in shopList, and
 * addShopMarkers draws each bean as a bitmap marker whose title packs its fields with "@#". A
 * marker click unpacks that title into the slide-in summary panel, and a click on empty map closes
 * it again; the infoShown, overlayCount, shopList and current-coordinate fields are shared by all
 * of these paths.
 */
package com.android.clientengine.ui;

import com.bradenia.dafy.c2c.AppConstants;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.bean.ShopBean;
import com.android.clientengine.util.HttpUtils;
import com.android.clientengine.util.LogUtil;
import com.android.clientengine.util.Utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bradenia.dafy.c2c.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler is an instance of a separate class given this activity, so the Handler lint warning
 * is suppressed for the class.
 */
@SuppressLint("HandlerLeak")
public class DafyCooperationShopsMapViewActivity extends EngineBaseActivity {

    private final String TAG = "DafyCooperationShopsMapViewActivity";
    /**
     * Read from the "title" extra in initTitle, shown in the title bar and sent as the tags filter
     * of the search URL.
     */
    private String category;
    private Button topBackButton;
    private TextView rightActionView;
    private TextView titleView;

    private MapView mapView;
    private BaiduMap baiduMap;
    LocationClient locationClient;
    private Button backButton;
    Button zoomInButton;
    Button zoomOutButton;
    LinearLayout shopInfoLayout1;
    private LinearLayout shopDetailsLayout;
    private TextView shopTitleView;
    private TextView shopDiscountView;
    private TextView shopDistanceView;
    TextView shopTitleView2;
    TextView shopFeatureView;
    TextView shopDiscountView2;
    TextView shopAddressView;
    TextView shopTelView;
    LinearLayout shopInfoLayout2;
    LinearLayout closeLayout;
    LinearLayout goToShopLayout;
    /**
     * Set from the reply's "total" field by parseShopList.
     */
    int totalCount = 0;
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Stay 0.0 until a location fix is recorded; the marker-click and move code treat 0 as no
     * position.
     */
    Double currentLatitude = 0.0;
    Double currentLongitude = 0.0;
    /**
     * True until the first fix arrives; the listener clears it so only that fix recentres the map.
     */
    boolean firstLocateDone = true;
    public NearbyLocationListener locationListener = new NearbyLocationListener();
    int defaultZoom = 17;
    /**
     * Filled by parseShopList and emptied by requestNearbyShops before each new request.
     */
    ArrayList<ShopBean> shopList = new ArrayList<ShopBean>();
    private String searchRadius = "1000";  //搜索半径 单位m
    BitmapDescriptor markerIcon;
    double centerLatitude = 0.0;
    double centerLongitude = 0.0;
    boolean mapMoving = false;
    boolean loadingData = false;
    /**
     * True while a marker click has opened the summary panel; a click on empty map uses it to
     * close the panels.
     */
    boolean infoShown = false;
    /**
     * Running count of markers drawn since the map was last cleared, used to cap the overlays at
     * 200.
     */
    private int overlayCount = 0;
    /**
     * Overwritten for every marker built, so they hold the latest marker image, which onDestroy
     * recycles.
     */
    private BitmapDescriptor markerBitmapDescriptor = null;
    private View overlayView;
    private Bitmap overlayBitmap;
    private TextView overlayTitleView;
    /**
     * One instance serves every marker, and onDestroy drops the reference.
     */
    private ShopMarkerClickListener markerClickListener = new ShopMarkerClickListener();

    Handler handler = new DafyCooperationShopsMapHandler(this);

    /**
     * 标注点击监听回调函数
     */
    class ShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {
        private ShopMarkerClickListener() {
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The title holds title, address, tel, discount, running, latitude, longitude and city
            // at indices 0 to 7. Latitude and longitude are always numbers, so split keeps index 3
            // even when trailing text fields are empty; a field containing "@#" would shift every
            // index after it.
            String title = marker.getTitle();
            String titleArray[] = title.split("@#");
            shopTitleView.setText(titleArray[0]);
            shopDiscountView.setText(titleArray[3]);
            LatLng markerLatLng = marker.getPosition();   //点击标注的地理位置
            // Until the first location fix arrives, both values stay 0.0, so no distance is shown.
            LatLng myLatLng = new LatLng(currentLatitude, currentLongitude); //当前的地理位置
            // Distance in metres between the last recorded fix and the marker.
            double distance = DistanceUtil.getDistance(myLatLng, markerLatLng);
            // With no fix the label stays empty. Otherwise under 10 km shows whole metres, e.g.
            // 850.4 gives "距离850m", and beyond that kilometres to one decimal, e.g. 15260 gives
            // "距离15.3km".
            if (currentLatitude == 0 || currentLongitude == 0) {
                shopDistanceView.setText("");
            } else if (distance < 10000) {
                DecimalFormat df = new DecimalFormat("0");  //对距离取整
                shopDistanceView.setText("距离" + df.format(distance) + "m");
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                shopDistanceView.setText("距离" + df.format(distance / 1000) + "km");
            }
            // Hides the detail panel before sliding in the summary, so only one panel shows.
            shopInfoLayout2.setVisibility(View.GONE);
            showView(shopInfoLayout1);
            infoShown = true;

            // A new listener carrying this marker's fields and position replaces the one from the
            // previous click.
            shopDetailsLayout.setOnClickListener(new ShopItemClickListener(this,titleArray,markerLatLng));
            // Returning true consumes the click so the map's own handling does not run.
            return true;
        }
    }

    /*
     * 响应百度地图发起地图地图变化的触发操作
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new DafyCooperationShopsMapStatusListener(this);

    // 动态生成maker
    private void addShopMarkers(ArrayList<ShopBean> list) {
        // After onDestroy mapView is null, so markers arriving late are not added.
        if (mapView == null || baiduMap == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            ShopBean bean = list.get(i);
            try {
                overlayView = LayoutInflater.from(getApplication())
                        .inflate(R.layout.z2_overlay_view, null);
                //获取控件，更新显示内容。
                overlayTitleView = (TextView) overlayView
                        .findViewById(R.id.tv_nearby_shop_title);
                //更新内容
                String title = bean.getTitle();
                // The location array holds longitude at index 0 and latitude at index 1; a missing
                // entry throws JSONException and only this shop is skipped.
                LatLng point = new LatLng(bean.getLocation().getDouble(1), bean.getLocation().getDouble(0));
                overlayTitleView.setText(title);
                // Renders the inflated view off screen: measure with no limit, lay out at the
                // measured size, then capture the drawing cache as the marker bitmap.
                overlayView.setDrawingCacheEnabled(true);
                overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                overlayView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                overlayView.layout(0, 0, overlayView.getMeasuredWidth(), overlayView.getMeasuredHeight());
                overlayView.buildDrawingCache();
                overlayBitmap = overlayView.getDrawingCache();
                markerBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(overlayBitmap);
                MarkerOptions options = new MarkerOptions().position(point)
                        .icon(markerBitmapDescriptor).zIndex(9);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                JSONArray location = bean.getLocation();
                double latitude = location.getDouble(1);
                double longitude = location.getDouble(0);
                // Packs the fields with "@#" so onMarkerClick can recover them by index.
                marker.setTitle(title + "@#" + bean.getAddress() + "@#"
                        + bean.getTel() + "@#" + bean.getDiscount() + "@#" + bean.getRunning() + "@#" + latitude + "@#" + longitude + "@#" + bean.getCity());
                // Every marker shares the one listener; setting it again just replaces it with
                // itself.
                baiduMap.setOnMarkerClickListener(markerClickListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
        // slideInAnim is inherited, since this class does not declare it.
        view.startAnimation(slideInAnim);
    }

    /**
     * Expects an object with "status", "total" and a "contents" array. Status 0 with total 0 shows
     * a toast; any other status only logs. New beans are appended to shopList without clearing it.
     */
    final void parseShopList(String contents) {
        try {
            JSONObject listJSON = new JSONObject(contents);
            String contentArray = listJSON.optString("contents");
            int status = listJSON.optInt("status");
            // A missing "contents" yields an empty string, which this constructor rejects, so the
            // catch is reached before totalCount is updated.
            JSONArray listArray = new JSONArray(contentArray);
            totalCount = listJSON.optInt("total");
            if (status == 0 && totalCount == 0) {
                Toast.makeText(getApplicationContext(), "附近没有这种商家！",
                        Toast.LENGTH_SHORT).show();
            } else {
                LogUtil.info(TAG, "total=" + totalCount);

                if (status == 0) {
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject contentJSON = listArray.optJSONObject(i);
                        ShopBean shopBean = new ShopBean();
                        shopBean.setLocation((JSONArray) contentJSON.opt("location"));
                        shopBean.setCity(contentJSON.optString("city"));
                        shopBean.setCoordType(contentJSON.optString("coord_type"));
                        shopBean.setCreateTime(contentJSON.optString("create_time"));
                        shopBean.setDistance(contentJSON.optString("distance"));
                        shopBean.setDistrict(contentJSON.optString("district"));
                        shopBean.setGeotableId(contentJSON.optString("geotable_id").toString());
                        shopBean.setProvince(contentJSON.optString("province"));
                        shopBean.setTags(contentJSON.optString("tags"));
                        shopBean.setType(contentJSON.optString("type"));
                        shopBean.setUid(contentJSON.optString("uid"));
                        shopBean.setWeight(contentJSON.optString("weight"));
                        shopBean.setTitle(contentJSON.optString("title").toString());
                        shopBean.setTel(contentJSON.optString("tel").toString());
                        shopBean.setAddress(contentJSON.optString("address").toString());
                        shopBean.setDiscount(contentJSON.optString("discount").toString());
                        shopBean.setAgreementCode(contentJSON.optString("agreement_code").toString());
                        shopBean.setBusiness(contentJSON.optString("business").toString());
                        shopBean.setFeature(contentJSON.optString("feature").toString());
                        shopBean.setRunning(contentJSON.optString("running").toString());
                        shopList.add(shopBean);
                        LogUtil.info(TAG, "bean=" + shopBean);
                    }

                    LogUtil.info(TAG, "list=" + shopList.size());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialised before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.z2_activity_overlay);
        // bindViews has to run first because initTitle writes to rightActionView.
        bindViews();
        initTitle();
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        //隐藏缩放控件
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        // 移除地图的第二个子视图
        mapView.removeViewAt(1);
        backButton = (Button) findViewById(R.id.btn_back_myself);
        zoomInButton = (Button) findViewById(R.id.btn_zoom_in);
        zoomOutButton = (Button) findViewById(R.id.btn_zoom_out);
        shopInfoLayout1 = (LinearLayout) findViewById(R.id.linear_shop_info1);
        shopTitleView = (TextView) findViewById(R.id.tv_shop_title);
        shopDetailsLayout = (LinearLayout)findViewById(R.id.tv_shop_Details);
        shopDiscountView = (TextView) findViewById(R.id.tv_shop_discount);
        shopDistanceView = (TextView) findViewById(R.id.tv_shop_distance);

        shopInfoLayout2 = (LinearLayout) findViewById(R.id.linear_shop_info2);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        goToShopLayout = (LinearLayout) findViewById(R.id.go_2_shop);
        shopTitleView2 = (TextView) findViewById(R.id.tv_shop_title2);
        shopFeatureView = (TextView) findViewById(R.id.tv_shop_feature);
        shopDiscountView2 = (TextView) findViewById(R.id.tv_shop_discount2);
        shopAddressView = (TextView) findViewById(R.id.shop_address);
        shopTelView = (TextView) findViewById(R.id.tv_shop_tel);
        // Needs baiduMap, which is assigned above.
        setZoomLevel(defaultZoom);
        // 设置地图地变化的监听
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        //  地图非标注区域监听
        baiduMap.setOnMapClickListener(new MapBlankClickListener());
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this); //构造定位获取客户端
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        // GPS is allowed, coordinates come in bd09ll to match the map, and a fix is requested
        // every 1000 ms until the listener stops the client.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");         //设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
        LogUtil.info(TAG, TAG + "  ->onCreate(");
        // Runs last because the listeners attach to views found above.
        bindClickListeners();
    }

    /**
     * The parameter shadows the field of the same name, so any zoom level passed in is applied.
     */
    private void setZoomLevel(int defaultZoom) {
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(defaultZoom);
        // 迁移地图视野
        baiduMap.setMapStatus(msu);
    }

    /**
     * 检查GPS是否打开
     *
     * @param context
     * @return
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is enabled.
        return gps || network;
    }

    /*
     * 提示打开GPS的对话框
     */
    final void showGpsSettingsDialog() {
        // "去设置" goes on the negative button with the settings listener and "取消" on the positive
        // button with the dismiss listener.
        new AlertDialog.Builder(DafyCooperationShopsMapViewActivity.this)
                .setTitle("设置")
                .setMessage("您的GPS没有打开，为了准确使用，请去设置打开！")
                .setNegativeButton("去设置",
                        new LocationSettingsDialogListener(this))
                .setPositiveButton("取消", new DialogDismissListener(this))
                .show();
    }

    class MapBlankClickListener implements BaiduMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng point) {
            // Both panels close only when the summary was opened by a marker click.
            if (infoShown) {
                shopInfoLayout2.setVisibility(View.GONE);
                shopInfoLayout1.setVisibility(View.GONE);
                infoShown = false;
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            // Returning false leaves POI clicks unhandled here.
            return false;
        }
    }


    /**
     * Removes every overlay, including shop markers, but leaves shopList and overlayCount
     * unchanged. The View parameter fits the signature of a layout onClick handler.
     */
    public void clearOverlay(View view) {
        baiduMap.clear();
    }

    public void resetOverlay(View view) {
        clearOverlay(null);
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle to the MapView, as the SDK requires.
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
        // Location updates end before the MapView is destroyed; nulling mapView makes later
        // location callbacks and marker additions return early.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
        mapView = null;
        // Releases the last marker bitmap built.
        if (markerBitmapDescriptor != null) {
            markerBitmapDescriptor.recycle();
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
        if (markerClickListener != null) {
            markerClickListener = null;
        }
        super.onDestroy();
    }

    private void bindViews() {
        topBackButton = (Button) findViewById(R.id.top_goback);
        rightActionView = (TextView) findViewById(R.id.top_right_set);
    }

    private void initTitle() {
        Intent intent = getIntent();
        // A missing extra leaves category null, which concatenation turns into "null" in both the
        // title and the URL.
        category = intent.getStringExtra("title");
        titleView = (TextView) findViewById(R.id.top_title_text);
        titleView.setText("附近商家(" + category + ")");
        // The right-hand action reloads shops through LoadNextRouteClickListener.
        rightActionView.setText("换一批");
    }

    private void bindClickListeners() {
        topBackButton.setOnClickListener(new DafyCooperationShopsCloseListener(this));
        backButton.setOnClickListener(new DafyCooperationShopsLocateListener(this));
        zoomInButton.setOnClickListener(new MapZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new MapZoomOutClickListener(this));
        rightActionView.setOnClickListener(new LoadNextRouteClickListener(this));
    }

    private void moveToLocation(double latitude, double longitude) {
        // Treats a zero coordinate, or one whose text equals the fixed string checked here, as no
        // position and only shows a message.
        if (latitude == 0 || longitude == 0 || String.valueOf(latitude).equals("4.9E-324") || String.valueOf(longitude).equals("4.9E-324")) {
            Utils.showMessage(context, "暂未获取到您的位置!");
        } else {
            LatLng ll = new LatLng(latitude, longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(u);
        }
    }

    final void requestNearbyShops(double latitude, double longitude, int pageIndex, int pageSize) {
        LogUtil.info(TAG, "开始获取LBS数据");
        LogUtil.info(TAG, "mLonCenter=" + longitude);
        LogUtil.info(TAG, "mLatCenter=" + latitude);
        // A non-zero page replaces what is shown: the map, the list and the count are all reset.
        if (pageIndex != 0) {
            //如果不是第一次获取点，直接覆盖原有的list
            baiduMap.clear();               //清除覆盖物
            shopList.clear();               //清除list数据
            overlayCount = 0;
        }
        //此处的清除是为了让缓存的标注不要太多，页面会卡的.
        if (shopList != null) {
            // Adds the previous reply's shop count. If every page-0 reply returns 20 shops, the
            // count after the nth such request is 20×(n−1), so the 12th one (220) clears the map.
            overlayCount = overlayCount + shopList.size();     //叠加每次新增的覆盖物
            shopList.clear();
            //超过200个清除覆盖物
            if (overlayCount > 200) {
                baiduMap.clear();
                overlayCount = 0;
            }
        }
        // The location parameter is sent as longitude first, then latitude, and category is passed
        // as the tags filter.
        String url = AppConstants.mapSearchUrl + "?ak=YOUR_BAIDU_AK&geotable_id=81245&q=&location=" + longitude + "," + latitude + "&radius=" + searchRadius + "&tags=" + category + "&page_index=" + pageIndex + "&page_size=" + pageSize;
        LogUtil.info(TAG, "nearByUrl = " + url);
        // The request is asynchronous; the callback is given this activity to act on the reply.
        HttpUtils.getWithParams(url, null, new DafyCooperationShopsDataCallback(this));
    }

    /*
    * 监听定位回调函数
    */
    public class NearbyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null mapView means the activity was destroyed.
            if (location == null || mapView == null) {
                return;
            }
            // 地图上自己的坐标点
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 给地图设置地位置坐标系，此时才算定位成功
            baiduMap.setMyLocationData(locData);

            // Only the first fix recentres the map. If it has a zero coordinate, the method
            // returns before recording it and without stopping the client, so later periodic fixes
            // are recorded without recentring.
            if (firstLocateDone) {
                // 记录地图的第一次加载情况
                LogUtil.info(TAG, "地图第一次加载");
                firstLocateDone = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (ll.latitude != 0 && ll.longitude != 0) {
                    baiduMap.animateMapStatus(u);
                } else {
                    LogUtil.info(TAG, "ll.latitude没有拿到坐标");
                    Utils.showMessage(context, "暂未获取到您的位置!");
                    return;
                }
            }
            // 记录当前点的经纬度
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            // 定位结束
            locationClient.stop();
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }
}
