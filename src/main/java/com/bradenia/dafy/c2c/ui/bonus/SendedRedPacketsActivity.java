/*
 * Lists the red packets the user has sent, ten at a time, under a header with the sent count and
 * total money. loadSentPage posts getSentRedPacketList for the user's mobile. fillSentPackets
 * turns each returned record into a row and then calls registerListeners, which redraws the
 * header, list, footer text and pull mode. The title bar's right text switches to
 * MyRedPacketsActivity and closes this screen.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RedPacketAdapter;
import com.bradenia.dafy.c2c.bean.RedPacketListBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 已发送的达赏页面
 */

public class SendedRedPacketsActivity extends BaseActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshList;
	RedPacketAdapter adapter;
	private ListView listView;
	private View footerView;
	private TextView footerText;
	private TextView numberText, moneyText;
	private android.view.View emptyView;
	private ArrayList<RedPacketListBean> items;
	long totalMoney;
	private int offset = 0;
	private int pageIndex = offset;
	private int pageSize = 10;
	/**
	 * Read but never assigned in this class. registerListeners shows it in the header and ends
	 * paging when the row count equals it.
	 */
	int totalCount = 0;
	String logTag = SendedRedPacketsActivity.class.getSimpleName();

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_red_packets_sended);

		titleBar.setTitle("发出的达赏");
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));
		titleBar.setRightSetText("收到的达赏");
		refreshList = (PullToRefreshListView) findViewById(R.id.dafy_loan_go_pullToRefreshListView);
		listView = refreshList.getRefreshableView();
		refreshList.setMode(Mode.BOTH);
		refreshList.setShowIndicator(false);// 去掉箭头

		footerView = LayoutInflater.from(context).inflate(
				R.layout.listview_foot, null);

		footerText = (TextView) footerView.findViewById(R.id.tv_foot);
		footerText.setVisibility(View.GONE);
		emptyView = LayoutInflater.from(context).inflate(
				R.layout.listview_empty_red_packets, null);

		// The footer is added before setAdapter, which ListView on older Android versions
		// requires. Its text stays hidden until rows load.
		listView.addFooterView(footerView);

		items = new ArrayList<RedPacketListBean>();
		adapter = new RedPacketAdapter(
				context, items);
		((ListView) refreshList.getRefreshableView()).setAdapter(adapter); 

		numberText = (TextView) findViewById(R.id.tv_number);
		moneyText = (TextView) findViewById(R.id.tv_money);
	}

	@Override
	protected void loadData() {
		// The first load resets paging to page 0 with showLoading true.
		this.loadSentPage(true, true);
	}

	@Override
	protected void refreshData() {
		titleBar.setRightSetClickListener(this);
		refreshList.setOnRefreshListener(new SendedPullRefreshListener(this));
		refreshList
				.setOnItemClickListener(new SendedItemClickListener(this));
	}

	@Override
	protected void registerListeners() {
		numberText.setText("累计发出达赏（" + this.totalCount + "个）");
		moneyText.setText(NetworkUtil.formatMoney(this.totalMoney) + "元");
		// With no rows, the empty view is shown and only pull-down refresh is allowed.
		if (items.isEmpty()) {
			adapter.notifyDataSetChanged();
			footerText.setVisibility(View.GONE);
			refreshList.setEmptyView(this.emptyView);
			refreshList
					.setMode(Mode.PULL_FROM_START);

		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			refreshList
					.setMode(Mode.BOTH);
			footerText.setText("还有达赏");
			footerText.setVisibility(View.VISIBLE);
			// Paging ends only when the row count equals totalCount exactly. 10 rows with
			// totalCount 10 show 没有达赏了 and disable pull-up; 20 rows of 25 keep both directions and
			// 还有达赏.
			if (this.items.size() == this.totalCount) {
				refreshList
						.setMode(Mode.PULL_FROM_START);
				footerText.setText("没有达赏了");
				footerText.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleBar.getRightSetText()) {
			// Opens the received list and finishes this screen, so Back does not return here.
			this.openActivity(MyRedPacketsActivity.class);
			finish();
		}
	}

	/**
	 * Forwards to loadSentPage with the same arguments.
	 */
	static void access$1700(SendedRedPacketsActivity activity, boolean refresh, boolean showLoading) {
		activity.loadSentPage(refresh, showLoading);
	}

	// 查询发出的红包
	void loadSentPage(boolean refresh, boolean showLoading) {
		// Shows loadingDialog on each call. showLoading and refresh are handed to
		// SendedListCallback.
		loadingDialog.show();
		if (refresh) {
			pageIndex = 0;
		} else {
			// Loading more starts after the rows held: 30 rows give pageIndex 3 and an offset of
			// 30, sent as nPageIndex.
			pageIndex = items.size() / pageSize;
		}
		offset = pageSize * pageIndex;

		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName", "RedPacketQueryService");
		cdoRequest.putString("strTransName", "getSentRedPacketList");
		// The list is queried by the user's mobile, not by a packet id.
		cdoRequest.putString("strUserName", this.mobile);
		cdoRequest.putInt("nPageIndex", offset);
		cdoRequest.putInt("nPageSize", pageSize);
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
				new SendedListCallback(this, this, true, false, showLoading,
						refresh));
	}

	/**
	 * Forwards to fillSentPackets with the same arguments.
	 */
	static void access$1800(SendedRedPacketsActivity activity, TypedRecord[] packetQueryList, boolean clearList) {
		activity.fillSentPackets(packetQueryList, clearList);
	}

	// 填充发出的达赏列表
	void fillSentPackets(TypedRecord[] packetQueryList,
			boolean clearList) {
		// clearList true replaces the rows, as on refresh, and false appends. A null array adds
		// nothing, but the screen is still redrawn.
		if (clearList) {
			items.clear();
		}
		if (packetQueryList != null) {
			for (TypedRecord sendPacketsInfo : packetQueryList) {
				RedPacketListBean bean = new RedPacketListBean(); 
				bean.setFirst("达飞达赏");
				bean.setSecond("￥" + NetworkUtil.formatMoney(sendPacketsInfo.getLong("money")));
				bean.setThird(sendPacketsInfo.getString("date"));
				// Besides the display text, each row carries the status, packet id, content, url
				// and amount. nIncomeState is set to -1 for every row.
				bean.setFourth(sendPacketsInfo.getInt("status"));
				bean.setId(sendPacketsInfo.getLong("redPacketId")); 
				bean.setStrRedContent(sendPacketsInfo.getString("content"));
				bean.setUrl(sendPacketsInfo.getString("url"));
				bean.setnIncomeState(-1);
				bean.setAmount(sendPacketsInfo.getInt("amount"));
				items.add(bean);
			}
		}
		// Redraws the header, list, footer and pull mode after every fill.
		registerListeners();
	}
}
