/*
 * A payment screen for a mobile top-up: it shows the product name and price from the launching
 * intent, queries the user's balance and submits the recharge. loadData fills views bound in
 * initView2, so it depends on that having run, and then calls requestBalance. The balance reply
 * goes to BalanceQueryResponseHandler and the recharge reply to PaymentResponseHandler, both built
 * with this activity. The submit button starts hidden, and refreshData attaches its click
 * listener.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class SumitMenuActivity extends BaseActivity {
	private String price;
	private String number;
	TextView pointsText;
	Button submitButton;
	TextView pointsTitleText;
	private TextView nameText;
	private TextView totalText;
	String content;
	int status;
	JSONObject balanceResult;
	String logTag = "SumitMenuActivity";
	Handler handler = new PaymentHandler(this);

	@Override
	protected void initView2() {
		super.setContentView(R.layout.activity_zhifu_menu);
		super.setTitle("支付页面");
		this.nameText = ((TextView) super.findViewById(R.id.apply_menu_name));
		this.totalText = ((TextView) super.findViewById(R.id.apply_menu_zongjia));
		this.pointsText = ((TextView) super.findViewById(R.id.apply_menu_jifen));
		this.pointsTitleText = ((TextView) super
				.findViewById(R.id.apply_menu_haixuzhifu_title));
		this.submitButton = ((Button) super
				.findViewById(R.id.apply_menu_tijiao_btn));
		// Hidden here, and nothing in this class makes it visible again.
		this.submitButton.setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		// price, content and number are read as strings. submitRecharge later parses price and
		// content as decimals and passes number to recharge unchanged.
		this.price = intent.getStringExtra("price");
		this.content = intent.getStringExtra("content");
		this.number = intent.getStringExtra("number");
		this.nameText.setText("手机话费充值 " + this.content + "元");
		this.totalText.setText("￥" + this.price);
		requestBalance();
	}

	@Override
	protected void refreshData() {
		this.submitButton.setOnClickListener(new SumitMenuConfirmListener(this));
	}

	@Override
	protected void registerListeners() {
	}

	private void requestBalance() {
		// With no user loaded, the screen shows a re-login message, resets through Utils.init and
		// closes instead of querying.
		if (this.userBean == null) {
			showToast("用户信息丢失，请重新登录");
			Utils.init(context);
			super.finish();
		} else {
			this.loadingDialog.show();
			String card_no = this.userBean.getCard_no();
			this.appSettings.submitSalesmanInfo(card_no,
					new BalanceQueryResponseHandler(this));
		}
	}

	final void submitRecharge() {
		LogUtils.debug(this.logTag, "冻结金额");
		if (this.userBean == null) {
			showToast("用户信息丢失，请重新登录");
			Utils.init(context);
			super.finish();
		} else {
			// BigDecimal parses the strings exactly, so "29.80" stays 29.80 with no floating-point
			// rounding. A null or non-numeric string throws here, before the dialog shows.
			BigDecimal cost_money = new BigDecimal(this.price);
			BigDecimal recharge_money = new BigDecimal(this.content);
			this.loadingDialog.show();
			this.appSettings.recharge(this.number, cost_money, recharge_money,
					this.userBean.getCard_no(), new PaymentResponseHandler(this));
		}
	}
}
