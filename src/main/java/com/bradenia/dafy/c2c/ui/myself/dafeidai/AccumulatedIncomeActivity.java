/*
 * Fetches a lender's received-income detail from the remote transaction service and shows four
 * money figures as yuan text. initView2 binds the four TextViews, loadData sends the
 * ToubiaoQueryService request with a callback that is handed this activity, and registerListeners
 * writes the field values into the views. The two long fields and the two String fields are
 * package-visible and nothing in this class assigns them, so they must be set before
 * registerListeners runs.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class AccumulatedIncomeActivity extends BaseActivity {

	private TextView incomeView, interestView, investView, principalView;
	long interestCents, principalCents;
	/**
	 * Both hold cent amounts as decimal text; Long.parseLong throws NumberFormatException on null
	 * or non-numeric text, so registerListeners fails if either is still unset.
	 */
	String totalIncomeCents,investCents;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_myself_dafeidai_accumulatedincom);
		setTitle("累计收益");
		incomeView = (TextView) findViewById(R.id.tv_dafeidai_leijishouyi);
		interestView = (TextView) findViewById(R.id.tv_dafeidai_daishoulixi);
		investView = (TextView) findViewById(R.id.tv_dafeidai_leijitouzi);
		principalView = (TextView) findViewById(R.id.tv_dafeidai_daishoubenjin);
	}

	@Override
	protected void loadData() {
		requestReceivedDetail();
	}

	/**
	 * Each figure is divided by 100.0 to turn cents into yuan before formatting. For example,
	 * 12345 becomes 123.45, which is passed to Utils.formatMoney and then followed by "元".
	 */
	@Override
	protected void registerListeners() {
		// 计算累计收益
		incomeView.setText(Utils.formatMoney(  Long.parseLong(totalIncomeCents)/100.0 ) + "元");
		// 计算待收利息
		interestView.setText(Utils.formatMoney(interestCents / 100.0) + "元");
		// 计算累计投资
		investView.setText(Utils.formatMoney(Long.parseLong(investCents) / 100.0)
				+ "元");
		// 待收本金
		principalView.setText(Utils.formatMoney(principalCents / 100.0) + "元");
	}

	@Override
	protected void refreshData() {

	}

	private void requestReceivedDetail() {
		final TypedRecord leijishouyi = new TypedRecord();
		leijishouyi.putString("strServiceName", "ToubiaoQueryService");
		leijishouyi.putString("strTransName", "getMobileReceivedDetail");
		// customerId must parse as a long, or the request is never sent.
		leijishouyi.putLong("lLenderId", Long.parseLong(customerId));
		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl,
				leijishouyi, new AccumulatedIncomeCallback(this, this, true, false));
	}

	/**
	 * Sends a separate LicaiPackageService query for the same customer with nState fixed at 2. Its
	 * reply goes to AccumulatedLicaiCallback rather than to the income callback.
	 */
	final void requestLicaiBaoAccountSum() {
		final TypedRecord licaiBao = new TypedRecord();
		licaiBao.putString("strServiceName", "LicaiPackageService");
		licaiBao.putString("strTransName", "getLicaiBaoAccountSum");
		licaiBao.putLong("lUserId", Long.parseLong(customerId));
		licaiBao.putLong("nState", 2L);

		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl,
				licaiBao, new AccumulatedLicaiCallback(this, this, true, false));
	}
}
