/*
 * Lists the repayment bills of one loan application and offers repayment on bills that are due.
 * requestBillDetails posts request "07" for applyId, setBillItems stores the list, and
 * registerListeners attaches a new BillAdapter whenever billItems is non-null. getView shows each
 * bill's text and shows the repay button once today is on or after the bill's repay date; the
 * partial button appears only on the last row. Button clicks go to listener objects holding the
 * adapter and the row position, and submitRepayment posts "08".
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.RepaymentItemBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Title: 账目明细页
 * Description:借款目明细页
 */
public class BillDetailsActivity extends BaseActivity implements View.OnClickListener {

	// 页面控件
	private ListView billListView;
	/**
	 * Caches a row's three views in the row's tag, so recycled rows skip findViewById.
	 */
	class BillViewHolder {

		private TextView repaymentInfoView;
		private Button repayButton;
		private Button partRepayButton;
	}

	// 页面参数
	List<RepaymentItemBean> billItems;
	private SimpleDateFormat dateFormat;
	private BillAdapter billAdapter;
	/**
	 * Read from the intent in initView2; -1 when the extra is absent.
	 */
	int applyId = -1;

	@Override
	protected void initView2() {

		setContentView(R.layout.activity_loan_bill_details);
		setTitle("账单明细");
		
		setPageLoading(false);
		billListView = (ListView) findViewById(R.id.df_loan_bill_details_list);
		applyId = getIntent().getIntExtra("applyId", -1);
		// yyyy-MM-dd is used both to format a repay date and to parse both dates back, so the
		// comparison ignores the time of day.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// This call does nothing while billItems is still null.
		registerListeners();
	}

	@Override
	protected void loadData() {
		
		requestBillDetails();
	}

	@Override
	protected void registerListeners() {

		// Each call with a non-null list builds a fresh adapter and shows the page content.
		if (billItems != null) {
			setPageLoading(true);
			billAdapter = new BillAdapter();
			billListView.setAdapter(billAdapter);
		}
		
	}

	@Override
	protected void refreshData() {
		
	}


	class BillAdapter extends BaseAdapter {

		final BillDetailsActivity activity = BillDetailsActivity.this;

		@Override
		public int getCount() {
			// Reads billItems directly; the adapter is only created once the list is non-null.
			return billItems.size();
		}

		public RepaymentItemBean getBill(int position) {
			return billItems.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getBill(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Visibility and both listeners are set on every bind, so a recycled row always shows and
		 * acts on its current position.
		 */
		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {

			BillViewHolder holder = null;
			if (convertView == null) {
				holder = new BillViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_bill_details, null);
				holder.repaymentInfoView = (TextView) convertView.findViewById(R.id.repaymentInfo);
				holder.repayButton = (Button) convertView.findViewById(R.id.billDetailRepaymentBtn);
				holder.partRepayButton = (Button) convertView.findViewById(R.id.partbillDetailRepaymentBtn);

				convertView.setTag(holder);
			} else {
				holder = (BillViewHolder) convertView.getTag();
			}
			holder.repaymentInfoView.setText(formatBillInfo(getBill(position)));

			RepaymentItemBean b = getBill(position);
			
			//还款日期
			String repayDate = dateFormat.format(new Date(Long.parseLong(b.getRepayDate())));
			//今天日期
			String s = Utils.getCurrentDate();

			// getRepayDate is read as epoch milliseconds and reduced to a day. after() is false
			// for the same day, so the equals check adds that case, and a bill due today counts as
			// payable.
			try {
				//如果今天日期在还款日之后，或者等于还款日，就可以还款
				if (dateFormat.parse(s).after(dateFormat.parse(repayDate)) || repayDate.equals(s)) {
					// With three bills, only position 2 shows the partial button.
					holder.repayButton.setVisibility(View.VISIBLE);
					
					//最后一条记录显示部分还款按钮
					if (position==(billItems.size()-1)) {
						logMessage("显示部分还款按钮");
						logMessage("position="+position);
						holder.partRepayButton.setVisibility(View.VISIBLE);
					}else{
						logMessage("隐藏部分还款按钮");
						logMessage("position="+position);
						holder.partRepayButton.setVisibility(View.GONE);
					}
					
				} else {
					// Both buttons are hidden explicitly because a recycled row may still have
					// them visible from an earlier position.
					holder.repayButton.setVisibility(View.GONE);
					holder.partRepayButton.setVisibility(View.GONE);
				}
			} catch (ParseException e) {
				// On a parse failure the buttons keep whatever visibility the recycled row had.
				e.printStackTrace();
			}

			// 提交还款申请
			holder.repayButton.setOnClickListener(new FullRepayClickListener(BillAdapter.this, position));
			// 部分还款点击事件
			holder.partRepayButton.setOnClickListener(new PartRepayClickListener(BillAdapter.this, position));

			return convertView;
		}
		

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Only the ll_applyloan id is handled, opening the loan application page; other ids are
		// ignored.
		case R.id.ll_applyloan:// 借款申请


			openActivity(LoanApplayActivity.class);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 获取账单列表
	 */
	public void requestBillDetails(){
		
		if (isUserInfoMissing()) {
			return;
		} else {
			ParamMap params = new ParamMap();
			params.put("applyId", applyId);
			params.put("userName", app.getCurrentUser().getMobile());
			params.put("verificationCode", app.getCurrentUser().getVerificationCode());
			// The last callback flag is true only while no list has been loaded yet.
			HttpHelper.postEncoded(params, "07", new BillDetailsCallback(this, this, true, billItems == null));
		}
		
	}
	
	/**
	 * 格式化账单条目信息
	 */
	protected String formatBillInfo(RepaymentItemBean bill) {

		// A null bill yields null text.
		if (bill == null) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("还款时间:  " + Utils.formatDashDate(bill.getRepayDate()));
			sb.append("\n应还本金:  " + Utils.formatMoneyString(bill.getRepayAmount()) + "元");
			sb.append("\n服务金额:  " + Utils.formatMoneyString(bill.getInterest()) + "元");
			sb.append("\n逾期天数:  " + bill.getOverdueDays() + "天");

			// The overdue line sums punitiveAmount and penaltyAmount, plus overdueServerMoney when
			// it is non-null: 10 and 5 with no service charge show 15.
			BigDecimal totalValue = new BigDecimal(bill.getPunitiveAmount());
			totalValue = totalValue.add(new BigDecimal(bill.getPenaltyAmount()));

			if (bill.getOverdueServerMoney() != null) {
				totalValue = totalValue.add(new BigDecimal(bill.getOverdueServerMoney()));
			}
			sb.append("\n逾期罚金:  " + Utils.formatMoneyString(totalValue.toString()) + "元");

			return sb.toString();
		}
	}

	
	public void setBillItems(List<RepaymentItemBean> billItems) {
		this.billItems = billItems;
	}

	/**
	 * 申请还款
	 */
	protected void submitRepayment(int applyId) {

		logMessage("提交还款" + " applyId="+applyId);
		
		if (isUserInfoMissing()) {
			return;
		} else {
			ParamMap params = new ParamMap();
			params.put("applyId", applyId);
			// The credentials come from C2cApp's static getters rather than from the current user
			// object.
			params.put("userName", C2cApp.getMobile());
			params.put("verificationCode", C2cApp.getVerificationCode());
			HttpHelper.postEncoded(params, "08", new RepaymentSubmitCallback(this, this, false, false));
		}
	}
}
