/*
 * Shows a fixed grid of ten nearby-shop categories, each with an icon, a name and a sample
 * description. Three static lists are filled once when the class loads and are read in parallel by
 * position. Index i of each list describes grid cell i, and the adapter takes its count from
 * shopTypeNames, so all three lists must stay the same length. Item clicks and the close button
 * are handled by listeners that receive this activity.
 */
package com.android.clientengine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.clientengine.activity.EngineBaseActivity;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;

public class NearByShopsActivity extends EngineBaseActivity {
	/**
	 * Static lists filled in static blocks, so they are populated once per class load rather than
	 * once per activity instance.
	 */
	private static ArrayList<Integer> shopIconIds = new ArrayList<Integer>();
	/**
	 * Package-visible, unlike the other two lists, so other classes in this package can read the
	 * category names.
	 */
	static ArrayList<String> shopTypeNames =  new ArrayList<String>();
	private static ArrayList<String> shopTypeDescs =  new ArrayList<String>();
	
	private GridView shopGrid;
	private ShopGridAdapter adapter;
	
	static{
		shopIconIds.add(R.drawable.z2_tit01);
		shopIconIds.add(R.drawable.z2_tit02);
		shopIconIds.add(R.drawable.z2_tit03);
		shopIconIds.add(R.drawable.z2_tit04);
		shopIconIds.add(R.drawable.z2_tit05);
		shopIconIds.add(R.drawable.z2_tit06);
		shopIconIds.add(R.drawable.z2_tit07);
		shopIconIds.add(R.drawable.z2_tit08);
		shopIconIds.add(R.drawable.z2_tit09);
		shopIconIds.add(R.drawable.z2_tit10);
		
	}
	
	static{
		shopTypeNames.add("美食");
		shopTypeNames.add("酒店");
		shopTypeNames.add("休闲娱乐");
		shopTypeNames.add("生活服务");
		shopTypeNames.add("购物");
		shopTypeNames.add("丽人");
		shopTypeNames.add("医疗保健");
		shopTypeNames.add("装修家居建材");
		shopTypeNames.add("广告/演出");
		shopTypeNames.add("其他");
		
	}
	
	static{
		shopTypeDescs.add("火锅、自助餐、烤肉酒吧、茶馆、小吃快餐");
		shopTypeDescs.add("经济型酒店、公寓式酒店、度假酒店、青年旅舍");
		shopTypeDescs.add("KTV、足疗按摩、景点/郊游、电影院");
		shopTypeDescs.add("婚纱摄影、鲜花婚庆、干洗店、打印复印、电子维修");
		shopTypeDescs.add("服装鞋包、超市/便利店、综合商场、百货店");
		shopTypeDescs.add("美发/美容、瑜伽、舞蹈、个性写真");
		shopTypeDescs.add("社区诊所、药店、医院、中医理疗/盲人按摩");
		shopTypeDescs.add("装修、家居用品、家居、建材");
		shopTypeDescs.add("广告、演出门票、赛事门票、彩票");
		// The tenth category has an empty description, which keeps this list the same length as
		// the names and icons.
		shopTypeDescs.add("");
	}
	
	private TextView topTitleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z2_activity_nearby_shop);
		
		shopGrid =  (GridView)findViewById(R.id.list_nearby);
		topTitleText = (TextView)findViewById(R.id.top_title_text);
		// Sets the screen title shown in the top bar.
		topTitleText.setText("附近商家");
		
		adapter = new ShopGridAdapter();
		shopGrid.setAdapter(adapter);
		
		//绑定监听器
		bindListeners();
	}

	private void bindListeners() {
		shopGrid.setOnItemClickListener(new NearByShopsItemClickListener(this));
		
		//关闭按钮
		findViewById(R.id.top_goback).setOnClickListener(new NearByShopsCloseListener(this));
	}
	
    class ShopGridViewHolder{
    	ImageView pictureView;
		TextView titleView;
    	TextView descView;
    }
	
	class ShopGridAdapter extends BaseAdapter{

		public int getCount() {
			return shopTypeNames.size();
		}

		
		public Object getItem(int location) {
			// Returns null for every position, so the grid's data must be looked up by position in
			// the static lists.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ShopGridViewHolder holder = null;
			
			if(convertView == null) {
				holder = new ShopGridViewHolder();
				//没有缓存的convertView
				//1.布局填充器
				view = LayoutInflater.from(context).inflate(R.layout.z2_item_nearbu_shop_list, null);
				//4.初始化内部的孩子的引用
				holder.pictureView = (ImageView)view.findViewById(R.id.picture);
				holder.titleView = (TextView)view.findViewById(R.id.tv_nearby_shop_title);
				holder.descView = (TextView)view.findViewById(R.id.tv_nearby_shop_desc);
			    
				//5.将holder和view绑定
				view.setTag(holder);
			}else{
				//有convertView
				view = convertView;
				holder = (ShopGridViewHolder)view.getTag();
			}
			// The same position indexes all three lists. With ten entries in each, positions 0 to
			// 9 are always valid.
			holder.pictureView.setBackgroundResource(shopIconIds.get(position));
			holder.titleView.setText(shopTypeNames.get(position));
			holder.descView.setText(shopTypeDescs.get(position));
			return view;
		}

	}
	

}
