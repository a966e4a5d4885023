/*
 * Shows the available and frozen commission amounts, which are set to zero locally without any
 * request. initView2 calls registerListeners while commisionBean is still null, so nothing is
 * drawn there. The amounts appear once loadData runs showZeroCommission, which fills both amounts
 * and renders again.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

/** 我的佣金 */
public class MyCommisionActivity extends BaseActivity {
	private TextView tvAvailable, // 可结佣
	tvFrozen;// 已结佣
	private CommisionBean commisionBean;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_mycommision);
		setTitle("我的佣金");
		tvAvailable = (TextView) findViewById(R.id.df_mycommision_kejieyong);
		tvFrozen = (TextView) findViewById(R.id.df_mycommision_yijieyong);
		registerListeners();
	}

	/**
	 * Both amounts start as null; registerListeners calls doubleValue on each, so both setters
	 * must run before the bean is assigned to commisionBean.
	 */
	public class CommisionBean {
		private BigDecimal available;
		private BigDecimal frozen;

		public BigDecimal getAvailable() {
			return available;
		}

		public void setAvailable(BigDecimal available) {
			this.available = available;
		}

		public BigDecimal getFrozen() {
			return frozen;
		}

		public void setFrozen(BigDecimal frozen) {
			this.frozen = frozen;
		}

		@Override
		public String toString() {
			return "CommisionBean [kejieyong=" + available + ", yijieyong=" + frozen + "]";
		}
	}

	@Override
	protected void loadData() {
		showZeroCommission();
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void registerListeners() {
		if (userBean != null && commisionBean != null) {
			pageLayout.setBodyVisible(true);
			String kejieyong = Utils.formatMoney(commisionBean.getAvailable().doubleValue());
			String yijieyong = Utils.formatMoney(commisionBean.getFrozen().doubleValue());
			tvAvailable.setText("\uffe5" + kejieyong);
			tvFrozen.setText("\uffe5" + yijieyong);
		}
	}

	private void showZeroCommission() {
		commisionBean = new CommisionBean();
		commisionBean.setAvailable(new BigDecimal(0));
		commisionBean.setFrozen(new BigDecimal(0));
		registerListeners();
	}
}
