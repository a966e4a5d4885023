/*
 * Runs the shop home screen: a banner pager, a left-side category menu and a paged,
 * pull-to-refresh product list. initView2 builds the views, requests the categories and shows any
 * cached product list, while loadData requests page 0. parseProductList turns a goods reply, from
 * the network or the local cache, into beans in the shared app.shopHomeProducts list that
 * productAdapter displays. A category tap resets paging and reloads with that category's nId.
 * Swipes on the menu hide it, and ShopHandler messages 1 and 2, posted 500 ms after hiding or
 * showing, restore the arrow or re-enable the menu controls.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.BannerPagerAdapter;
import com.bradenia.dafy.c2c.adapter.ShopProductAdapter;
import com.bradenia.dafy.c2c.bean.ShopHomeProductBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.android.clientengine.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城的首页
 */
public class ShopActivity extends ShopBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Banner图轮播视图
     */
    private ViewPager bannerPager;

    /**
     * 商城的Banner图集合
     */
    private List<ImageView> bannerImages = new ArrayList<>();

    /**
     * Banner Pager的适配器
     */
    private BannerPagerAdapter bannerAdapter;

    /**
     * 首页商品列表
     */
    PullToRefreshListView pullToRefreshListView;

    /**
     * 商城首页商品列表Adapter
     */
    ShopProductAdapter productAdapter;

    /**
     * 商品请求页码
     */
    int pageNumber;

    /**
     * 每页的商品数
     */

    private int pageSize = 20;
    /**
     * Where the current touch began, in view pixels; onTouch compares later move events against
     * these values to detect a horizontal swipe.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Set once a move counts as a swipe, so the matching ACTION_UP is consumed and does not also
     * register as a click.
     */
    private boolean hasSwiped;

    private String logTag = "ShopActivity";

    private RelativeLayout leftMenuLayout;

    private ImageView rightArrow;
    /**
     * Package-visible because CategoryListCallback hides it on failure and ShopHandler shows it
     * again.
     */
    ImageView leftArrow;
    /**
     * The menu container; it shares onTouch with the category views so a swipe anywhere on it can
     * close the menu.
     */
    private FrameLayout categoryContainer;
    private Animation slideInAnim, slideOutAnim;

    //请求商品列表时所需的categoryid
    private int categoryId;

    //categories指代商品目录种类，用来展示左侧商品目录，有几种目录就产生多少个Textview
    List<TypedRecord> categories = new ArrayList<>();

    //目录Textvie集合，随目录种类的增多而增多
    private List<TextView> categoryViews = new ArrayList<>();
    private ScrollView scrollView;

    //商品目录按钮的容器
    private LinearLayout shopNameLayout;

    /**
     * The inner list of pullToRefreshListView; onItemClick uses its positions to index
     * app.shopHomeProducts.
     */
    ListView productListView;

    /**
     * Builds the views and binds the adapter to app.shopHomeProducts. Any locally cached product
     * list is shown before the network reply arrives.
     */
    @Override
    protected void initView2() {
        setContentView(R.layout.activity_shop);
        setTitle("示例商城");
        setPageLoading(false);
        leftMenuLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        categoryContainer = (FrameLayout) findViewById(R.id.fl_sl);
        scrollView = (ScrollView) findViewById(R.id.sl);
        shopNameLayout = (LinearLayout) findViewById(R.id.ll_shop_name);
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.left_in_shop);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.left_out_shop);
        bannerPager = (ViewPager) findViewById(R.id.df_shop_bannerViewPager);
        bannerPager.setBackgroundDrawable(null);
        bannerAdapter = new BannerPagerAdapter(context, bannerImages);
        bannerPager.setAdapter(bannerAdapter);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.df_shop_pullToRefreshListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setShowIndicator(false);
        // The shared list may not exist yet; it is created here because the adapter and
        // parseProductList must work on this same instance.
        if (app.shopHomeProducts == null) {
            app.shopHomeProducts = new ArrayList<>();
        }
        productAdapter = new ShopProductAdapter(context, app.shopHomeProducts);
        productListView = pullToRefreshListView.getRefreshableView();
        productListView.setAdapter(productAdapter);
        EmptyViewFactory.bindEmptyView(bannerPager);
        requestCategoryList();
        // If the cache returns null, parseProductList does nothing; otherwise the cached reply
        // replaces the list contents as a refresh would.
        parseProductList(true, LocalCache.getCachedList(SHOP_LIST_KEY, false));
    }


    /**
     * Receives the delayed messages that showLeftMenu and hideLeftMenu post.
     */
    private Handler handler = new ShopHandler(this);


    @Override
    protected void loadData() {
        // Always starts over from page 0 with the current categoryId.
        loadProducts(true);

    }


    /**
     * Asks CatService.getCatList for the categories; CategoryListCallback fills categories and
     * calls buildCategoryViews on code 0.
     */
    private void requestCategoryList() {
        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "CatService");
        cdoRequest.putString("strTransName", "getCatList");
        HttpHelper.sendTransactionWithCallback
                (AppConstants.mallUrl, cdoRequest, new CategoryListCallback(this, this, false, false));
    }

    /**
     * 根据商品目录的多少新建出对应的TextView,并添加进categoryViews中
     */
    final void buildCategoryViews() {

        // Index i of categories, categoryViews and the added child rows stay aligned, which
        // onClick relies on when it matches the tapped view. Index 0, the all entry, starts
        // selected and unclickable; the others start grey and clickable.
        for (int i = 0; i < categories.size(); i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_shop_new, null);
            TextView textview = (TextView) child.findViewById(R.id.tv_shop_item);
            textview.setText(categories.get(i).getString("strName"));

            if (i != 0) {
                textview.setTextColor(Color.parseColor("#999999"));
                textview.setBackgroundResource(R.drawable.shop_btn_bg);
                textview.setClickable(true);
            } else {
                textview.setTextColor(Color.parseColor("#ffffff"));
                textview.setBackgroundResource(R.drawable.shop_btn_first_click_bg);
                textview.setClickable(false);
            }
            shopNameLayout.addView(child);
            categoryViews.add(textview);

            // Each view gets both listeners: onClick selects it, and onTouch lets a swipe that
            // starts on it close the menu.
            textview.setOnClickListener(this);
            textview.setOnTouchListener(this);
        }
    }

    /**
     * Restyles every category view in one pass: the tapped one becomes selected and unclickable,
     * the rest become clickable, and index 0 uses its own backgrounds. A view not found in
     * categoryViews leaves every entry styled as unselected and loads nothing.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < categories.size(); i++) {
            if (v == categoryViews.get(i)) {
                ToastUtils.showCenterToast(context, categories.get(i).getString("strName"));
                categoryViews.get(i).setTextColor(Color.parseColor("#ffffff"));
                categoryViews.get(i).setBackgroundResource(R.drawable.shop_btn_cleck_bg);
                categoryId = categories.get(i).getInt("nId");
                // loadProducts(true) resets pageNumber to 0, so a category change always starts at
                // the first page; for example, tapping the entry with nId 7 sends nCatId 7 and
                // nStartIndex 0.
                loadProducts(true);
                // Making the selected entry unclickable stops repeated taps from reloading the
                // same category.
                categoryViews.get(i).setClickable(false);
                if (i == 0) {
                    categoryViews.get(i).setBackgroundResource(R.drawable.shop_btn_first_click_bg);
                }
            } else {
                categoryViews.get(i).setTextColor(Color.parseColor("#999999"));
                categoryViews.get(i).setBackgroundResource(R.drawable.shop_btn_bg);
                categoryViews.get(i).setClickable(true);
                if (i == 0) {
                    categoryViews.get(i).setBackgroundResource(R.drawable.shop_grave_list_bg);
                }
            }
        }
    }


    /**
     * Redraws the product list from app.shopHomeProducts and scrolls to the top. It does nothing
     * when isUserInfoMissing() is true or the list is empty.
     */
    @Override
    protected void registerListeners() {
        // Skipped entirely when user info is missing, so neither the redraw nor the scroll to the
        // top happens.
        if (!isUserInfoMissing()) {
            if (!app.shopHomeProducts.isEmpty()) {
                setPageLoading(true);
                productAdapter.setProducts(app.shopHomeProducts);
                productAdapter.notifyDataSetChanged();
                productListView.setSelection(0);
            }
        }
    }

    /**
     * Sends no request; it only attaches the list, refresh, title-bar, arrow and menu touch
     * listeners.
     */
    @Override
    protected void refreshData() {
        // 商品为该列表点击项,该事件有 AdapterView 在该方法中设置
        pullToRefreshListView.setOnItemClickListener(this);
        // 上/下拉刷新监听
        pullToRefreshListView.setOnRefreshListener(new ShopRefreshListener(this));
        // 右侧添加订单历史
        titleBar.setRightMenuIcon(R.drawable.df_icon_title_menu, new OrderHistoryClickListener(this));
        rightArrow.setOnClickListener(new ShopRefreshClickListener(this));
        leftArrow.setOnClickListener(new ShopReloadClickListener(this));
        // The container and its scroll view share onTouch with the category views, so a left swipe
        // anywhere in the menu hides it.
        categoryContainer.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
    }

    /**
     * Shows the menu and hides the left arrow at once; message 2 re-enables the menu controls 500
     * ms later, after the slide-in, undoing the disable done by hideLeftMenu.
     */
    final void showLeftMenu() {
        leftMenuLayout.setVisibility(View.VISIBLE);
        leftMenuLayout.startAnimation(slideInAnim);
        leftArrow.setVisibility(View.GONE);
        leftArrow.startAnimation(fadeOutAnimation);
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Hides the left menu and disables its controls. Message 1 brings the left arrow back after
     * 500 ms. The controls stay disabled until showLeftMenu runs again.
     */
    final void hideLeftMenu() {
        // Runs when a left swipe is detected in onTouch.
        leftMenuLayout.setVisibility(View.GONE);
        leftMenuLayout.startAnimation(slideOutAnim);
        setControlsEnabled(false);
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Toggles the scroll view, container, right arrow and every category view together; while no
     * category views exist yet, only the first three change.
     */
    void setControlsEnabled(boolean enabled) {
        scrollView.setEnabled(enabled);
        categoryContainer.setEnabled(enabled);
        rightArrow.setEnabled(enabled);
        if (categoryViews != null && categoryViews.size() > 0) {
            for (TextView textview : categoryViews) {
                textview.setEnabled(enabled);
            }
        }
    }


    /**
     * 获取首页的商品
     *
     * @param refresh TRUE-刷新，FALSE-加载更多
     */
    void loadProducts(boolean refresh) {
        logMessage(refresh ? "下拉刷新" : "上拉加载更多");
        if (refresh) {
            // A refresh restarts at page 0, while load-more advances one page before the request
            // is built, so the first load-more after a refresh asks for page 1.
            pageNumber = 0;
        } else {
            pageNumber++;
        }
        logMessage("获取商城首页商品列表 pageNumber = " + pageNumber);
        //开始网络请求...
        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "GoodsService");
        cdoRequest.putString("strTransName", "getGoodsList");
        // The start index is page times page size: with pageSize 20, page 0 starts at 0 and page 2
        // at 40. The int product is computed before the cast to long.
        cdoRequest.putLong("nStartIndex", (long) (pageNumber * pageSize));
        cdoRequest.putLong("nPageSize", (long) pageSize);
        cdoRequest.putInt("nCatId", categoryId);
        logMessage("cdoRequest=" + cdoRequest.toString());
        // The callback receives the refresh flag; its fourth argument is true only when the shared
        // list already holds products.
        HttpHelper.sendTransactionWithCallback
                (AppConstants.mallUrl, cdoRequest, new ShopListCallback(this, this, true, !app.shopHomeProducts.isEmpty(), refresh));
    }


    /**
     * Builds every bean into a local list first, so on refresh the shared list is cleared only
     * after all records have been read. It then replaces or appends to app.shopHomeProducts and
     * redraws. A null reply is ignored and leaves the list as it was.
     */
    void parseProductList(boolean refresh, TypedRecord response) {
        if (response == null) {
            return;
        }
        List<ShopHomeProductBean> dataList = new ArrayList<ShopHomeProductBean>();
        TypedRecord[] goodsList = response.getStructs("cdoGoodsList");

        for (int i = 0; i < goodsList.length; i++) {
            TypedRecord cdoGoods = goodsList[i];
            long productId = cdoGoods.getLong("lId"); // 商品编号
            String productBrand = cdoGoods.getString("strBrandName"); // 商品品牌
            String productTitle = cdoGoods.getString("strTitle"); // 商品标题
            String productIconUrl = cdoGoods.getString("strLogoURL"); // 商品图标地址
            String productModel = cdoGoods.getString("strBrandModel"); // 商品型号
            String productDesc = cdoGoods.getString("strDetail"); // 商品描述
            Integer productPrice = cdoGoods.getInt("nPrice"); // 商品价格
            String productCouponMsg = cdoGoods.getString("strNotice"); // 商品优惠券消息
            ShopHomeProductBean productBean = new ShopHomeProductBean();
            productBean.setProductId(productId);
            productBean.setProductBrand(productBrand);
            productBean.setProductTitle(productTitle);
            productBean.setProductIconUrl(productIconUrl);
            productBean.setProductModel(productModel);
            productBean.setProductDesc(productDesc);
            // nPrice is read as an int and wrapped unchanged, so 1999 becomes a BigDecimal of 1999
            // with scale 0.
            productBean.setProductPrice(new BigDecimal(productPrice));
            productBean.setProductCouponMsg(productCouponMsg);
            dataList.add(productBean);
        }
        // 是否刷新
        if (refresh) {
            app.shopHomeProducts.clear();
        }
        app.shopHomeProducts.addAll(dataList);
        productAdapter.notifyDataSetChanged();
        // Reuses registerListeners to redraw and scroll to the top, so each parsed page resets the
        // scroll position when user info is present and the list is not empty.
        registerListeners();
    }

    /**
     * Product indices are shifted by one: position 1 opens the product at index 0 of
     * app.shopHomeProducts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("productId", app.shopHomeProducts
                .get(position - 1).getProductId());
        intent.putExtra("productTitle", app.shopHomeProducts
                .get(position - 1).getProductTitle());
        startActivity(intent);
    }


    /**
     * A move counts as a swipe when horizontal travel exceeds vertical travel and exceeds 5
     * pixels. Rightward swipes are only consumed, while leftward ones also call hideLeftMenu. For
     * example, a touch down at (100,50) and a move to (90,52) give dx -10, and 10 > 2, so the menu
     * hides. Returning true on the later ACTION_UP keeps the swipe from also becoming a click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();
                // Reset on every new touch so that an earlier swipe does not swallow the next tap.
                hasSwiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - touchStartX) > Math
                        .abs(event.getY() - touchStartY) && event.getX() - touchStartX > 5) {
                    Log.i(logTag, "向右滑动");
                    hasSwiped = true;
                    return true;
                }
                if (Math.abs(event.getX() - touchStartX) > Math
                        .abs(event.getY() - touchStartY) && event.getX() - touchStartX < -5) {
                    Log.i(logTag, "向左滑动");
                    hideLeftMenu();
                    hasSwiped = true;
                    return true;
                }

                Log.i(logTag, "滑动");
                break;
            case MotionEvent.ACTION_UP:
                if (hasSwiped) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
