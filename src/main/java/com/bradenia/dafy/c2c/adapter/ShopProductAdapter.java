/*
 * Builds the shop product list, turning each ShopHomeProductBean into a row with a remote icon, a
 * description, a yen price and a coupon message. The inflater is created once in the constructor
 * and reused for every new row, and rows are recycled through a ShopProductViewHolder kept in the
 * view tag.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.ShopHomeProductBean;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.image.SmartImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商城商品列表适配器
 */
public class ShopProductAdapter extends BaseAdapter {
	private ArrayList<ShopHomeProductBean> products;
	private Context                        context;
	private LayoutInflater                 inflater;

	public ShopProductAdapter(Context context, ArrayList<ShopHomeProductBean> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the reference is replaced; the list redraws after notifyDataSetChanged is called.
	 */
	public void setProducts(ArrayList<ShopHomeProductBean> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	public ShopHomeProductBean getProduct(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopProductViewHolder holder;

		if(convertView == null) {
			holder = new ShopProductViewHolder();
			convertView = inflater.inflate(R.layout.item_shop_product_list, null);
			holder.iconView = (SmartImageView) convertView.findViewById(R.id.df_shop_product_icon);
			holder.descView = (TextView) convertView.findViewById(R.id.df_shop_product_desc);
			holder.priceView = (TextView) convertView.findViewById(R.id.df_shop_product_price);
			holder.couponView = (TextView) convertView.findViewById(R.id.df_shop_product_couponMsg);
			convertView.setTag(holder);
		}
		else {
			holder = (ShopProductViewHolder) convertView.getTag();
		}

		ShopHomeProductBean product = products.get(position);

		// SmartImageView loads the icon from the product URL, and the logo drawable and the
		// load_frame animation are passed as its two extra resource ids.
		holder.iconView.setImageUrl(product.getProductIconUrl(), Integer.valueOf(R.drawable.logo), Integer.valueOf(R.anim.load_frame));
		holder.descView.setText(product.getProductDesc());
		BigDecimal productPrice = product.getProductPrice();
		// The price is stored in hundredths, so 1999 becomes 19.99 before formatting; a null price
		// is shown as zero.
		double dPrice = 0.0;

		if(productPrice != null) {
			dPrice = productPrice.doubleValue() / 100;
		}

		holder.priceView.setText("￥".concat(Utils.formatMoney(dPrice)));
		holder.couponView.setText(product.getProductCouponMsg());
		return convertView;
	}

	/**
	 * Private holder for the four row views, stored as the row tag so that recycled rows skip
	 * findViewById.
	 */
	private class ShopProductViewHolder {
		SmartImageView iconView;
		TextView       descView;
		TextView       priceView;
		TextView       couponView;
	}
}
