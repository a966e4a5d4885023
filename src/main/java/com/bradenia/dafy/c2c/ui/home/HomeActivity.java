/*
 * Builds the home screen: an auto-scrolling banner pager, a grid of shortcuts, and a paged panel
 * of platform statistics and, when enabled, transaction activity. initView2 creates the views,
 * adapters and scroll timer, then fills them from cached records. loadData resumes scrolling and
 * starts the banner request, whose callback then starts the statistics request. Both callbacks
 * pass server records to the apply methods and cache them under the keys that showCachedHomeData
 * reads. The listener classes in this package read and write package-visible fields such as
 * bannerViews, bannerAdapter, bannerTask, pointGroup, currentBanner and dateTitles.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.BannerAdapter;
import com.bradenia.dafy.c2c.adapter.HomeGridAdapter;
import com.bradenia.dafy.c2c.adapter.TerraceDateTotalAdapter;
import com.bradenia.dafy.c2c.adapter.TransactionDynamicAdapter;
import com.bradenia.dafy.c2c.adapter.ViewPagerAdapter;
import com.bradenia.dafy.c2c.bean.HomeGridViewItemBean;
import com.bradenia.dafy.c2c.bean.TerraceDateTotalBean;
import com.bradenia.dafy.c2c.bean.TransactionDynamicBean;
import com.bradenia.dafy.c2c.listener.ScrollViewTouchListener;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.bonus.CreateRedPacketsActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.financing.FinancingActivity;
import com.bradenia.dafy.c2c.ui.live.NearByShopsActivity;
import com.bradenia.dafy.c2c.ui.live.PhoneRechargeActivity;
import com.bradenia.dafy.c2c.ui.loan.LoanActivity;
import com.bradenia.dafy.c2c.ui.o2o.ScanActivity;
import com.bradenia.dafy.c2c.ui.shop.ShopActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.image.SmartImageView;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * 首页
 * 
 */
public class HomeActivity extends BaseActivity {
	/**
	 * Static, so it is filled once per class load by the block below and shared by every instance.
	 * Its order must match the positions handled in HomeGridItemClickListener.
	 */
	private static List<HomeGridViewItemBean> gridItems = new LinkedList<>();
	private ScrollView scrollView;
	private ListView transactionListView;
	private ListView terraceListView;
	/**
	 * The terrace adapter receives this same list object, which applyTerraceData later clears and
	 * refills.
	 */
	public List<TerraceDateTotalBean> terraceItems = new LinkedList<>();
	public List<TransactionDynamicBean> transactionItems = new LinkedList<>();
	BannerAdapter bannerAdapter;
	private ViewPagerAdapter dateAdapter;
	private HomeGridAdapter gridAdapter;
	private TerraceDateTotalAdapter terraceAdapter;
	private TransactionDynamicAdapter transactionAdapter;
	private GridView gridView;
	private ViewPager bannerPager;
	private ViewPager datePager;
	private Timer bannerTimer;
	/**
	 * Replaced by applyBannerData with each new set of views; BannerPageChangeListener reads its
	 * size to map pager positions to indicator indices.
	 */
	public List<SmartImageView> bannerViews = new LinkedList<>();
	/**
	 * The request callbacks save under these same literal strings.
	 */
	private final String bannerUrlKey = "home_banner_url";
	private final String terraceDateKey = "terrace_date_total";
	private final String transactionKey = "transaction_dynamic";
	/**
	 * 5000 ms, used both as the first delay and as the repeat period of the auto-scroll task.
	 */
	private long bannerIntervalMs = 5 * 1000;
	TextView titleText;

	/**
	 * Index of the enabled dot in pointGroup. It starts at 0 because createPointView enables only
	 * the first dot added.
	 */
	int currentBanner = 0;
	LinearLayout pointGroup;
	/**
	 * At least one of showTerrace and showTransaction must stay true, because initDatePager
	 * reads dateTitles.get(0). While showTransaction is false, applyTransactionData ignores every
	 * record.
	 */
	private boolean showTerrace = true;
	private boolean showTransaction = false;
	private final String transactionErrorMsg = "交易动态数据请求失败";
	private TextView bigScreenButton;

