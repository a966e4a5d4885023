/*
 * Shows a map with the route between the user's position and a shop, both passed in as intent
 * extras, and starts a walking-route search as soon as the screen is created. onCreate initialises
 * the map SDK, inflates the layout, hides the map's built-in controls, reads the coordinates and
 * city, and then calls bindClickListeners, which calls planWalkingRoute. planWalkingRoute
 * registers the route listener and hands the same start and end points to the bus, car and foot
 * icon listeners. showRoadDetails fills the step list from roadSteps and slides that panel in. The
 * map view and route search follow the activity lifecycle.
 */
package com.android.clientengine.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.clientengine.activity.EngineBaseActivity;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;

public class DafyCooperationShopsRoadDetailsActivity extends EngineBaseActivity {
	private MapView mapView;
	BaiduMap baiduMap;
	/**
	 * Initial zoom, applied once in onCreate through setZoomLevel.
	 */
	int zoomLevel = 15;
	private RelativeLayout titleLayout;
	ImageView carIcon,busIcon,footIcon;
	
	private Button backButton;
	
	LinearLayout roadLineLayout;
	private TextView titleView;
	private ListView detailsList;
	private RoadDetailsAdapter adapter;
	/**
	 * Backing data for RoadDetailsAdapter. It must be non-null before showRoadDetails attaches the
	 * adapter, because getCount calls size() on it.
	 */
	ArrayList<String> roadSteps;
	RoutePlanSearch routeSearch;
	
	/**
	 * 跟据步骤获得详情步骤说明
	 */
	final void showRoadDetails(String keyword){
		// The keyword gets " :" appended, so "Walk" shows as "Walk :".
		titleView.setText(keyword + " :");

		// The adapter is created once and then reused. setAdapter plus notifyDataSetChanged make
		// the list re-read the current roadSteps contents on every call.
		if(adapter == null){
			adapter = new RoadDetailsAdapter();
		}
		
		detailsList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		showWithAnimation(roadLineLayout);
	}
	
	/**
	 * Boxed defaults of 0.0. onCreate replaces them with the intent extras, or with -1 when an
	 * extra is absent.
	 */
	Double userLatitude = 0.0;
	Double userLongitude = 0.0;
	
	boolean routeFlag = false;
	boolean routeReady = false;
	
	/**
	 * Field initialisers run before onCreate, so this listener already exists when
	 * planWalkingRoute registers it.
	 */
	private OnGetRoutePlanResultListener routePlanListener = new RoutePlanResultListener(this);

	Button zoomInButton;
	Button zoomOutButton;
	private double shopLatitude;
	private double shopLongitude;
	
