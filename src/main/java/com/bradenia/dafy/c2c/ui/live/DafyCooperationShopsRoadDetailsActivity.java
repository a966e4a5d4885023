/*
 * Shows a Baidu map with a walking route from a start point to a shop, both passed in as intent
 * extras, and lets the user switch to transit or driving plans. onCreate builds the map, hides the
 * built-in zoom controls, reads the coordinates, then calls planRoute(). planRoute() creates the
 * RoutePlanSearch, wires the bus, car and foot icons, and starts a walking search unless the
 * points are over 15000 metres apart. Search results go to a RoutePlanResultListener holding this
 * activity. showRoadDetails() lists the step strings in roads inside an animated panel, and
 * startNavigation() hands two points to the Baidu Maps app or its web fallback.
 */
package com.bradenia.dafy.c2c.ui.live;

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
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;

public class DafyCooperationShopsRoadDetailsActivity extends BaseActivity {

	/**
	 * Applied once in onCreate through zoomTo(); the zoom button listeners receive this activity
	 * rather than this value.
	 */
	int zoomLevel = 15;
	Double lat = 0.0;//坐标
	Double lon = 0.0;//坐标
	boolean maxZoomShown = false;
	boolean minZoomShown = false;
    private MapView mapView;
    BaiduMap baiduMap;

	String city;

	Button zoomInButton;
	Button zoomOutButton;
    private Button locateButton;

    private RelativeLayout titleLayout;
    ImageView busIcon,carIcon,footIcon;
    
	RoutePlanSearch routeSearch;
	/**
	 * End point of the route, read from the "shopLat" and "shopLon" extras and -1 when an extra is
	 * missing.
	 */
	private double shopLat ;//商户坐标
    private double shopLon ;

	LinearLayout roadDetailsLayout;
     private TextView titleView;
     private ListView detailsList;
     private RoadAdapter roadAdapter;
	/**
	 * Step texts shown by RoadAdapter; the list must be non-null before showRoadDetails() runs,
	 * because getCount() reads its size.
	 */
	ArrayList<String> roads;

	/**
	 * Built with this activity at construction and registered in onCreate only after the initial
	 * zoom has been set.
	 */
	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapZoomStatusListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        loadData();
        mapView=(MapView)findViewById(R.id.bmapView);
		mapView.showScaleControl(false);
        baiduMap=mapView.getMap();
        
