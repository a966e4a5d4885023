/*
 * Shows one shop product, loaded by the productId intent extra, with a square image banner, a
 * description, the price and a web detail page. In a slide-in parameter panel the user picks SKU
 * values, a down-payment option, a term count and a buy count before ordering. bindProductDetail,
 * bindSkus, bindProfit and cacheProductImages take server records, copy their fields into the
 * shared app.product, and rebuild the matching views. SKU rows live in parallel lists indexed by
 * row, and selectedSkuValues maps each row name to its chosen value in the same row order.
 * Ordering follows the commit button: a first tap opens the panel, the panel's commit sets
 * buyNowFlag, a later tap queries the default address, and commitOrder sends the order using
 * app.receiverInfo and the product's pricing fields.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.ImagePagerAdapter;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.bradenia.dafy.c2c.view.FlowLayout;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Suppresses the lint warning for showProtocolDialog, which turns on JavaScript in the protocol
 * WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ProductDetailsActivity extends ShopBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Sub-path appended to the app's files directory; the protocol WebView uses the result for
     * both its database path and its app-cache path.
     */
    private final static String CACHE_DIR_NAME = "/webcache";

    /**
     * Supplies the banner image URLs and one SKU map per record; initView2 creates it as a
     * ProductDetailsLoadingListener bound to this activity.
     */
    ProductSkuHelper presenter;
    /**
     * skuLayout holds one row per SKU attribute. skuRowLayout, skuValueGroup and skuNameText are
     * scratch references that buildSkuRows reuses while it creates each row.
     */
    private LinearLayout skuLayout, skuRowLayout;
    private FlowLayout skuValueGroup;
    private ViewPager bannerPager;
    private ImagePagerAdapter bannerAdapter;
    private SmartImageView bannerImageView, productIconView;
    private TextView currentImageIndexText, descText, priceText, termInfoText,
            sizeText, paramsPriceText, paramsProductIdText, firstPriceText,
            termPriceText, paramsTermInfoText, buyCountText, skuNameText,
            buyCountAddText, buyCountSubText, protocolMsgText;
    private View alphaLayer, paramsLayout, protocolDialogView;
    private WebView detailsWebView, protocolWebView;
    TypedRecord skuRecord;
    private long productId;
    /**
     * Last raw option strings bound to the two spinners. When a later call passes an identical
     * string, the bind method returns early, so the user's current spinner choice is not reset.
     */
    private String firstPriceListCache;
    private String termCountListCache;
    /**
     * Parallel per-row lists filled by buildSkuRows, so index i in each list refers to the same
     * SKU attribute row.
     */
    private List<LinearLayout> skuRowLayouts = new LinkedList<LinearLayout>();
    private List<TextView> skuNameTexts = new LinkedList<TextView>();
    private List<FlowLayout> skuValueGroups = new LinkedList<FlowLayout>();
    /**
     * One list of value TextViews per row, filled by fillSkuValues and walked by
     * setSkuClickListeners and selectSkuValue.
     */
    List<List<TextView>> skuValueTexts = new LinkedList<List<TextView>>();
    /**
     * Rebuilt by cacheProductImages with one map per record, produced by presenter.buildSkuMap.
     */
    ArrayList<LinkedHashMap<String, Object>> productImageList = new ArrayList<LinkedHashMap<String, Object>>();
    /**
     * Means no row holds the tapped value; selectSkuValue then changes no backgrounds and no
     * selection.
     */
    private final int unselectedIndex = -1;
    private final int invalidIndex = -2;
    /**
     * Decides what the next tap on commitOrderButton does: false opens the panel, true queries the
     * default address. The panel's commit button sets it and commitOrder clears it.
     */
    private boolean buyNowFlag = false;
    LinearLayout buyCountLayout;
    private Spinner firstPriceSpinner, termCountSpinner;
    private ArrayAdapter<String> firstPriceAdapter, termCountAdapter;
    private LinearLayout firstPriceLayout, termCountLayout;
    /**
     * Count of value chips equal to their row's entry in selectedSkuValues. fillSkuValues enables
     * paramsCommitButton when this equals the number of SKU entries.
     */
    private int matchedSkuCount;
    Button commitOrderButton, paramsCommitButton;
    TextView stockoutText;
    CheckBox protocolCheckBox;
    /**
     * Maps row name to chosen value in insertion order. fillSkuValues looks up every row name
     * here, and updateSelectedSku treats the n-th key as row n, so the key order must match the
     * row order.
     */
    LinkedHashMap<String, Object> selectedSkuValues;
    TypedRecord goodsRecord;
    TypedRecord[] goodsRecords;
    TypedRecord[] skuRecords;

    /*
     * (non-Javadoc)
     * @see com.bradenia.dafy.c2c.ui.shop.ShopBaseActivity#initView2()
     */
    @Override
    protected void initView2() {
        setContentView(R.layout.activity_shop_product_details);
        setTitle("商品详情");
        setPageLoading(false);
        // app.product is cleared first, so registerListeners at the end leaves the views alone
        // until product data has been bound.
        app.product = null;

        commitOrderButton = (Button) findViewById(R.id.df_shop_product_commitOrder);

        sizeText = (TextView) findViewById(R.id.df_shop_product_size);
        bannerPager = (ViewPager) findViewById(R.id.df_shop_product_details_bannerViewPager);
        currentImageIndexText = (TextView) findViewById(R.id.df_shop_product_currentImageIndex);
        descText = (TextView) findViewById(R.id.df_shop_product_desc);
        priceText = (TextView) findViewById(R.id.df_shop_product_price);
        termInfoText = (TextView) findViewById(R.id.df_shop_product_termInfo);
        protocolMsgText = (TextView) findViewById(R.id.df_shop_service_protocolMsg);
        protocolCheckBox = (CheckBox) findViewById(R.id.df_shop_service_protocol);
        alphaLayer = findViewById(R.id.df_shop_product_alphaLayer);
        paramsLayout = findViewById(R.id.df_shop_product_params_layout);
        alphaLayer.setVisibility(View.GONE);
        paramsLayout.setVisibility(View.GONE);
        detailsWebView = (WebView) findViewById(R.id.df_shop_product_details_webview);
        productIconView = (SmartImageView) findViewById(R.id.df_shop_product_params_productIcon);
        paramsPriceText = (TextView) findViewById(R.id.df_shop_product_params_productPrice);
        paramsProductIdText = (TextView) findViewById(R.id.df_shop_product_params_productId);
        firstPriceText = (TextView) findViewById(R.id.df_shop_product_params_firstPrice);
        termPriceText = (TextView) findViewById(R.id.df_shop_product_params_termPrice);
        paramsTermInfoText = (TextView) findViewById(R.id.df_shop_product_params_termInfo);
        paramsTermInfoText.setVisibility(View.GONE);
        skuLayout = (LinearLayout) findViewById(R.id.df_shop_product_params_skuLayout);
        buyCountText = (TextView) findViewById(R.id.df_shop_product_params_buyCount);
        stockoutText = (TextView) findViewById(R.id.df_shop_product_params_stockout);
        buyCountLayout = (LinearLayout) findViewById(R.id.df_shop_product_params_buyCountLayout);
        buyCountAddText = (TextView) findViewById(R.id.df_shop_product_params_buyCountAdd);
        buyCountSubText = (TextView) findViewById(R.id.df_shop_product_params_buyCountSub);
        paramsCommitButton = (Button) findViewById(R.id.df_shop_product_params_commitOrder);
        // Stays disabled until fillSkuValues finds a selected value in every SKU row.
        paramsCommitButton.setEnabled(false);
        firstPriceLayout = (LinearLayout) findViewById(R.id.df_shop_product_params_firstPriceSpinnerLayout);
        firstPriceSpinner = (Spinner) findViewById(R.id.df_shop_product_params_firstPriceSpinner);
        // Both spinners start empty; bindFirstPriceOptions and bindTermCountOptions fill them once
        // the product record arrives.
        firstPriceAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);
        firstPriceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        firstPriceSpinner.setAdapter(firstPriceAdapter);
        termCountLayout = (LinearLayout) findViewById(R.id.df_shop_product_params_termCountSpinnerLayout);
        termCountSpinner = (Spinner) findViewById(R.id.df_shop_product_params_termCountSpinner);
        termCountAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);
        termCountAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        termCountSpinner.setAdapter(termCountAdapter);

        // The banner adapter receives app.imageViews; updateBannerImages refills that list and
        // then notifies the adapter.
        if (app.imageViews == null) {
            app.imageViews = new ArrayList<SmartImageView>();
        }
        app.imageViews.clear();
        bannerPager.setBackgroundDrawable(null);
        bannerAdapter = new ImagePagerAdapter(context, app.imageViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(this);
        // Width becomes the screen width and height is copied from it, so the banner is square,
        // e.g. 1080 by 1080 pixels on a 1080-pixel-wide screen.
        ViewGroup.LayoutParams lp = bannerPager.getLayoutParams();
        lp.width = DeviceInfo.getScreenWidth(context);
        lp.height = lp.width;
        bannerPager.setLayoutParams(lp);

        presenter = new ProductDetailsLoadingListener(this);
        // -999 marks a missing extra. In that case no request is sent and the page stays empty.
        productId = getIntent().getLongExtra("productId", -999L);
        logMessage("productId = " + productId);
        if (productId != -999L) {
            loadProductDetails(productId);
        }
        registerListeners();
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.dafy.c2c.ui.shop.ShopBaseActivity#loadData()
     */
    @Override
    protected void loadData() {
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.dafy.c2c.ui.shop.ShopBaseActivity#registerListeners()
     */
    @Override
    protected void registerListeners() {
        // Does nothing until user info is present and app.product is set. bindProductDetail calls
        // this again after it copies the server record into app.product. showPriceDetails later
        // overwrites priceText with its own format.
        if (!isUserInfoMissing() && app.product != null) {
            setPageLoading(true);

            // 显示图片轮播组件
            if (!app.imageViews.isEmpty()) {
                bannerAdapter.setImages(app.imageViews);
                bannerAdapter.notifyDataSetChanged();
            }

            // 图文详情网页
            if (app.product != null) {
                detailsWebView.loadUrl(app.product.getProductDetailsUrl());

                // 商品描述
                descText.setText(app.product.getProductDetails());

                // 商品价格
                priceText.setText("商品价格 ￥"
                        + Utils.formatMoney(app.product.getPrice() / 100));

                // 商品信息 - 包含图片/编号/价格
                productIconView.setImageUrl(app.product.getProductIconUrl(),
                        R.drawable.logo, R.anim.load_frame);
                // Price is stored in fen and formatYuan converts it, e.g. 12345 becomes
                // formatMoney(123.45).
                paramsPriceText.setText("￥"
                        + formatYuan(app.product.getPrice()));
                paramsProductIdText.setText("商品编号: " + app.product.getlGoodsSKUId());
            }
        }
    }

    /**
     * 初始化轮播组件
     */
    private void updateBannerImages() {
        // Rebuilds the banner from presenter.getProductImageUrls. An empty list leaves the current
        // pages in place. Otherwise each URL becomes one SmartImageView with the logo placeholder
        // and load animation, the pager returns to the first page, and three URLs show "1/3".
        logMessage("初始化轮播组件");
        app.productImageUrls = null;
        app.productImageUrls = presenter.getProductImageUrls(app);

        if (app.productImageUrls.size() > 0) {
            app.imageViews.clear();
            for (int i = 0; i < app.productImageUrls.size(); i++) {
                bannerImageView = new SmartImageView(context);
                bannerImageView.setImageUrl(app.productImageUrls.get(i),
                        R.drawable.logo, R.anim.load_frame);
                app.imageViews.add(bannerImageView);
            }
            bannerAdapter.notifyDataSetChanged();
            bannerPager.setCurrentItem(0);
            currentImageIndexText.setText(bannerPager.getCurrentItem() + 1 + "/"
                    + app.productImageUrls.size());
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the second of four images shows "2/4".
        currentImageIndexText.setText(position + 1 + "/" + app.productImageUrls.size());
    }

    /**
     * 读取sku信息并建立sku选择表
     */
    void bindSkus(final TypedRecord srcRecord) {
        if (srcRecord == null) {
            return;
        }
        // 获取sku0~sku4的值
        String str0 = srcRecord.getString("sku0");
        String str1 = srcRecord.getString("sku1");
        String str2 = srcRecord.getString("sku2");
        String str3 = srcRecord.getString("sku3");
        String str4 = srcRecord.getString("sku4");
        // Empty attributes are dropped and the rest keep their order, so rows are compacted: with
        // sku0 empty and sku1 set, row 0 shows sku1's text. There are at most five rows.
        LinkedList<String> skuCDOList = new LinkedList<String>();
        if (!TextUtils.isEmpty(str0))
            skuCDOList.add(str0);
        if (!TextUtils.isEmpty(str1))
            skuCDOList.add(str1);
        if (!TextUtils.isEmpty(str2))
            skuCDOList.add(str2);
        if (!TextUtils.isEmpty(str3))
            skuCDOList.add(str3);
        if (!TextUtils.isEmpty(str4))
            skuCDOList.add(str4);
        // With no attribute at all, the existing SKU table is left as it was.
        if (skuCDOList.isEmpty()) {
            logMessage("skuCDOList is empty");
            return;
        }
        // Order matters. fillSkuValues indexes skuNameTexts and skuValueGroups built by
        // buildSkuRows, and setSkuClickListeners attaches listeners to the TextViews that fillSkuValues
        // creates.
        buildSkuRows(skuCDOList);
        fillSkuValues(skuCDOList);
        setSkuClickListeners();
    }

    /*
     * (non-Javadoc)
     * @see com.bradenia.dafy.c2c.ui.shop.ShopBaseActivity#refreshData()
     */
    @Override
    protected void refreshData() {
        // Every tap on these views is routed to onClick, which tells them apart by identity.
        sizeText.setOnClickListener(this);
        commitOrderButton.setOnClickListener(this);
        buyCountAddText.setOnClickListener(this);
        buyCountSubText.setOnClickListener(this);
        paramsCommitButton.setOnClickListener(this);
        alphaLayer.setOnClickListener(this);
        protocolMsgText.setOnClickListener(this);
    }

    /**
     * 显示服务协议对话框
     */
    private void showProtocolDialog() {
        // 若已存在则释放
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Builds a fresh dialog on each call with a WebView that loads app.product's service
        // protocol URL. onClick only calls this when app.product is set.
        alertDialog = new MessageDialog(context);
        protocolDialogView = View.inflate(context,
                R.layout.dialog_protocol, null);
        protocolWebView = (WebView) protocolDialogView
                .findViewById(R.id.df_service_protocol);
        protocolWebView.getSettings().setJavaScriptEnabled(true);
        protocolWebView.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        protocolWebView.getSettings().setCacheMode(
                WebSettings.LOAD_DEFAULT);
        protocolWebView.getSettings().setDomStorageEnabled(true);
        protocolWebView.getSettings().setDatabaseEnabled(true);
        // The cache directory sits under the app's private files directory, and both the WebView
        // database and app cache use it.
        String cacheDirPath = getFilesDir().getAbsolutePath()
                + CACHE_DIR_NAME;
        logMessage("cacheDirPath=" + cacheDirPath);
        protocolWebView.getSettings().setDatabasePath(cacheDirPath);
        protocolWebView.getSettings().setAppCachePath(cacheDirPath);
        protocolWebView.getSettings().setAppCacheEnabled(true);
        protocolWebView.loadUrl(app.product.getServiceProtocolUrl());
        // The "不接受" button is handled by UncheckDialogListener and the "接受" button by
        // CheckDialogListener, each bound to this activity.
        alertDialog.setBodyView(protocolDialogView)
                .setCancelButton("不接受",
                        new UncheckDialogListener(ProductDetailsActivity.this))
                .setConfirmButton("接受",
                        new CheckDialogListener(ProductDetailsActivity.this));
        // Not cancelable, so back or outside taps do not close it and the user must press one of
        // the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTopLineVisibility(View.GONE);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == protocolMsgText && app.product != null) {
            showProtocolDialog();
        }

        if (v == sizeText) {
            // Toggles the panel: a tap while it is visible hides it, otherwise it shows it.
            setParamsVisible(EmptyViewFactory.isVisible(paramsLayout) ? false : true);
        } else if (v == paramsCommitButton) {
            // Marks that the user confirmed the panel, so the next commitOrderButton tap goes on
            // to the address query.
            buyNowFlag = true;
            setParamsVisible(false);
        } else if (v == alphaLayer) {
            setParamsVisible(false);
        } else if (v == commitOrderButton) {
            // The button stays disabled while the checks run, so a second tap cannot start a
            // parallel submission. Every early exit below, setParamsVisible(false), requestDefaultAddress
            // and commitOrder re-enable it when they stop.
            commitOrderButton.setEnabled(false);
            refreshUserInfo();
            // state comes from refreshUserInfo. When "2345" contains it (e.g. "3"), ordering is
            // blocked: "5" shows one message, the other values show the offline-signing message,
            // and the panel's commit button stops being clickable.
            if ("2345".contains(state)) {
                String info = state.equals("5") ? "审核未全部通过" : "需要线下签约，如有需要拨打4000000000";
                paramsCommitButton.setClickable(false);
                showToast(info);
                commitOrderButton.setEnabled(true);
                return;
            }
            if (protocolCheckBox.isChecked()) {
                // The first tap opens the parameter panel. Pressing the panel's commit button sets
                // buyNowFlag, so the next tap queries the default address. commitOrder clears
                // the flag again.
                if (buyNowFlag) {
                    requestDefaultAddress();
                } else {
                    setParamsVisible(true);
                }
            } else {
                ViewUtils.shakeInvalidView(context, protocolCheckBox,
                        "请先阅读并接受服务协议");
                commitOrderButton.setEnabled(true);
            }
        } else if (v == buyCountAddText) {
            logMessage("增加购买数量");
            // Reads the displayed count, adds one and caps it at getMaxBuyCount: a shown 5 with a
            // maximum of 5 gives 6, which is capped back to 5. showPriceDetails then writes the
            // stored count back into buyCountText.
            String countStr = buyCountText.getText().toString().trim();
            int countInt;
            if (!TextUtils.isEmpty(countStr)) {
                countInt = Integer.valueOf(countStr);
                countInt = countInt + 1;
                countInt = countInt >= app.product.getMaxBuyCount() ? app.product
                        .getMaxBuyCount() : countInt;
                app.product.setBuyCount(countInt);
                showPriceDetails();
            }
        } else if (v == buyCountSubText) {
            logMessage("减少购买数量");
            // Never goes below 1: a shown 1 gives 0, which is raised back to 1.
            String countStr = buyCountText.getText().toString().trim();
            int countInt;
            if (!TextUtils.isEmpty(countStr)) {
                countInt = Integer.valueOf(countStr);
                countInt = countInt - 1;
                countInt = countInt <= 1 ? 1 : countInt;
                app.product.setBuyCount(countInt);
                showPriceDetails();
            }
        }
        firstPriceSpinner
                .setOnItemSelectedListener(new FirstPriceSelectedListener(this));
        termCountSpinner
                .setOnItemSelectedListener(new TermCountSelectedListener(this));
    }

    /**
     * 建立sku信息表
     * 
     * @param skuCDOList
     */
    private void buildSkuRows(LinkedList<String> skuCDOList) {
        // Clears the old rows and the three parallel lists. It then builds one horizontal row per
        // entry, holding a name TextView and a FlowLayout for value chips, and appends both at
        // that row's index. Padding uses toPixels(5) vertically and toPixels(10) horizontally.
        logMessage("动态加载suk信息表");
        if (skuCDOList != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int pad = toPixels(5);
            int pad2 = toPixels(10);
            int size = skuCDOList.size();

            skuLayout.removeAllViews();
            skuRowLayouts.clear();
            skuNameTexts.clear();
            skuValueGroups.clear();
            for (int i = 0; i < size; i++) {
                skuRowLayout = new LinearLayout(context);
                skuRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                skuRowLayout.setPadding(pad2, pad, pad2, pad);
                skuRowLayout.setGravity(Gravity.TOP);
                skuRowLayout.setLayoutParams(lp);
                skuRowLayouts.add(skuRowLayout);

                skuNameText = new TextView(context);
                skuNameText.setLayoutParams(lp2);
                skuNameText.setPadding(pad2, pad, pad2, pad);
                skuNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                skuNameText.setTextColor(getResources().getColor(R.color.rgb333));
                skuNameText.setIncludeFontPadding(false);
                skuNameTexts.add(skuNameText);
                skuRowLayout.addView(skuNameText);

                skuValueGroup = new FlowLayout(context);
                skuValueGroup.setLayoutParams(lp);
                skuValueGroups.add(skuValueGroup);
                skuRowLayout.addView(skuValueGroup);

                skuLayout.addView(skuRowLayout);
            }
        }
    }

    /**
     * 将skuCDOList数据填入sku信息表
     * 
     * @param skuCDOList
     */
    private void fillSkuValues(LinkedList<String> skuCDOList) {
        // Each entry has the form "name:v1|v2", e.g. "Color:Red|Blue" labels the row Color and
        // adds chips Red and Blue. It relies on buildSkuRows having made one row per entry, so
        // index i addresses that entry's name text and value group.
        logMessage("初始化SKU的数据");
        String[] skuArr = null, valueArr = null;
        String key = null;
        String skuValue = null;
        List<String> stringList;
        TextView skuValueText;
        int pad2 = toPixels(10);
        int pad = toPixels(5);

        skuValueTexts.clear();
        matchedSkuCount = 0;
        for (int i = 0; i < skuCDOList.size(); i++) {
            key = skuCDOList.get(i);
            if (key == null) {
                continue;
            }
            // Entries that do not split into exactly two parts are skipped, leaving the row's name
            // blank and its chips empty. "Color:Red:X" gives three parts, and "Color:" gives one
            // because split drops trailing empty strings.
            skuArr = key.split("\\:");
            if (skuArr == null || skuArr.length != 2) {
                continue;
            }
            key = skuArr[0];
            skuValue = skuArr[1];

            skuNameTexts.get(i).setText(key);
            if (TextUtils.isEmpty(skuValue)) {
                continue;
            }

            // Splits values on '|'; "Red||Blue" yields an empty middle chip.
            valueArr = skuValue.split("\\|");
            logMessage("valueArr.length = " + valueArr.length);
            if (valueArr == null || valueArr.length == 0) {
                // Returning here stops all later rows from getting values and skips the check that
                // enables the commit button.
                showToast("无法加载【" + key + "】信息");
                return;
            }
            stringList = Arrays.asList(valueArr);
            logMessage("stringList = " + stringList);
            if (skuValueGroups.get(i) != null) {
                skuValueGroups.get(i).removeAllViews();
                List<TextView> values = new LinkedList<TextView>();
                for (int j = 0; j < stringList.size(); j++) {
                    String skuText = stringList.get(j);
                    skuValueText = new TextView(context);
                    skuValueText.setText(skuText);
                    skuValueText.setClickable(true);
                    skuValueText.setPadding(pad2, pad, pad2, pad);
                    skuValueText.setTextColor(Color.BLACK);
                    skuValueText.setGravity(Gravity.CENTER);
                    skuValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    // 区分选中和不选中的标记
                    if (selectedSkuValues.get(key).equals(skuText)) {
                        matchedSkuCount += 1;
                        skuValueText.setBackgroundResource(R.drawable.df_shop_color_border_selected);
                    } else {
                        skuValueText.setBackgroundResource(R.drawable.df_shop_color_border_normal);
                    }
                    values.add(skuValueText);
                    skuValueGroups.get(i).addView(skuValueText);
                }
                // Skipped rows before this one get empty lists, so an index here matches the row
                // index.
                while (skuValueTexts.size() < i) {
                    skuValueTexts.add(new LinkedList<TextView>());
                }
                skuValueTexts.add(values);
            }
        }
        // The count is compared with all entries, including skipped ones, so a skipped row keeps
        // the commit button disabled.
        if (matchedSkuCount == skuCDOList.size()) {
            paramsCommitButton.setEnabled(true);
        }
    }

    /**
     * 设置SKU的点击事件
     */
    private void setSkuClickListeners() {
        // 设置单选事件
        logMessage("设置SKU的点击事件");
        // Each chip gets its own ProductOptionClickListener; the empty lists of skipped rows add
        // none.
        for (int i = 0; i < skuValueTexts.size(); i++) {
            for (int j = 0; j < skuValueTexts.get(i).size(); j++) {
                if (skuValueTexts.get(i).get(j) != null) {
                    skuValueTexts.get(i).get(j)
                            .setOnClickListener(new ProductOptionClickListener(this));
                }
            }
        }
    }

    /**
     * 选中一个sku值并刷新所在行的标记
     * 
     * @param skuValueList
     * @param strValue
     */
    void selectSkuValue(List<List<TextView>> skuValueList, String strValue) {
        logMessage("选择 " + strValue);
        // altValue ends as the last row whose chips include strValue, because break only leaves
        // the inner loop. If "Black" appears in rows 0 and 2, row 2 is chosen.
        int altValue = unselectedIndex;
        // 先找到标记值
        for (int i = 0; i < skuValueList.size(); i++) {
            for (int j = 0; j < skuValueList.get(i).size(); j++) {
                if (skuValueList.get(i).get(j).getText().equals(strValue)) {
                    altValue = i;
                    break;
                }
            }
        }
        // Only the chosen row is touched: its matching chip is highlighted and recorded through
        // updateSelectedSku, and the other chips in that row are reset to the normal border.
        for (int i = 0; i < skuValueList.size(); i++) {
            if (i != altValue) {
                continue;
            } else {
                for (int j = 0; j < skuValueList.get(i).size(); j++) {
                    logMessage("i=" + i + "  j=" + j);
                    if (skuValueList.get(i).get(j).getText().toString().equals(strValue)) {
                        skuValueList.get(i).get(j)
                                .setBackgroundResource(R.drawable.df_shop_color_border_selected);
                        updateSelectedSku(strValue, altValue);
                        continue;
                    }
                    skuValueList.get(i).get(j)
                            .setBackgroundResource(R.drawable.df_shop_color_border_normal);
                }
            }
        }
    }

    /**
     * 更新被选中的sku
     * 
     * @param value
     * @param altValue
     */
    private void updateSelectedSku(String value, int altValue) {
        // Walks the keys in insertion order while counting, and the key at position altValue gets
        // the value. With keys [Color, Size] and altValue 1, Size is updated; -1 or an index past
        // the end changes nothing.
        int idx = 0;
        for (String key : selectedSkuValues.keySet()) {
            if (idx == altValue) {
                selectedSkuValues.put(key, value);
            }
            idx += 1;
        }
    }

    /**
     * 商品详情
     * 
     * @param srcRecord
     */
    protected void bindProductDetail(final TypedRecord srcRecord) {
        // Needs app.product to be set already. Empty URL fields keep the values stored earlier,
        // while the other fields are always overwritten.
        long skuId = srcRecord.getLong("lGoodsSKUId");
        Integer maxBuyCount = srcRecord.getInt("nMaxBuyCount");
        String details = srcRecord.getString("strDetail");
        String iconURL = srcRecord.getString("strLogoURL");
        String imagesURL = srcRecord.getString("strGoodsShowUrl");
        String serviceURL = srcRecord.getString("strAgreementUrl");
        Integer nPrice = srcRecord.getInt("nPrice");

        app.product.setProductBrand(srcRecord.getString("strBrandName"));
        app.product.setProductModel(srcRecord.getString("strBrandModel"));
        app.product.setProductTitle(srcRecord.getString("strTitle"));
        app.product.setlGoodsSKUId(skuId);
        app.product.setProductDetails(details);
        app.product.setPrice(nPrice);

        if (!TextUtils.isEmpty(iconURL)) {
            app.product.setProductIconUrl(iconURL);
        }
        if (!TextUtils.isEmpty(imagesURL)) {
            app.product.setProductDetailsUrl(imagesURL);
        }
        if (!TextUtils.isEmpty(serviceURL)) {
            app.product.setServiceProtocolUrl(serviceURL);
        }
        app.product.setMaxBuyCount(maxBuyCount);
        // Images are bound before registerListeners, and the spinners before showPriceDetails, so
        // the price text reads the first price and term count that those bind methods store.
        bindProductImages(srcRecord);

        registerListeners();

        // 首付方案
        String strFirstPriceList = srcRecord.getString("strFirstPriceList");
        logMessage("mFirstPriceList = " + strFirstPriceList);
        if (!TextUtils.isEmpty(strFirstPriceList)) {
            bindFirstPriceOptions(strFirstPriceList);
            firstPriceLayout.setVisibility(View.VISIBLE);
        } else {
            firstPriceLayout.setVisibility(View.GONE);
        }

        // 供货期数
        String strTermCountList = srcRecord.getString("strTermCountList");
        logMessage("mTermCountList = " + strTermCountList);
        if (!TextUtils.isEmpty(strTermCountList)) {
            bindTermCountOptions(strTermCountList);
            termCountLayout.setVisibility(View.VISIBLE);
        } else {
            termCountLayout.setVisibility(View.GONE);
        }

        showPriceDetails();
    }

    /**
     * @param srcRecord
     */
    void bindProfit(final TypedRecord srcRecord) {
        // The profit stored here is later sent as nProfit by commitOrder.
        Integer nDefaultProfit = srcRecord.getInt("nDefaultProfit");
        app.product.setProfit(nDefaultProfit);
    }

    /**
     * @param srcRecord
     */
    private void bindProductImages(final TypedRecord srcRecord) {
        // strLogoURL is used both as the product icon and as the first banner image. Each empty
        // URL keeps the earlier value, and updateBannerImages then reads the URLs back through the
        // presenter.
        String imageURL0 = srcRecord.getString("strLogoURL");
        String imageURL1 = srcRecord.getString("strLogo1URL");
        String imageURL2 = srcRecord.getString("strLogo2URL");
        String imageURL3 = srcRecord.getString("strLogo3URL");
        String imageURL4 = srcRecord.getString("strLogo4URL");

        if (!TextUtils.isEmpty(imageURL0)) {
            app.product.setProductImageUrl0(imageURL0);
        }
        if (!TextUtils.isEmpty(imageURL1)) {
            app.product.setProductImageUrl1(imageURL1);
        }
        if (!TextUtils.isEmpty(imageURL2)) {
            app.product.setProductImageUrl2(imageURL2);
        }
        if (!TextUtils.isEmpty(imageURL3)) {
            app.product.setProductImageUrl3(imageURL3);
        }
        if (!TextUtils.isEmpty(imageURL4)) {
            app.product.setProductImageUrl4(imageURL4);
        }

        updateBannerImages();
    }

    /**
     * Values arrive in fen. For "300000|100000|200000", app.product's first price is set to 300000
     * and the spinner shows 3000元, 1000元 and 2000元 in the order Utils.bubbleSort returns. The
     * entry equal to 3000 is selected wherever it lands.
     */
    private void bindFirstPriceOptions(String strFirstPriceList) {
        if (!TextUtils.isEmpty(strFirstPriceList)) {
            // 不刷新相同的数据
            if (firstPriceListCache != null
                    && firstPriceListCache.equals(strFirstPriceList)) {
                return;
            } else {
                firstPriceListCache = strFirstPriceList;
            }

            // 设置默认值
            Integer selectedValue = null;
            if (!strFirstPriceList.contains("\\|")) {
                String[] tempArr = strFirstPriceList.split("\\|");
                int[] firstPrices = new int[tempArr.length];

                selectedValue = Integer.parseInt(tempArr[0]);
                app.product.setFirstPrice(selectedValue);
                for (int i = 0; i < tempArr.length; i++) {
                    // Integer division drops the fen, e.g. 150050 is shown as 1500元.
                    firstPrices[i] = Integer.parseInt(tempArr[i]) / 100;
                }
                selectedValue = firstPrices[0];

                firstPrices = Utils.bubbleSort(firstPrices);
                firstPriceAdapter.clear();
                for (int i = 0; i < firstPrices.length; i++) {
                    int firstPrice = firstPrices[i];
                    firstPriceAdapter.add(firstPrice + "元");
                    if (firstPrice == selectedValue.intValue()) {
                        firstPriceSpinner.setSelection(i, true);
                    }
                }
                firstPriceAdapter.notifyDataSetChanged();
            } else {
                // This branch shows the raw string as one entry with 元 appended and does not parse
                // it or set app.product's first price.
                firstPriceAdapter.clear();
                firstPriceAdapter.add(strFirstPriceList + "元");
                firstPriceSpinner.setSelection(0, true);
                firstPriceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same scheme as the first-price options, but counts are not divided: "12|6|24" stores term
     * count 12, lists the entries as months, and selects the 12个月 entry.
     */
    private void bindTermCountOptions(String strTermCountList) {
        if (!TextUtils.isEmpty(strTermCountList)) {
            // 不刷新相同的数据
            if (termCountListCache != null
                    && termCountListCache.equals(strTermCountList)) {
                return;
            } else {
                termCountListCache = strTermCountList;
            }

            // 设置默认值
            Integer selectedValue = null;
            if (!strTermCountList.contains("\\|")) {
                String[] tempArr = strTermCountList.split("\\|");
                int[] termCounts = new int[tempArr.length];

                selectedValue = Integer.parseInt(tempArr[0]);
                app.product.setTermCount(selectedValue);
                for (int i = 0; i < tempArr.length; i++) {
                    termCounts[i] = Integer.parseInt(tempArr[i]);
                }

                termCounts = Utils.bubbleSort(termCounts);
                termCountAdapter.clear();
                for (int i = 0; i < termCounts.length; i++) {
                    int firstPrice = termCounts[i];
                    termCountAdapter.add(firstPrice + "个月");
                    if (firstPrice == selectedValue.intValue()) {
                        termCountSpinner.setSelection(i, true);
                    }
                }
                termCountAdapter.notifyDataSetChanged();
            } else {
                termCountAdapter.clear();
                termCountAdapter.add(strTermCountList + "个月");
                termCountSpinner.setSelection(0, true);
                termCountAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新价格、首付、月供和购买数量的显示
     */
    final void showPriceDetails() {
        // Redraws every price line from app.product, so it must run after buy count, first price
        // or term count change. For example, firstPrice 50000 with buyCount 2 gives "首付: " +
        // formatMoney(500.0) + "元 × 2件", and a first price of 0 drops the "× n件" part.
        Integer termCount = app.product.getTermCount();
        Integer buyCount = app.product.getBuyCount();
        Integer price = app.product.getPrice();
        Integer firstPrice = app.product.getFirstPrice();

        // 显示选购的配置选项
        priceText.setText("商品价格 ￥" + formatYuan(price));
        termInfoText.setText(app.product.getProductTermInfo());
        // The term info is written but kept hidden.
        termInfoText.setVisibility(View.GONE);

        // 租金计算
        firstPriceText.setText("首付: "
                + formatYuan(firstPrice)
                + "元"
                + (firstPrice > 0 ? " × "
                        + buyCount + "件" : ""));
        // Dividing by 100.0 keeps the fen, e.g. a term price of 12345 shows formatMoney(123.45).
        termPriceText.setText("月供: "
                + Utils.formatMoney((app.product.getTermPrice() / 100.0))
                + "元  × " + app.product.getTermCount() + "期");
        paramsTermInfoText.setText("月供: ￥"
                + Utils.formatMoney((app.product.getTermPrice()) / 100.0)
                + " (本金: ￥"
                + Utils.formatMoney(app.product.getTermPrincipalMoney() / 100.0)
                + " ×" + termCount + "期");
        buyCountText.setText(app.product.getBuyCount().toString());
    }

    /**
     * 分转换为元的价格文本
     * 
     * @param price
     * @return 价格为空时返回空串
     */
    private String formatYuan(Integer price) {
        // Floating division keeps the fen, e.g. 199 becomes formatMoney(1.99); a null price yields
        // an empty string.
        return price != null ? Utils.formatMoney((price / 100.0)) : "";
    }

    /**
     * 获取商品详情
     * 
     * @param productId
     */
    private void loadProductDetails(long productId) {
        logMessage("获取商品详情");
        // Without user info no request is sent and the page keeps its empty state.
        if (isUserInfoMissing()) {
            return;
        }

        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "GoodsService");
        cdoRequest.putString("strTransName", "getGoodsDetailsByGoodsId");
        cdoRequest.putLong("lGoodsId", productId);

        // The reply is handled by a ProductDetailsCallback bound to this activity.
        HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest,
                new ProductDetailsCallback(ProductDetailsActivity.this, this, true, true));
    }

    final void setSessionActive() {
    }

    /**
     * 查询默认地址
     */
    private void requestDefaultAddress() {
        logMessage("查询默认地址");
        if (isUserInfoMissing()) {
            commitOrderButton.setEnabled(true);
            return;
        }
        // Clearing receiverInfo first means an address from an earlier query cannot be reused for
        // this order.
        app.receiverInfo = null;
        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "AddressService");
        cdoRequest.putString("strTransName", "getDefaultAddressByBuyerId");
        // customerId must hold a numeric string, because it is parsed as the buyer id.
        cdoRequest.putLong("lBuyerId", Long.parseLong(customerId));

        HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest,
                new DefaultAddressCallback(ProductDetailsActivity.this, this, false, false));
    }

    /**
     * 提交订单
     */
    final void commitOrder() {
        logMessage("确认订单");
        if (isUserInfoMissing()) {
            commitOrderButton.setEnabled(true);
            return;
        }
        // Clearing the flag means the next commit tap opens the panel again instead of going
        // straight to the address query.
        buyNowFlag = false;
        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "OrderService");
        cdoRequest.putString("strTransName", "addOrder");
        // The amount is in fen: unit price times count, e.g. 199900 × 2 = 399800.
        cdoRequest.putInt("nAmount", app.product.getPrice().intValue() * app.product.getBuyCount().intValue());
        cdoRequest.putInt("nGoodsAmount", app.product.getBuyCount().intValue());
        cdoRequest.putLong("lBuyerId", Long.parseLong(customerId));
        // app.receiverInfo must have been set by the default-address callback. requestDefaultAddress clears it
        // before each query.
        cdoRequest.putLong("lAddressId", app.receiverInfo.getAddressId());
        cdoRequest.putLong("lGoodsSKUId", app.product.getlGoodsSKUId());
        cdoRequest.putString("strBuyerLoginId", userBean.getMobile());
        cdoRequest.putString("strBuyerName", userBean.getRealName());
        cdoRequest.putString("strBuyerMemo", "");
        cdoRequest.putString("strBuyerMessage", "");
        // A random int taken from the hash of a fresh UUID string, so it differs on each call.
        cdoRequest.putInt("strUUIDValue", Math.abs(UUID
                .randomUUID().toString()
                .hashCode()));
        cdoRequest.putInt("nProfit", app.product.getProfit().intValue());
        cdoRequest.putInt("nFirstPrice", app.product.getFirstPrice().intValue());
        cdoRequest.putInt("nTermCount", app.product.getTermCount().intValue());
        cdoRequest.putInt("nTermPrice", app.product.getTermPrice().intValue());
        cdoRequest.putLong("lGoodsId", productId);
        logMessage("确认订单 cdoRequest = " + cdoRequest.toString());

        HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, cdoRequest,
                new CommitOrderCallback(ProductDetailsActivity.this, this, false, false));
    }

    /**
     * @param srcArr
     */
    void cacheProductImages(final TypedRecord[] srcArr) {
        // A null array leaves the list unchanged. Otherwise the list is replaced with one map per
        // record, in array order.
        if (srcArr == null) {
            return;
        }
        TypedRecord srcRecord;
        LinkedHashMap<String, Object> skuMap;
        productImageList.clear();
        for (int i = 0; i < srcArr.length; i++) {
            srcRecord = srcArr[i];
            skuMap = presenter.buildSkuMap(srcRecord);
            productImageList.add(skuMap);
        }
    }

    /**
     * 显示/隐藏商品规格参数选择界面
     * 
     * @param visible
     */
    private void setParamsVisible(boolean visible) {
        // Hiding also re-enables commitOrderButton; both the panel's commit and a tap on the dim
        // layer release the button this way.
        if (visible) {
            ViewUtils.showFade(alphaLayer);
            ViewUtils.showFromRight(paramsLayout);
        } else {
            ViewUtils.hideFade(alphaLayer);
            ViewUtils.hideToRight(paramsLayout);
            commitOrderButton.setEnabled(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // A back press or finish call while the panel is open only closes the panel; the next call
        // finishes the activity.
        if (EmptyViewFactory.isVisible(paramsLayout)) {
            setParamsVisible(false);
        } else {
            super.finish();
        }
    }
}
