/*
 * Shows a fixed list of ten business categories. Each row is built from a drawable icon, a Chinese
 * name and a description, held in three parallel static lists that are filled once when the class
 * loads. initView2 sets the layout and installs the adapter, and refreshData attaches the item
 * click listener; loadData and registerListeners do nothing here. The adapter reads all three
 * lists with the same position, so they must stay equal in length and order.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 附近商圈码
 * 
 */

public class NearByShopsActivity extends BaseActivity {

	/**
	 * The three lists are parallel: index i of each describes the same row, so a new category has
	 * to be appended to all three at the same index.
	 */
	private static ArrayList<Integer> categoryIcons = new ArrayList<Integer>();
	/**
	 * The row count comes from this list alone, and it has package visibility while the other two
	 * lists are private.
	 */
	static ArrayList<String> categoryNames = new ArrayList<String>();
	private static ArrayList<String> categoryDescriptions = new ArrayList<String>();
	static {
		categoryIcons.add(R.drawable.tit01);
		categoryIcons.add(R.drawable.tit02);
		categoryIcons.add(R.drawable.tit03);
		categoryIcons.add(R.drawable.tit04);
		categoryIcons.add(R.drawable.tit05);
		categoryIcons.add(R.drawable.tit06);
		categoryIcons.add(R.drawable.tit07);
		categoryIcons.add(R.drawable.tit08);
		categoryIcons.add(R.drawable.tit09);
		categoryIcons.add(R.drawable.tit10);

		categoryNames.add("美食");
		categoryNames.add("酒店");
		categoryNames.add("休闲娱乐");
		categoryNames.add("生活服务");
		categoryNames.add("购物");
		categoryNames.add("丽人");
		categoryNames.add("医疗保健");
		categoryNames.add("装修家居建材");
		categoryNames.add("广告/演出");
		categoryNames.add("其他");

		categoryDescriptions.add("火锅、自助餐、烤肉酒吧、茶馆、小吃快餐");
		categoryDescriptions.add("经济型酒店、公寓式酒店、度假酒店、青年旅舍");
		categoryDescriptions.add("KTV、足疗按摩、景点/郊游、电影院");
		categoryDescriptions.add("婚纱摄影、鲜花婚庆、干洗店、打印复印、电子维修");
		categoryDescriptions.add("服装鞋包、超市/便利店、综合商场、百货店");
		categoryDescriptions.add("美发/美容、瑜伽、舞蹈、个性写真");
		categoryDescriptions.add("社区诊所、药店、医院、中医理疗/盲人按摩");
		categoryDescriptions.add("装修、家居用品、家居、建材");
		categoryDescriptions.add("广告、演出门票、赛事门票、彩票");
		categoryDescriptions.add("");
	}
	private ListView shopList;
	private ShopAdapter shopAdapter;

	@Override
	protected void initView2() {
		setTitle("行业分类");
		setContentView(R.layout.activity_nearby_shop);

		shopList = (ListView) findViewById(R.id.list_nearby);

		shopAdapter = new ShopAdapter();
		shopList.setAdapter(shopAdapter);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		// The row click listener is set here rather than in registerListeners, and it is handed
		// this activity instance.
		shopList.setOnItemClickListener(new NearByShopItemClickListener(
				NearByShopsActivity.this));
	}

	class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// If categoryIcons or categoryDescriptions were shorter than this list, getView would
			// throw IndexOutOfBoundsException for the extra rows.
			return categoryNames.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed, so ListView.getItemAtPosition returns null for every row;
			// the position itself is the row's key.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, e.g. the fourth row, "生活服务", has id 3.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopViewHolder holder;
			// View-holder reuse: a new row is inflated and its three children are looked up once,
			// then cached on the row's tag. A recycled row skips both the inflation and
			// findViewById.
			if (convertView == null) {
				holder = new ShopViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_nearbu_shop_list, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.picture);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_nearby_shop_title);
				holder.descView = (TextView) convertView
						.findViewById(R.id.tv_nearby_shop_desc);
				convertView.setTag(holder);
			} else {
				holder = (ShopViewHolder) convertView.getTag();
			}
			// Every bind overwrites the icon, title and description, so a recycled row never keeps
			// the previous row's content. The icon is applied as the view's background, not its
			// image source.
			holder.icon.setBackgroundResource(categoryIcons.get(position));
			holder.titleView.setText(categoryNames.get(position));
			holder.descView.setText(categoryDescriptions.get(position));
			return convertView;
		}
	}

	class ShopViewHolder {
		ImageView icon;
		TextView titleView;
		TextView descView;
	}
}
