/*
 * Shows the red packets received by the current mobile number, with a summary of their count and
 * total amount and a pull-to-refresh list loaded a page at a time. loadRedPackets sends a paged
 * request whose response goes to MyRedPacketsResponseCallback. bindRedPackets turns records into
 * beans in the list the adapter shares, then calls registerListeners. Here registerListeners
 * registers nothing; it redraws the summary, the list, the footer and the refresh mode.
 * addUserMoney credits the packet held in redPacketId, and showClaimRetryDialog shows a prompt to
 * claim again.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RedPacketAdapter;
import com.bradenia.dafy.c2c.bean.RedPacketListBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.ArrayList;

/**
 * 收到的达赏信息
 */
public class MyRedPacketsActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView refreshListView;
	private View footView;	
	private ListView listView;
	private TextView footText;
	RedPacketAdapter adapter;
	private TextView countView;
	private TextView moneyView;
	private View emptyView;
	/**
	 * Shown through NetworkUtil.formatAmount in the summary.
	 */
	long totalAmount;//我收到的总金额
	int totalCount;
	 
	private ArrayList<RedPacketListBean> redPacketList;
	
	/**
	 * First row of the requested page, recomputed from pageIndex on each load.
	 */
	private int offset = 0;// 起始值  
	private int pageIndex = offset;
	private int pageSize = 10;
	
	/**
	 * Used for the summary and to detect the last page: once the list size equals it, loading more
	 * is turned off.
	 */
	int receivedCount = 0;
	/**
	 * Packet id read by addUserMoney, so it has to be set before that call.
	 */
	long redPacketId;//领用的达赏
	String tag = "MyRedPacketsActivity";
	
	@Override
	protected void initView2() {
		setContentView(R.layout.activity_red_packets_sended);
		
		titleBar.setTitle("收到的达赏");
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));
			titleBar.setRightSetText("发出的达赏");
		refreshListView = (PullToRefreshListView)findViewById(R.id.dafy_loan_go_pullToRefreshListView);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setShowIndicator(false);
		
		// 添加页脚
		footView = LayoutInflater.from(context).inflate(R.layout.listview_foot,
				null);
		footText = (TextView)footView.findViewById(R.id.tv_foot);
		footText.setVisibility(View.GONE);
		emptyView = LayoutInflater.from(context).inflate(R.layout.listview_empty_red_packets,
				null);

		// The footer is added before the adapter is set, which ListView required on older platform
		// versions.
		listView.addFooterView(footView);

		redPacketList = new ArrayList<RedPacketListBean>();
		// The adapter holds the same list object that bindRedPackets fills, so a notify is enough
		// to show changes.
		adapter = new RedPacketAdapter(context, redPacketList);
		((ListView) refreshListView.getRefreshableView())
				.setAdapter(adapter);
		countView = (TextView) findViewById(R.id.tv_number);
		moneyView = (TextView) findViewById(R.id.tv_money);
		// The first load starts from page 0 with both clearData and isFirst set.
		loadRedPackets(true, true);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void registerListeners() {
		countView.setText("累计收到达赏（" + receivedCount + "个）");
		moneyView.setText(NetworkUtil.formatAmount(totalAmount) + "元");
		// An empty list shows the empty view and allows only pull-down, since there is nothing
		// further to page in.
		if (redPacketList.isEmpty()) {
			adapter.setItems(redPacketList);
			adapter.notifyDataSetChanged();
			footText.setVisibility(View.GONE);
			refreshListView.setEmptyView(emptyView);
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			adapter.setItems(redPacketList);
			adapter.notifyDataSetChanged();
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			footText.setText("还有达赏");
			footText.setVisibility(View.VISIBLE);
			// For example, receivedCount 23 with 23 beans bound ends paging and shows the no-more
			// footer. 20 beans out of 23 keeps both pull directions.
			if (redPacketList.size() == receivedCount) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				footText.setText("没有达赏了");
				footText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void refreshData() {
		titleBar.setRightSetClickListener(this);
		
		refreshListView.setOnRefreshListener(new MyRedPacketsRefreshListener(this));
		refreshListView.setOnItemClickListener(new RedPacketItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if(v == titleBar.getRightSetText()) {
			openActivity(SendedRedPacketsActivity.class);//发出的达赏
			// Finishing replaces this screen with the sent list instead of stacking the two.
			finish();
		}
	}

	/**
	 * 获取领取的达赏
	 */
	void loadRedPackets(boolean clearData, boolean isFirst) {
		if (clearData) {
			pageIndex = 0;
		} else {
			// pageIndex follows the number of packets already loaded, so a failed request is retried.
			pageIndex = redPacketList.size() / pageSize;
		}
		offset = pageSize  * pageIndex;
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "RedPacketDetailOperService");
		request.putString("strTransName", "getDetailByMobile");
		// Without a mobile number no request is sent and the list stays as it is.
		if(!(mobile == null)) {
			request.putString("mobile",mobile);
			// nPageIndex carries offset, the row offset, not pageIndex.
			request.putInt("nPageIndex", offset);
			request.putInt("nPageSize", pageSize);
			HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, request, new MyRedPacketsResponseCallback(this, this, true, false, isFirst,clearData));
		}
	}
	
	/**
	 * 绑定我收到的达赏
	 * @param records 达赏
	 * @param clearData 是否清空现有数据
	 */
	void bindRedPackets(TypedRecord[] records, boolean clearData) {
		if(clearData) {
			// A refresh replaces the list, while a page load appends to it.
			redPacketList.clear();
		}
		if(records != null) {
			for(TypedRecord rec : records) {
				RedPacketListBean bean = new RedPacketListBean();
				// Falls back to the masked phone number when no real name is present.
				if(rec.getString("strUserRealName") != null) {
					bean.setFirst(rec.getString("strUserRealName"));
				} else {
					bean.setFirst(Utils.maskPhoneNumber(rec
							.getString("strMobilePhone")));
				}
				bean.setSecond("￥" + NetworkUtil.formatAmount(rec.getLong("lRedAmount")));
				bean.setThird(rec.getString("dtRobTime"));
				bean.setFourth(11);
				bean.setId(rec.getLong("lRedPacketId"));
				bean.setStrRedContent(rec.getString("strRedContent"));
				bean.setUrl(rec.getString("url"));
				bean.setnIncomeState(rec.getInt("nIncomeState"));
				redPacketList.add(bean);
				logMessage("cdoResponse.getCDOArrayValue" + rec);
			}
		}
		// Redraws the summary, list and footer after every bind, even when records is null.
		registerListeners();
	}
	
	void addUserMoney(String userMobile, String currentUserId){
		logMessage("将领取金额添加到用户的消费账户");
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "RedPacketDetailOperService");
		request.putString("strTransName", "addUserMoney");
		request.putString("userId", currentUserId);
		request.putString("mobile",userMobile);
		// Uses the redPacketId field, not a parameter.
		request.putLong("lRedPacketId", redPacketId);
		logMessage("将领取金额添加到用户的消费账户cdoRequest" + request);
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, request, new MyRedPacketsRetryCallback(this, this, false, false));
	}
	
	final void showClaimRetryDialog() {
		// Dismisses any dialog already open, so only one is shown.
		if(alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context);
		// Not cancelable, so the user has to pick cancel or retry. The retry button is wired to
		// ContactCustomerListener.
		alertDialog.setCancelable(false);
		alertDialog.setTitleText("提示").setMessage("由于网络原因领用失败，请重新领用")
		.setCancelButton("取消", null)
		.setConfirmButton("重新领用", new ContactCustomerListener(this));
		alertDialog.show();
	}
	
}
