/*
 * Shows the user's transaction records in a pull-to-refresh list, ten per page. requestRecords
 * sends a UserAccountService query whose start offset comes from pageIndex, and passes the refresh
 * flag, together with this activity, to TransactionRecordCallback. registerListeners builds a
 * fresh RecordAdapter over the shared records list whenever that list is non-empty, and turns page
 * loading on. Unlike requestInvestList, a refresh here resets only the page number and does not
 * clear records itself. refreshData attaches the pull-to-refresh listener.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity {
	private TextView typeHeaderView, amountHeaderView, timeHeaderView;

	/**
	 * Passed by reference to every RecordAdapter that is built, so those adapters read whatever
	 * this list currently holds.
	 */
	ArrayList<RecordBean> records = new ArrayList<RecordBean>();

	PullToRefreshListView recordListView;
	RecordAdapter recordAdapter;

	/**
	 * Zero-based page number, starting at 0 by default.
	 */
	int pageIndex;

	@Override
	protected void initView2() {
		setTitle("交易记录");
		setContentView(R.layout.activity_myself_dafeidai_jiaoyijilu);
		// Page loading starts off and is switched on only by registerListeners once records exist.
		setPageLoading(false);
		recordListView = (PullToRefreshListView) findViewById(R.id.list_pulltorefresh_dafeidai);
		recordListView.setMode(PullToRefreshBase.Mode.BOTH);
		recordListView.setShowIndicator(false);
		((ListView) recordListView.getRefreshableView()).setDivider(null);
		LayoutParams params = recordListView.getLayoutParams();
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		recordListView.setLayoutParams(params);

		amountHeaderView = (TextView) findViewById(R.id.myjiaoyijilu_jiaoyijine);
		typeHeaderView = (TextView) findViewById(R.id.myjiaoyijilu_leixing);
		timeHeaderView = (TextView) findViewById(R.id.myjiaoyijilu_shijian);
	}

	@Override
	protected void loadData() {
		requestRecords(true);
	}

	@Override
	protected void registerListeners() {

		// A new adapter is set on each call with data, which rebinds the list from its first row.
		// An empty list only shows a toast.
		if (records.size() > 0) {
			setPageLoading(true);
			recordAdapter = new RecordAdapter(context, records);
			recordListView.setAdapter(recordAdapter);

		} else {
			showToast("没有交易记录!");
		}
	}

	@Override
	protected void refreshData() {
		recordListView
				.setOnRefreshListener(new TransactionRecordRefreshListener(this));
	}

	/**
	 * 请求交易记录
	 */
	void requestRecords(boolean refresh) {
		// A refresh goes back to page 0, and a load-more increments pageIndex before building the
		// request.
		if (refresh) {
			pageIndex = 0;
		} else {
			pageIndex++;
		}

		final TypedRecord req = new TypedRecord();
		req.putString("strServiceName", "UserAccountService");
		req.putString("strTransName", "getUserTransactionRecord");
		// Start offset of pageIndex * 10; for example, the third page (pageIndex 2) asks for
		// records from 20 with page size 10.
		req.putInt("nStartIndex", pageIndex * 10);
		req.putInt("nPageSize", 10);
		// The lender id comes from userBean and must parse as a long.
		req.putLong("lLenderId", Long.parseLong(userBean.getCustomerId()));

		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl, req,
				new TransactionRecordCallback(this, this, true, false, refresh));
	}

	private class RecordAdapter extends BaseAdapter {
		private ArrayList<RecordBean> records;

		private LayoutInflater inflater;

		@Override
		public Object getItem(int position) {
			return getRecordAt(position);
		}

		public RecordAdapter(Context context, ArrayList<RecordBean> records) {
			this.records = records;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.records.size();
		}

		public RecordBean getRecordAt(int position) {
			return this.records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder = null;

			// Standard holder reuse: the row layout is inflated once per recycled view and its
			// child lookups are kept in the tag.
			if (convertView == null) {
				holder = new RecordViewHolder();
				convertView = inflater.inflate(
						R.layout.list_pulltorefresh_activity_dafeidai_jiaoyijilu,
						null);

				holder.typeView = (TextView) convertView
						.findViewById(R.id.myjiaoyijilu_leixing);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.myjiaoyijilu_jiaoyijine);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.myjiaoyijilu_shijian);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}

			RecordBean record = records.get(position);
			holder.typeView.setText(record.type);
			// The amount is printed as the raw long followed by "元", with no division by 100,
			// unlike the balance screens.
			holder.amountView.setText(record.amount + "元");
			holder.timeView.setText(record.time);

			return convertView;
		}

		private class RecordViewHolder {
			public TextView typeView, amountView, timeView;
		}
	}

	/**
	 * Non-static inner class for one row: type and time are displayed as given, and amount is a
	 * whole number.
	 */
	public class RecordBean {

		public String type;

		public long amount;

		public String time;
	}
}