	static {
		// Seven entries; HomeGridItemClickListener handles grid positions 0 to 6 in this order.
		if (AppConstants.debugEnabled) {
			gridItems.add(new HomeGridViewItemBean("远航宝理财",
					R.drawable.df_icon_live_dfb, FinancingActivity.class));
			gridItems.add(new HomeGridViewItemBean("借款",
					R.drawable.df_icon_live_loan, LoanActivity.class));
			gridItems.add(new HomeGridViewItemBean("手机充值",
					R.drawable.df_icon_live_sjcz, PhoneRechargeActivity.class));
			gridItems.add(new HomeGridViewItemBean("合作商户",
					R.drawable.df_icon_live_hzsh, NearByShopsActivity.class));
			gridItems.add(new HomeGridViewItemBean("远航商城",
					R.drawable.df_icon_live_dfsc, ShopActivity.class));
			gridItems.add(new HomeGridViewItemBean("扫一扫",
					R.drawable.df_icon_live_scan, ScanActivity.class));
			gridItems.add(new HomeGridViewItemBean("远航悬赏",
					R.drawable.df_icon_live_bonus,
					CreateRedPacketsActivity.class));
		} else {
			gridItems.add(new HomeGridViewItemBean("远航宝理财",
					R.drawable.df_icon_live_dfb, FinancingActivity.class));
			gridItems.add(new HomeGridViewItemBean("借款", R.drawable.df_icon_live_loan,
					LoanActivity.class));
			gridItems.add(new HomeGridViewItemBean("手机充值",
					R.drawable.df_icon_live_sjcz, PhoneRechargeActivity.class));
			gridItems.add(new HomeGridViewItemBean("合作商户",
					R.drawable.df_icon_live_hzsh, NearByShopsActivity.class));
			gridItems.add(new HomeGridViewItemBean("远航商城",
					R.drawable.df_icon_live_dfsc, ShopActivity.class));
			gridItems.add(new HomeGridViewItemBean("扫一扫",
					R.drawable.df_icon_live_scan, ScanActivity.class));
			gridItems.add(new HomeGridViewItemBean("远航悬赏",
					R.drawable.df_icon_live_bonus,
					CreateRedPacketsActivity.class));
		}
	}

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_home);
		setTitle("首页");
		titleBar.setBackVisible(false);
		bigScreenButton = (TextView) findViewById(R.id.big_screen);

		scrollView = (ScrollView) findViewById(R.id.df_home_scrollView);
		bannerPager = (ViewPager) findViewById(R.id.df_home_bannerViewPager);
		gridView = (GridView) findViewById(R.id.df_home_gridView);
		titleText = (TextView) findViewById(R.id.df_home_viewPagerTitle);
		pointGroup = (LinearLayout) findViewById(R.id.df_home_viewPagerPointGroup);
		datePager = (ViewPager) findViewById(R.id.df_home_dateViewPager);
		// The two list pages are built in code rather than inflated; initDatePager adds them to
		// the statistics pager.
		terraceListView = new ListView(context);
		transactionListView = new ListView(context);
		EmptyViewFactory.initPager(bannerPager);

		// Must run before showCachedHomeData, because applying cached banner data calls
		// bannerAdapter.updateItems.
		initBannerPager();
		// initDatePager relies on titleText, pointGroup and the list views assigned above.
		initGrid();
		initDatePager();
		showCachedHomeData();
	}

	/**
	 * 读取并显示首页缓存数据
	 */
	private void showCachedHomeData() {
		// The logged time covers only the three cache reads.
		long startMs = System.currentTimeMillis();
		TypedRecord first = LocalCache.getCachedList(bannerUrlKey,
				false);
		TypedRecord second = LocalCache.getCachedList(terraceDateKey,
				false);
		TypedRecord third = LocalCache.getCachedList(transactionKey,
				false);
		logMessage("读取首页缓存数据耗时：" + (System.currentTimeMillis() - startMs)
				+ "毫秒");
		// Each apply method does nothing with a null record, so a missing cache entry leaves the
		// built-in defaults on screen.
		applyBannerData(first);
		applyTerraceData(second);
		applyTransactionData(third);
	}

	@Override
	protected void loadData() {
		// Resumes the scrolling stopped in onPause, then starts the banner-then-statistics request
		// chain.
		bannerTask.resume();
		requestBanners();
	}

	@Override
	protected void registerListeners() {

	}

	/**
	 * 初始化界面元素
	 */
	private void initBannerPager() {
		// bannerViews is empty on the first call, so the four built-in images show until banner
		// data arrives.
		if (bannerViews.isEmpty()) {
			bannerViews = createDefaultBanners();
		}
		bannerAdapter = new BannerAdapter(context, bannerViews);
		bannerAdapter.initIndicator(R.id.df_home_bannerPointGroup);
		bannerAdapter.notifyDataSetChanged();
		bannerPager.setAdapter(bannerAdapter);
		// Starts the pager at the position the adapter has stored.
		bannerPager.setCurrentItem(bannerAdapter.getCurrentPosition());
		// Timer(true) runs on a daemon thread. The task receives the Handler field and the pager,
		// and onDestroy cancels the timer.
		bannerTimer = new Timer(true);
		bannerTask = new AutoScrollTask(handler, bannerPager, true);
		bannerTimer.schedule(bannerTask, bannerIntervalMs, bannerIntervalMs);
	}

	private void initGrid() {
		gridAdapter = new HomeGridAdapter(context, gridItems);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * Maps image URLs to banner views. No URL gives the built-in images; one URL, or four and
	 * more, give one view per URL. Two or three URLs are repeated up to four: [a,b] gives a,b,a,b
	 * and [a,b,c] gives a,b,c,a.
	 */
	private List<SmartImageView> buildBannerViews(LinkedList<String> urls) {
		final int size = urls.size();
		List<SmartImageView> viewList = new LinkedList<>();
		if (size == 0) {
			viewList = createDefaultBanners();
		} else if (size >= 4 || size == 1) {
			for (int i = 0; i < size; i++) {
				SmartImageView child = createBannerImage(urls
						.get(size == 1 ? 0 : i));
				viewList.add(child);
			}
		} else {
			// 两三张图时补足到四张
			viewList.add(createBannerImage(urls.get(0)));
			viewList.add(createBannerImage(urls.get(1)));
			if (size == 3) {
				viewList.add(createBannerImage(urls.get(2)));
				viewList.add(createBannerImage(urls.get(0)));
			} else {
				viewList.add(createBannerImage(urls.get(0)));
				viewList.add(createBannerImage(urls.get(1)));
			}
		}
		return viewList;
	}

	/**
	 * Four built-in images set as view backgrounds, not loaded from a URL.
	 */
	private List<SmartImageView> createDefaultBanners() {
		List<SmartImageView> viewList = new LinkedList<>();
		int[] buildIn = { R.drawable.df_home_banner_01,
				R.drawable.df_home_banner_02, R.drawable.df_home_banner_03,
				R.drawable.df_home_banner_04 };
		for (int i = 0; i < buildIn.length; i++) {
			SmartImageView child = new SmartImageView(context);
			child.setBackgroundResource(buildIn[i]);
			viewList.add(child);
		}
		return viewList;
	}

	private SmartImageView createBannerImage(String url) {
		SmartImageView view = new SmartImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Loads the image from url, passing the df_home_banner_03 drawable and the load_frame
		// animation as the extra resource arguments.
		view.setImageUrl(url, Integer.valueOf(R.drawable.df_home_banner_03),
				Integer.valueOf(R.anim.load_frame));
		return view;
	}

	private void initDatePager() {
		// Each add method appends one dot to pointGroup and one title to dateTitles as its page
		// goes into dateViews, so a single position indexes all three in DatePageChangeListener.
		dateViews.clear();
		if (showTerrace) {
			addTerraceDateView("平台数据统计");
			dateViews.add(terraceListView);
		}
		if (showTransaction) {
			addTransactionView("交易动态");
			dateViews.add(transactionListView);
		}
		titleText.setText(dateTitles.get(0));
		dateAdapter = new ViewPagerAdapter(context, dateViews);
		datePager.setAdapter(dateAdapter);
	}

	private List<View> dateViews = new LinkedList<>();
	List<String> dateTitles = new LinkedList<>();

	private void addTerraceDateView(String title) {
		if (terraceItems == null) {
			terraceItems = new LinkedList<>();
		}
		// Zero-valued placeholder rows, with the same labels and order that applyTerraceData
		// writes.
		if (terraceItems.isEmpty()) {
			terraceItems.add(new TerraceDateTotalBean("客户数量", "0", "人"));
			terraceItems.add(new TerraceDateTotalBean("借款交易额", "0.00", "元"));
			terraceItems.add(new TerraceDateTotalBean("借款笔数", "0", "笔"));
			terraceItems.add(new TerraceDateTotalBean("还款笔数", "0", "笔"));
		}
		terraceAdapter = new TerraceDateTotalAdapter(context, terraceItems);
		terraceListView.setAdapter(terraceAdapter);
		pointGroup.addView(createPointView(pointGroup));
		dateTitles.add(title);
	}

	private void addTransactionView(String title) {
		// The empty view shows the failure text whenever the adapter has no rows; it is installed
		// only if the list is empty at setup.
		if (transactionItems == null || transactionItems.isEmpty()) {
			TextView emptyView = new TextView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyView.setPadding(0, 10, 0, 0);
			emptyView.setLayoutParams(lp);
			emptyView.setText(transactionErrorMsg);
			emptyView.setTextColor(Color.parseColor("#999999"));
			emptyView.setTextSize(16);
			transactionListView.setEmptyView(emptyView);
		}
		transactionAdapter = new TransactionDynamicAdapter(context,
				transactionItems);
		transactionListView.setAdapter(transactionAdapter);
		transactionListView
				.setOnTouchListener(new ScrollViewTouchListener(scrollView));
		pointGroup.addView(createPointView(pointGroup));
		dateTitles.add(title);
	}

	private View createPointView(LinearLayout parent) {
		// A square dot toPixels(5) wide with the same left margin. Only the first dot added to a
		// parent starts enabled, matching currentBanner = 0.
		int dp5 = toPixels(5);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp5, dp5);
		lp.leftMargin = dp5;
		View point = new View(context);
		point.setBackgroundResource(R.drawable.point_background);
		point.setLayoutParams(lp);
		point.setEnabled(parent.getChildCount() == 0);
		return point;
	}

	/**
	 * Attaches every listener. Each call creates new listener instances that replace the ones set
	 * before.
	 */
	@Override
	protected void refreshData() {
		bigScreenButton.setOnClickListener(new BigScreenClickListener(this));
		
		gridView.setOnItemClickListener(new HomeGridItemClickListener(this));
		bannerPager.setOnTouchListener(new BannerTouchListener(this));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		datePager.setOnPageChangeListener(new DatePageChangeListener(this));
	}

	/**
	 * A missing cdosAD array changes nothing. Otherwise each non-empty strImageUrl is prefixed
	 * with AppConstants.fileServerUrl, and an array with no usable URL falls back to the built-in
	 * images.
	 */
	void applyBannerData(TypedRecord data) {
		if (data != null) {
			final TypedRecord[] adList = data.getStructs("cdosAD");
			if (adList != null) {
				LinkedList<String> urlList = new LinkedList<>();
				for (int i = 0; i < adList.length; i++) {
					String url = adList[i].getString("strImageUrl");
					if (!TextUtils.isEmpty(url)) {
						urlList.add(new StringBuilder(String.valueOf(AppConstants.fileServerUrl))
								.append(url).toString());
					}
				}
				// The field is replaced before the adapter update, so BannerPageChangeListener
				// reads the new count on the next page change.
				bannerViews = buildBannerViews(urlList);
				bannerAdapter.updateItems(bannerViews);
			}
		}
	}

	/**
	 * A missing borrowPerson leaves the amount and count at 0. The same list object is cleared and
	 * refilled in placeholder order, then pushed to the adapter if it has been created.
	 */
	public void applyTerraceData(TypedRecord data) {
		if (!showTerrace || data == null)
			return;
		long cusNum = data.getLong("cusNum");
		double money = 0;
		long count = 0;
		TypedRecord borrowPerson = data.getStruct("borrowPerson");
		if (borrowPerson != null) {
			money = borrowPerson.getDouble("all_amount_num");
			count = borrowPerson.getLong("all_amount_count");
		}
		long repaymentCount = data.getLong("repaymentCount");
		data.getStruct("lendPerson");
		terraceItems.clear();
		terraceItems.add(new TerraceDateTotalBean("客户数量", cusNum + "", "人"));
		terraceItems.add(new TerraceDateTotalBean("借款交易额", Utils
				.formatMoney(money), "元"));
		terraceItems.add(new TerraceDateTotalBean("借款笔数", count + "", "笔"));
		terraceItems.add(new TerraceDateTotalBean("还款笔数", repaymentCount + "",
				"笔"));
		if (terraceAdapter != null) {
			terraceAdapter.updateItems(terraceItems);
		}
	}

	/**
	 * Accepts two layouts: a flat cdosDTList array, or separate borrow, repayment and lend arrays.
	 * Names pass through Utils.maskName and amounts through Utils.formatMoney.
	 */
	public void applyTransactionData(TypedRecord data) {
		if (!showTransaction || data == null)
			return;
		TypedRecord[] cdosDTList = data.getStructs("cdosDTList");
		if (cdosDTList != null) {
			transactionItems.clear();
			for (int i = 0; i < cdosDTList.length; i++) {
				String name = cdosDTList[i].getString("name");
				String type = cdosDTList[i].getString("type");
				double money = cdosDTList[i].getDouble("account");
				TransactionDynamicBean item = new TransactionDynamicBean();
				item.setName(Utils.maskName(name));
				item.setType(type);
				item.setMoney(Utils.formatMoney(money));
				transactionItems.add(item);
			}
		} else {
			// Used only when cdosDTList is absent; the three arrays are appended in borrow,
			// repayment, lend order.
			TypedRecord[] borrList = data.getStructs("borrow");
			TypedRecord[] repEpayList = data.getStructs("repayment");
			TypedRecord[] lendList = data.getStructs("lend");
			transactionItems.clear();
			addTransactions(borrList);
			addTransactions(repEpayList);
			addTransactions(lendList);
		}
		if (transactionAdapter != null) {
			transactionAdapter.updateItems(transactionItems);
		}
	}

	private void addTransactions(TypedRecord[] records) {
		for (int i = 0; i < records.length; i++) {
			String name = records[i].getString("name");
			String type = records[i].getString("type");
			double money = records[i].getDouble("account");
			TransactionDynamicBean item = new TransactionDynamicBean();
			item.setName(Utils.maskName(name));
			item.setType(type);
			item.setMoney(Utils.formatMoney(money));
			transactionItems.add(item);
		}
	}

	/**
	 * First request in the chain. Its callback's onFinish calls requestTerraceData, so terrace data is
	 * requested only after the banner request ends.
	 */
	private void requestBanners() {
		logMessage("获取首页轮播图数据");
		TypedRecord root = new TypedRecord();
		root.putString("strServiceName", "AdvertisementService");
		root.putString("strTransName", "getWhellADInfo");
		root.putString("strAdId", "9099");
		HttpHelper.sendTransactionWithCallback(AppConstants.toolUrl, root,
				new BannerRequestCallback(this, this, true, true));
	}

	/**
	 * Package-visible so BannerRequestCallback can start it from onFinish.
	 */
	final void requestTerraceData() {
		logMessage("1、获取平台统计数据");
		TypedRecord root = new TypedRecord();
		root.putString("strServiceName", "TransDataService");
		root.putString("strTransName", "selelctWholeHistory");
		HttpHelper.sendTransactionWithCallback(AppConstants.datashowUrl, root,
				new TerraceDataRequestCallback(this, this, true, true));
	}

	private void requestTransactions() {
		logMessage("2、获取交易动态");
		TypedRecord root = new TypedRecord();
		root.putString("strServiceName", "IndexPageService");
		root.putString("strTransName", "getDynamicTransaction");
		root.putString("number", "30");
		HttpHelper.sendTransactionWithCallback(AppConstants.datashowUrl, root,
				new DynamicRequestCallback(this, this, true, true));
	}

	@Override
	public void showCompleteInfoDialog() {
		// Any dialog already held in alertDialog is dismissed before the new one is shown.
		if (alertDialog != null)
			alertDialog.dismiss();
		MessageDialog dialog = new MessageDialog(context);
		// Back and outside taps do not close it, so the user must choose one of the two buttons.
		dialog.setCancelable(false);
		dialog.setTitleText("填写授信信息")
				.setMessage("为了您更好的体验我们的服务，请完善您的个人信息")
				.setCancelButton("取消", null)
				.setConfirmButton("去完善", new CommitCreditClickListener(this));
		dialog.show();
	}

	/**
	 * Created in initBannerPager; loadData, onPause and BannerTouchListener pause or resume it.
	 */
	AutoScrollTask bannerTask;
	private Handler handler = new Handler();

	@Override
	protected void onPause() {
		super.onPause();
		// Scrolling stops while the activity is paused; loadData resumes it.
		bannerTask.pause();
	}

	@Override
	protected void onDestroy() {
		// bannerTask is created together with bannerTimer in initBannerPager, so both are released under
		// the same check. The timer is cancelled before super.onDestroy.
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
			bannerTask.pause();
			bannerTask = null;
		}
		super.onDestroy();
	}
}
