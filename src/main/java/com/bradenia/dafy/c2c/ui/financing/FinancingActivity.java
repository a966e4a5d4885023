/*
 * Builds the financing screen: a scroll view with three entry rows and a product list whose rows
 * come from app.financingUI. loadData posts the customer id, mobile and verification code, and
 * FinancingListCallback handles the reply. Despite their names, refreshData wires the row clicks
 * and registerListeners fills the list, attaching a ProductListAdapter over app.financingUI's
 * product array whenever that data exists. Each product row gets a ProductClickListener built from
 * its JSON object, and the bankroll row opens FinancingDetailsActivity.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.widget.MyListView;
import com.bradenia.dafy.c2c.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述：理财页面
 */
public class FinancingActivity extends BaseActivity implements View.OnClickListener {
          private MyListView productListView;
          private LinearLayout bankrollDetailsLayout, assetsTotalLayout, withdrawApplyLayout;
          private ScrollView scrollView;
          /**
           * Message shown by the asset-total and withdraw rows instead of opening a screen.
           */
          private String placeholderText = "敬请期待...";

          @Override
          public void initView2() {
                    setContentView(R.layout.activity_financing);
                    setTitle("理财");
                    setPageLoading(false);
                    scrollView = (ScrollView) findViewById(R.id.sv_financing_data);
                    scrollView.smoothScrollTo(0, 0);
                    bankrollDetailsLayout = (LinearLayout) this.findViewById(R.id.rl_bankrollDetails);
                    assetsTotalLayout = (LinearLayout) this.findViewById(R.id.rl_assetsTotal);
                    withdrawApplyLayout = (LinearLayout) this.findViewById(R.id.rl_withdrawApply);
                    productListView = (MyListView) findViewById(R.id.financing_listview);
                    // Called here so that a product list already held on the app shows before the
                    // new request returns.
                    registerListeners();
          }

          @Override
          public void loadData() {
                    requestProductList();
          }


          @Override
          public void registerListeners() {
                    // Nothing is shown until app.financingUI exists; each call builds a new
                    // adapter that replaces the previous one.
                    if (app != null && app.financingUI != null) {
                              setPageLoading(true);
                              ProductListAdapter adapter = new ProductListAdapter(context, app.financingUI.getAllProductList());
                              productListView.setAdapter(adapter);
                    }
          }

          @Override
          public void refreshData() {
                    bankrollDetailsLayout.setOnClickListener(this);
                    assetsTotalLayout.setOnClickListener(this);
                    withdrawApplyLayout.setOnClickListener(this);
          }

          @Override
          public void onClick(View arg0) {
                    Intent intent;
                    switch (arg0.getId()) {
                              // The bankroll row opens the details screen with productId "0",
                              // which FinancingDetailsActivity puts unchanged into its request.
                              case R.id.rl_bankrollDetails:
                                        intent = new Intent(this, FinancingDetailsActivity.class);
                                        intent.putExtra("productId", "0");
                                        startActivity(intent);
                                        break;
                              // Both remaining rows only show placeholderText.
                              case R.id.rl_assetsTotal:
                                        Utils.showToast(context, placeholderText);
                                        break;
                              case R.id.rl_withdrawApply:
                                        Utils.showToast(context, placeholderText);
                                        break;
                              default:
                                        break;
                    }

          }

          /**
           * 请求网络获取理财类产品信息
           */
          private void requestProductList() {
                    logMessage("理财界面请求数据");
                    // Returns before building a request when isUserInfoMissing reports no user
                    // data.
                    if (isUserInfoMissing()) {
                              return;
                    }
                    com.a.a.http.ParamMap params = new com.a.a.http.ParamMap();
                    params.put("customerId", customerId);
                    params.put("userName", C2cApp.getMobile());
                    params.put("verificationCode", C2cApp.getVerificationCode());
                    // The last flag is true only once app.financingUI exists; in the callbacks
                    // shown, that position is useTitleLoading.
                    HttpHelper.postEncoded(params, "006", new FinancingListCallback(this, this, true, app.financingUI != null));
          }


          /**
           * Adapts a JSONArray of product objects to list rows, keeping the array it was given
           * rather than a copy.
           */
          public class ProductListAdapter extends BaseAdapter {

                    private LayoutInflater inflater;
                    private JSONArray products;
                    final FinancingActivity activity = FinancingActivity.this;

                    public ProductListAdapter(Context context, JSONArray products) {
                              inflater = LayoutInflater.from(context);
                              this.products = products;
                    }

                    @Override
                    public int getCount() {
                              return products.length();
                    }

                    @Override
                    public Object getItem(int position) {
                              // On a JSONException the position itself is returned as the item, so
                              // the caller gets an Integer instead of a product object.
                              Object object = null;
                              try {
                                        object = products.get(position);
                              } catch (JSONException e) {
                                        e.printStackTrace();
                                        object = position;
                              }
                              return object;
                    }

                    @Override
                    public long getItemId(int arg0) {
                              // Row ids are the positions, so they change whenever rows shift.
                              return arg0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                              ProductViewHolder holder;
                              // Reuses recycled row views: a new view is inflated and its two
                              // TextViews cached in a ProductViewHolder tag only when convertView
                              // is null; otherwise the tag supplies them.
                              if (convertView == null) {
                                        holder = new ProductViewHolder();
                                        convertView = inflater.inflate(R.layout.activity_financing_listview_item, parent, false);
                                        holder.productNameView = (TextView) convertView.findViewById(R.id.item_financing_productName);
                                        holder.incomeView = (TextView) convertView.findViewById(R.id.item_financing_incomeTotal);
                                        convertView.setTag(holder);
                              } else {
                                        holder = (ProductViewHolder) convertView.getTag();
                              }

                              try {
                                        // Example: productName "A" and dcbIncome "12.5" give the
                                        // texts "A" and "累计收益： 12.5元".
                                        JSONObject product = (JSONObject) products.get(position);
                                        Log.i("FinancingActivity", " == " + product.toString());
                                        String productName = product.optString("productName");
                                        String incomeTotal = product.optString("dcbIncome");
                                        holder.productNameView.setText(productName + "");
                                        holder.incomeView.setText("累计收益： " + incomeTotal + "元");
                                        // A new listener is attached on each successful bind, so a
                                        // recycled view carries the product it now shows.
                                        convertView.setOnClickListener(new ProductClickListener(this, product));
                              } catch (JSONException e) {
                                        // If the entry cannot be read, the row keeps whatever text
                                        // the recycled view last had.
                                        e.printStackTrace();
                              }
                              return convertView;
                    }

                    /**
                     * Holds a row's two text views so that binding avoids repeated findViewById
                     * lookups.
                     */
                    public class ProductViewHolder {
                              TextView productNameView, incomeView;
                    }
          }


}