	/**
	 * Tries navigation in the installed map app first. If that throws
	 * BaiduMapAppNotSupportNaviException, the same start and end parameters open web navigation
	 * instead.
	 */
	public void startNavigation(View view,LatLng startLocation,LatLng endLocation) {
		NaviPara para = new NaviPara();
		para.startPoint = startLocation;
		para.startName = "从这里开始";
		para.endPoint = endLocation;
		para.endName = "到这里结束";
		
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			BaiduMapNavigation.openWebBaiduMapNavi(para, this);
		}
	}
	
	/**
	 * 显示控件并播放弹入动画
	 */
	private void showWithAnimation(View view) {
		// The view is made visible before the animation starts, so the slide-in is drawn rather
		// than played on a hidden view.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(slideInAnim);// 加载弹入动画
	}
	
	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusChangeListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK must be initialised with the application context before setContentView inflates
		// the MapView in the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.z2_activity_overlay);
		
		//初始化标题栏
		initTitleBar();
		
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showScaleControl(false);
		
		baiduMap = mapView.getMap();
		
		//去掉百度logo右边的放大缩小
		View zoomControls = null;
		// Only direct children of the MapView are scanned, and the loop stops at the first
		// ZoomControls found. The layout supplies its own zoom buttons instead.
		for(int i=0;i<mapView.getChildCount();i++){
			View child=mapView.getChildAt(i);
			if(child instanceof ZoomControls){
				zoomControls = child;
				break;
			}
		}
		zoomControls.setVisibility(View.GONE);
		mapView.removeViewAt(1);
		
		//地图相关控件声明
		backButton=(Button) findViewById(R.id.btn_back_myself);   
		zoomInButton = (Button)findViewById(R.id.btn_zoom_in);
		zoomOutButton = (Button)findViewById(R.id.btn_zoom_out);
		
		titleLayout = (RelativeLayout)findViewById(R.id.map_top_title);
		busIcon =	(ImageView)findViewById(R.id.bus);
		carIcon =  (ImageView)findViewById(R.id.car);
		footIcon = (ImageView)findViewById(R.id.foot);
		titleLayout.setVisibility(View.VISIBLE);
				
		//步骤详情
		roadLineLayout = (LinearLayout)findViewById(R.id.linear_road_line_Details); 
		titleView = (TextView)findViewById(R.id.tv_road_line_title);
		detailsList = (ListView)findViewById(R.id.tv_road_line_Details);

		//设置缩放级别
		setZoomLevel(zoomLevel);
		// Registered after the initial zoom has been set.
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		
		//起点和商家的经纬度
		userLatitude = getIntent().getDoubleExtra("lat", -1);
		userLongitude = getIntent().getDoubleExtra("lon", -1);
		
		shopLatitude = getIntent().getDoubleExtra("shopLat", -1);
		shopLongitude = getIntent().getDoubleExtra("shopLon", -1);
		
		/**
		 * 传过来的城市
		 */
		city = getIntent().getStringExtra("city");
		
		// This call must come after the extras are read, because planWalkingRoute builds its
		// LatLng points from those fields.
		bindClickListeners();
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(new LocateClickListener(this));
		zoomInButton.setOnClickListener(new DetailZoomInClickListener(this));	
		zoomOutButton.setOnClickListener(new DetailZoomOutClickListener(this));		
		
		// Route planning is triggered from here, so the walking search starts during onCreate.
		planWalkingRoute();
	}
	
	/**
	 * 放大缩小控制
	 * @param z
	 */
	private void setZoomLevel(int z){
		// zoomTo sets an absolute zoom level rather than a relative step.
		MapStatusUpdate ll = MapStatusUpdateFactory.zoomTo(z);
		baiduMap.setMapStatus(ll);
	}
	
	private TextView topTitleText;
	
	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		baiduMap.clear();
	}

	/**
	 * 重置Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {		
		// Reset only clears the map. Passing null is harmless because clearOverlay does not use
		// its view argument.
		clearOverlay(null);
	}
	
	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mapView.onDestroy();
		// routeSearch is destroyed only if planWalkingRoute has created it.
		mapView = null;
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		
		super.onDestroy();
	}


    /**
     * Caches the two row TextViews so that recycled rows skip findViewById.
     */
    class RoadDetailsViewHolder{
    	TextView roadNumberView;
    	TextView roadDetailsView;
    }

	
	class RoadDetailsAdapter extends BaseAdapter{

		public int getCount() {
			return roadSteps.size();
		}

		
		public Object getItem(int location) {
			return roadSteps.get(location);
		}

		public long getItemId(int position) {
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			RoadDetailsViewHolder holder = null;
			
			// A fresh row is inflated only when there is no recycled view. Its holder is stored as
			// the view tag, and a recycled row gets its holder back from that tag.
			if(convertView == null) {
				//没有缓存的convertView
				//1.布局填充器
				view = View.inflate(context, R.layout.z2_item_road_details, null);
				//3.创建viewholder
				holder = new RoadDetailsViewHolder();
				//4.初始化内部的孩子的引用
				holder.roadNumberView = (TextView)view.findViewById(R.id.road_number);
				holder.roadDetailsView = (TextView)view.findViewById(R.id.road_details);

				//5.将holder和view绑定
				view.setTag(holder);
			}else{
				//有convertView
				view = convertView;
				holder = (RoadDetailsViewHolder)view.getTag();
			}

			// Positions 0 to 97 show 1 to 98. From position 98 onward the number is replaced by
			// "...", so position 97 shows "98" and position 98 shows "...".
			if(position<98){
				holder.roadNumberView.setText(String.valueOf(position+1));
			}else{
				holder.roadNumberView.setText("...");
			}
			// Leading and trailing whitespace is trimmed from each step before display.
			holder.roadDetailsView.setText(roadSteps.get(position).trim());
			return view;
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	protected void initTitleBar() {
		topTitleText = (TextView)findViewById(R.id.top_title_text);
		topTitleText.setText("路线规划");
		
		findViewById(R.id.top_goback).setOnClickListener(new FinishClickListener(this));
	}
		
	private void planWalkingRoute() {
		LatLng userOwnGeo = new LatLng(userLatitude, userLongitude);
		LatLng shopGeo = new LatLng(shopLatitude, shopLongitude);
		
		// The route mode bar (bus, car and foot icons) is made visible again.
		titleLayout.setVisibility(View.VISIBLE);
		
		// 初始化搜索模块，注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
		
		PlanNode startNode = PlanNode.withLocation(userOwnGeo);
		PlanNode endNode = PlanNode.withLocation(shopGeo);
		
		// Each mode listener receives the same start and end nodes, so all modes search between
		// the same two points.
		busIcon.setOnClickListener(new TransitRouteClickListener(this,startNode, endNode));
		carIcon.setOnClickListener(new DrivingRouteClickListener(this,startNode, endNode, userOwnGeo, shopGeo));
		footIcon.setOnClickListener(new WalkingRouteClickListener(this,userOwnGeo, shopGeo, startNode, endNode));
		
		// Walking is the search started here, so its icon is made non-clickable.
		footIcon.setClickable(false);//步行默认被点击，不能该啊
		
		// DistanceUtil gives the straight-line distance in metres. Anything over 15000 m (for
		// example 20 km) only shows a toast and no search is made.
		if(DistanceUtil.getDistance(userOwnGeo, shopGeo)>15000){
			Toast.makeText(this, "距离太远，请选择其它方案！", Toast.LENGTH_SHORT).show();
		}else{
			routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
		}
	}
	
	private void animateToLocation(double lat,double lon){
		LatLng newLatLng = new LatLng(lat,lon);
        // newLatLng moves only the map centre, and animateMapStatus pans there with an animation.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(newLatLng);
        baiduMap.animateMapStatus(u);
	}
	/**
	 * Holds the "city" intent extra, which is null when the extra is absent.
	 */
	String city;
	

}