        // 隐藏地图自带的缩放控件
        View zoomControls = null;
		// Looks through the map view's children for the first ZoomControls and hides it rather
		// than removing it.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoomControls = child;
				break;
			}
		}
		zoomControls.setVisibility(View.GONE);
        // Separately removes whatever child sits at index 1 of the map view, whatever its type;
        // this needs the map view to have at least two children.
        mapView.removeViewAt(1);
        locateButton=(Button) findViewById(R.id.btn_back_myself);
        zoomInButton = (Button) findViewById(R.id.btn_zoom_in);
	     zoomOutButton = (Button) findViewById(R.id.btn_zoom_out);

         titleLayout=(RelativeLayout) findViewById(R.id.map_top_title);
         busIcon=(ImageView) findViewById(R.id.bus);
         carIcon=(ImageView) findViewById(R.id.car);
         footIcon=(ImageView) findViewById(R.id.foot);
         titleLayout.setVisibility(View.VISIBLE);
        
	      roadDetailsLayout=(LinearLayout)findViewById(R.id.linear_road_line_Details);
	      titleView=(TextView)findViewById(R.id.tv_road_line_title);
	      detailsList=(ListView)findViewById(R.id.tv_road_line_Details);
	      
        // The zoom of 15 is set before the status listener is attached on the following statement.
        zoomTo(zoomLevel);

	    baiduMap.setOnMapStatusChangeListener(mapStatusListener);
	    
	    // A missing extra becomes -1. These fields must be read before setListenersAndPlanRoute() below,
	    // because planRoute() builds the start and end points from them.
	    lat=getIntent().getDoubleExtra("lat", -1);
	    lon=getIntent().getDoubleExtra("lon", -1);
        shopLat=getIntent().getDoubleExtra("shopLat", -1);
        shopLon=getIntent().getDoubleExtra("shopLon", -1);
	    city=getIntent().getStringExtra("city");
        
	    setListenersAndPlanRoute();
    }
    
    /**
     * Wires the locate and zoom buttons, then calls planRoute(), which creates routeSearch and may
     * start the first walking search.
     */
    private void setListenersAndPlanRoute() {
    	
        locateButton.setOnClickListener(new RoadDetailsLocateClickListener(this));
        zoomInButton.setOnClickListener(new RoadDetailsZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new RoadDetailsZoomOutClickListener(this));

	      planRoute();
	}

    /**
     * Jumps straight to the level without animation, unlike animateTo(), which animates the move.
     */
    void zoomTo(int level) {
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(level);
        baiduMap.setMapStatus(u);
    }

    
     /**
      * Removes every overlay on the map, including any drawn route; the view argument is not used,
      * which is why resetOverlay() can pass null.
      */
     public void clearOverlay(View view) {
    	        baiduMap.clear();
    	}

	public void resetOverlay(View view) {
        clearOverlay(null);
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
    	  // routeSearch is created in planRoute(), so it is non-null once onCreate has run; the
    	  // check only matters if onCreate stopped early.
    	  mapView.onDestroy();
    	  mapView=null;
    	  if(routeSearch!=null){
    		  routeSearch.destroy();
          }

          super.onDestroy();
      }

	/**
	 * Created when the activity is constructed, so it already exists when planRoute() registers it
	 * on the new search object.
	 */
	private OnGetRoutePlanResultListener routeListener =  new RoutePlanResultListener(this);
	@Override
	protected void initView2() {
	}
	@Override
	protected void loadData() {
		setTitle("路线规划");
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
	}
    /**
	 * 初始化视图
	 */
	private void planRoute() {
		// With the extras missing, both points become (-1, -1).
		LatLng start=new LatLng(lat, lon);
		LatLng end=new LatLng(shopLat, shopLon);
		titleLayout.setVisibility(View.VISIBLE);
		routeSearch = RoutePlanSearch.newInstance();
		// 注册搜索事件监听
		routeSearch.setOnGetRoutePlanResultListener(routeListener);
		PlanNode stNode = PlanNode.withLocation(start);
		PlanNode enNode = PlanNode.withLocation(end);
	
		
		// The bus and car icons get listeners holding the same plan nodes; the car listener also
		// receives the raw start and end points.
		busIcon.setOnClickListener(new TransitSearchClickListener(this,stNode,enNode));

			carIcon.setOnClickListener(new DrivingSearchClickListener(this,stNode, enNode,start,end));
						
			footIcon.setOnClickListener(new WalkingRouteClickListener(this,start,end,stNode,enNode));
			
			// setOnClickListener makes the foot icon clickable, so this turns its clicks off again
			// afterwards while the listener stays attached.
			footIcon.setClickable(false);
			// Straight-line distance in metres. For example, points 20 km apart show the toast and
			// return, so no walking search starts, yet the bus and car icons stay wired.
			if (DistanceUtil.getDistance(start,end )>15000)
	        {  Toast.makeText(this, "距离太远，请选择其它方案！", Toast.LENGTH_SHORT).show();
	        	return;
	        }
			//开始规划
			routeSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode)
					.to(enNode));
	}

	/**
	 * Builds the adapter once and reuses it. Setting it again and notifying makes the list re-read
	 * roads, so roads must be filled before this call. The title gets " :" appended, so "Walk"
	 * becomes "Walk :".
	 */
	void showRoadDetails(String title){
		 titleView.setText(title+" :");
		 if(roadAdapter==null){
			 roadAdapter=new RoadAdapter();
		
		 }
		 detailsList.setAdapter(roadAdapter);
		 roadAdapter.notifyDataSetChanged();
		 showView(roadDetailsLayout);
	}
	/**
	 * The view argument is not used. If the installed Baidu Maps app cannot navigate, the
	 * exception is logged and the same parameters open web navigation instead.
	 */
	public void startNavigation(View v, final LatLng p1, final LatLng p2) {
		// 构建 导航参数类NaviPara 实例:
		NaviPara para = new NaviPara();
		// 指定导航起始点
		para.startPoint = p1;
		// 指定导航起点名称
		para.startName = "从这里开始";
		// 指定导航终点
		para.endPoint = p2;
		// 指定导航终点名称
		para.endName = "到这里结束";

		// 调起百度地图客户端
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			BaiduMapNavigation.openWebBaiduMapNavi(para, this);
		}
	}
	
	 /**
	  * Each row is one entry of roads, numbered from 1. The view holder lets a recycled row skip
	  * inflating and view lookups; inflating uses the inherited context.
	  */
	 class RoadAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return roads.size();
			}

			@Override
			public Object getItem(int position) {
				return roads.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				RoadViewHolder holder = null;
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.item_road_details, null);
					holder = new RoadViewHolder();
					holder.roadNumber = (TextView) convertView.findViewById(R.id.road_number);
					holder.roadDetails = (TextView) convertView.findViewById(R.id.road_details);
					
					convertView.setTag(holder);
				} else {
					holder = (RoadViewHolder) convertView.getTag();
				}
				
				// Positions 0 to 97 show the numbers 1 to 98. From position 98, the 99th step,
				// every row shows "..." instead of a number.
				if(position<98)
				{
					holder.roadNumber.setText(String.valueOf(position+1));
				}else{
					holder.roadNumber.setText("...");
				}
				
				// Leading and trailing whitespace is trimmed from each step text before display.
				holder.roadDetails.setText(roads.get(position).trim());
				
				return convertView;
		    }
		}
	
	class RoadViewHolder {
		TextView roadNumber;//步骤
		TextView roadDetails;//路线规划详情
	}
	/**
	 * Makes the panel visible first and then plays the inherited bottomInAnimation on it.
	 */
	private void showView(View view){
		view.setVisibility(View.VISIBLE);
		view.startAnimation(bottomInAnimation);
	}

	/**
	 * 将地图移动到指定坐标
	 * @param latitude
	 * @param longitude
	 */
	void animateTo(double latitude, double longitude) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
	    baiduMap.animateMapStatus(u);
	}

	
	
}
