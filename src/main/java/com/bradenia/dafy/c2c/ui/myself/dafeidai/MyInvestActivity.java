/*
 * Shows a paged list of the lender's investments under three tabs, each tab backed by a different
 * ToubiaoQueryService transaction. requestInvestList builds a ten-item page request and passes the
 * refresh flag, together with this activity, to MyInvestListCallback. investList is handed by
 * reference to InvestAdapter, so clearing it and calling notifyDataSetChanged empties the rows on
 * screen. currentTab decides both which query is sent and how getView fills each row. refreshData
 * attaches the tab click listeners and the pull-to-refresh listener, so tab switching works only
 * after it has run.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyInvestActivity extends BaseActivity implements OnClickListener {
	private TextView nameView; // 产品名称

	private TextView moneyView;// 投资金额

	private TextView periodView;// 已收期数

	/**
	 * Header agreement label, hidden while tab 2 is selected and shown again on tabs 1 and 3.
	 */
	private TextView agreementView; // 文件投资协议
	/**
	 * 我的投资
	 */
	private TextView tabCollect, tabIndicatorCollect, tabInvesting,
			tabIndicatorSettled, tabSettled;
	private TextView tabIndicatorInvesting;

	PullToRefreshListView investListView;
	InvestAdapter investAdapter;

	/**
	 * This same list object is given to the adapter in initView2, so any change to it appears on
	 * screen after notifyDataSetChanged.
	 */
	ArrayList<InvestBean> investList = new ArrayList<InvestBean>();
	/**
	 * Zero-based page number; the request sends pageIndex * 10 as its offset.
	 */
	int pageIndex = 0;

	/**
	 * Selected tab, 1 to 3. It starts at 1, matching the blue indicator set in initView2.
	 */
	int currentTab = 1;

	@Override
	protected void initView2() {
		setTitle("我的投资");
		setContentView(R.layout.activity_myself_dafeidai_myinvest);
		investListView = (PullToRefreshListView) findViewById(R.id.list_pulltorefresh_dafeidai);
		// BOTH enables pulling from either end of the list; the hidden indicator and the null
		// divider only affect appearance.
		investListView.setMode(PullToRefreshBase.Mode.BOTH);
		investListView.setShowIndicator(false);
		((ListView) investListView.getRefreshableView()).setDivider(null);
		LayoutParams params = investListView.getLayoutParams();
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		investListView.setLayoutParams(params);

		nameView = (TextView) findViewById(R.id.tv_invest_name);
		moneyView = (TextView) findViewById(R.id.tv_invest_jine);
		periodView = (TextView) findViewById(R.id.tv_invest_yishouqishu);
		agreementView = (TextView) findViewById(R.id.tv_invest_touzixieyi);

		/**
		 * 我的投资
		 */
		tabCollect = (TextView) findViewById(R.id.myinvest_title_shoukuan);
		tabInvesting = (TextView) findViewById(R.id.myinvest_title_toubiao);
		tabSettled = (TextView) findViewById(R.id.myinvest_title_jieqing);
		tabIndicatorCollect = (TextView) findViewById(R.id.myinvest_title_bottom1);
		tabIndicatorInvesting = (TextView) findViewById(R.id.myinvest_title_bottom2);
		tabIndicatorSettled = (TextView) findViewById(R.id.myinvest_title_bottom3);

		// Marks tab 1 as selected so that the indicators agree with the default currentTab.
		tabIndicatorCollect.setBackgroundResource(R.color.invest_blue_color);
		investAdapter = new InvestAdapter(context, investList);
		investListView.setAdapter(investAdapter);

	}

	@Override
	protected void loadData() {
		requestInvestList(currentTab, true);

	}

	@Override
	protected void registerListeners() {
		logMessage("setData");
		// An empty list only raises a toast and leaves the adapter untouched.
		if (investList.size() > 0) {
			investAdapter.setItems(investList);
			investAdapter.notifyDataSetChanged();
			logMessage("View.setAdapter");
		} else {
			showToast("没有数据!");
		}

	}

	@Override
	protected void refreshData() {
		tabCollect.setOnClickListener(this);
		tabInvesting.setOnClickListener(this);
		tabSettled.setOnClickListener(this);
		investListView.setOnRefreshListener(new MyInvestRefreshListener(this));

	}

	@Override
	public void onClick(View v) {
		// Each branch ignores a click on the tab that is already selected. Otherwise it resets
		// paging, recolours the three indicators, clears the shared list, refreshes the adapter
		// and requests page 0 of the new tab.
		switch (v.getId()) {
		case R.id.myinvest_title_shoukuan:
			if (currentTab != 1) {
				pageIndex = 0;
				currentTab = 1;
				LogUtils.log("MyInvestActivity", "1");
				tabIndicatorCollect.setBackgroundResource(R.color.invest_blue_color);
				tabIndicatorInvesting.setBackgroundResource(R.color.invest_ccc_color);
				tabIndicatorSettled.setBackgroundResource(R.color.invest_ccc_color);
				if (agreementView.getVisibility() == View.GONE) {
					agreementView.setVisibility(View.VISIBLE);
				}
				investList.clear();
				if (investAdapter != null) {
					investAdapter.notifyDataSetChanged();
				}

				requestInvestList(currentTab, true);
			}

			break;
		case R.id.myinvest_title_toubiao:
			if (currentTab != 2) {
				pageIndex = 0;
				currentTab = 2;
				LogUtils.log("MyInvestActivity", "2");
				tabIndicatorInvesting.setBackgroundResource(R.color.invest_blue_color);
				tabIndicatorCollect.setBackgroundResource(R.color.invest_ccc_color);
				tabIndicatorSettled.setBackgroundResource(R.color.invest_ccc_color);
				// 默认gone
				agreementView.setVisibility(View.GONE);
				investList.clear();
				if (investAdapter != null) {
					investAdapter.notifyDataSetChanged();
				}

				requestInvestList(currentTab, true);
			}
			break;
		case R.id.myinvest_title_jieqing:
			if (currentTab != 3) {
				pageIndex = 0;
				currentTab = 3;
				LogUtils.log("MyInvestActivity", "3");
				tabIndicatorSettled.setBackgroundResource(R.color.invest_blue_color);
				tabIndicatorInvesting.setBackgroundResource(R.color.invest_ccc_color);
				tabIndicatorCollect.setBackgroundResource(R.color.invest_ccc_color);
				if (agreementView.getVisibility() == View.GONE) {
					agreementView.setVisibility(View.VISIBLE);
				}
				investList.clear();
				if (investAdapter != null) {
					investAdapter.notifyDataSetChanged();
				}

				requestInvestList(currentTab, true);
			}
			break;
		}

	}

	/**
	 * 请求投资列表
	 */
	void requestInvestList(int tabIndex, boolean refresh) {
		// A refresh restarts at page 0 and empties the list. A load-more advances pageIndex before
		// the request is built, so the first load-more asks for offset 10.
		if (refresh) {
			pageIndex = 0;
			if (investList != null) {
				investList.clear();
			}
		} else {
			pageIndex++;
		}
		// Any tab value other than 1, 2 or 3 sends an empty transaction name.
		String strTransName = "";
		if (tabIndex == 1) {
			strTransName = "getInMakeList";
		} else if (tabIndex == 2) {
			strTransName = "getInToubiaoList";
		} else if (tabIndex == 3) {
			strTransName = "getSquareList";
		}

		final TypedRecord invest = new TypedRecord();
		invest.putString("strServiceName", "ToubiaoQueryService");
		invest.putString("strTransName", strTransName);
		// nPageIndex is an item offset rather than a page number: with pageIndex 2 it is 20, and
		// the page size is 10.
		invest.putInt("nPageIndex", pageIndex * 10);
		invest.putInt("nPageSize", 10);
		invest.putLong("lLenderId", Long.parseLong(userBean.getCustomerId()));
		// Only the bidding tab sends nState, as the comma-separated string "1,2,3,4".
		if (tabIndex == 2) {
			invest.putString("nState", "1,2,3,4");
		}
		logMessage("当前页数为" + tabIndex + "/" + "strTransName=" + strTransName);
		logMessage("当前页数为" + tabIndex + "/" + "nPageIndex=" + (pageIndex * 10));
		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl,
				invest, new MyInvestListCallback(this, this, true, false,
						refresh));
	}

	/**
	 * 我的投资
	 * 
	 */
	class InvestAdapter extends BaseAdapter {
		final MyInvestActivity activity = MyInvestActivity.this;

		private LayoutInflater inflater;

		private ArrayList<InvestBean> items;

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public InvestAdapter(Context context, ArrayList<InvestBean> items) {
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the list reference; the caller must call notifyDataSetChanged for the change
		 * to appear.
		 */
		public void setItems(ArrayList<InvestBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		public InvestBean getItemAt(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InvestViewHolder holder = null;

			// Rows are inflated only when no recycled view is supplied. The child view lookups are
			// cached in the tag so that reused rows skip findViewById.
			if (convertView == null) {
				holder = new InvestViewHolder();
				convertView = inflater.inflate(
						R.layout.list_pulltorefresh_activity_dafeidai_myinvest,
						null);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.dafeidai_invest_name); // 产品名称
				holder.moneyView = (TextView) convertView
						.findViewById(R.id.dafeidai_invest_money); // 投资金额
				holder.periodView = (TextView) convertView
						.findViewById(R.id.dafeidai_invest_qishu); // 期数
				holder.agreementView = (TextView) convertView
						.findViewById(R.id.dafeidai_invest_xieyi); // 投资协议
				holder.agreementLayout = (LinearLayout) convertView
						.findViewById(R.id.dafeidai_invest_xieyi_linear);
				convertView.setTag(holder);
			} else {
				holder = (InvestViewHolder) convertView.getTag();
			}
			InvestBean daFeiBaoBean = items.get(position);
			holder.nameView.setText(daFeiBaoBean.name);
			logMessage("daFeiBaoBean.money=" + daFeiBaoBean.money);
			// money is read as hundredths. BigDecimal.valueOf(money, 2) gives scale 2, and
			// stripTrailingZeros with toPlainString trims the text: 150000 shows as "1500" and
			// 12350 as "123.5".
			holder.moneyView.setText(BigDecimal.valueOf(daFeiBaoBean.money, 2).stripTrailingZeros().toPlainString() + "元");
			// The period text depends on the tab. Tab 3 overwrites it with the settled label, tab
			// 1 replaces it with received/total such as "3/12", and tab 2 keeps the total alone.
			holder.periodView.setText(daFeiBaoBean.periods);
			// 已结清显示
			if (currentTab == 3) {
				holder.periodView.setText("已结清");
			}
			// The per-row agreement area is set on every bind, because recycled views may carry
			// the visibility from an earlier tab.
			if (currentTab == 2) {
				holder.agreementLayout.setVisibility(View.GONE);
			} else {
				holder.agreementLayout.setVisibility(View.VISIBLE);
			}

			if (currentTab == 1) {
				holder.periodView.setText(daFeiBaoBean.receivedPeriods+"/"+daFeiBaoBean.periods);
			}

			// A new listener is created on each bind, so a reused view always acts on the bean of
			// its current row.
			holder.agreementView.setOnClickListener(new AgreementClickListener(this,
					daFeiBaoBean));
			return convertView;
		}

		private class InvestViewHolder {
			public TextView nameView; // 产品名称
			public TextView moneyView; // 投资金额
			public TextView periodView; // 期数
			public TextView agreementView; // 投资协议

			private LinearLayout agreementLayout;
		}
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing MyInvestActivity.
	 */
	public class InvestBean {

		public String name;
		public long money;// 投资金额
		public String periods;
		public String agreement;
		public String receivedPeriods; // 已收期数
		public long id;

		@Override
		public String toString() {
			return "MyInvestBean [name=" + name + ", money=" + money + ", qishu="
					+ periods + ", xieyi=" + agreement + "]";
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list that the adapter shares once the activity is torn down.
		investList.clear();
	}

}
