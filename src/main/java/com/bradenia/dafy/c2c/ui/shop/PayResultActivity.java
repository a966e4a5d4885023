/*
 * Shows the outcome of a payment using values passed in the launching Intent plus the user's bank
 * card. loadData reads the extras and treats nState -999 as nothing passed. Only when nState is
 * present does it call registerListeners, which fills the status, amount, serial, time, bank and
 * remaining-time views. refreshData wires the single button, which opens the order history and
 * finishes this screen.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.Utils;

public class PayResultActivity extends ShopBaseActivity implements View.OnClickListener {

	private ImageView statusIcon;
	private TextView statusText;
	private TextView amountText;
	private TextView transactionCodeText;
	private TextView transactionTimeText;
	private TextView bankText;
	private TextView validTimeText;
	private Button actionButton;

	/**
	 * Boxed values filled from Intent extras in loadData; the defaults -999 and -1 are what they
	 * hold when an extra is absent.
	 */
	private Integer orderStatus;
	private Integer firstPrice;
	private String serialNumber;
	private String dealTime;
	private Long validMinutes;

	/**
	 * Last four characters of the user's bank card number; it stays null when the user has no card
	 * number.
	 */
	private String cardTail;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_pay_result);
		setTitle("支付结果");
		statusIcon = (ImageView) findViewById(R.id.df_shop_pay_result_mResultIcon);
		statusText = (TextView) findViewById(R.id.df_shop_pay_result_mTransactionStatus);
		amountText = (TextView) findViewById(R.id.df_shop_pay_result_mTransactionMoney);
		transactionCodeText = (TextView) findViewById(R.id.df_shop_pay_result_mTransactionCode);
		transactionTimeText = (TextView) findViewById(R.id.df_shop_pay_result_mTransactionTime);
		bankText = (TextView) findViewById(R.id.df_shop_pay_result_mTransactionBank);
		validTimeText = (TextView) findViewById(R.id.df_shop_pay_result_mOrderValidTime);
		actionButton = (Button) findViewById(R.id.df_shop_pay_result_mButton);
	}

	@Override
	protected void loadData() {
		// 是否有从上个页面传值过来，传值标志是订单状态
		orderStatus = getIntent().getIntExtra("nState", -999);

		serialNumber = getIntent().getStringExtra("strSerlNum");
		dealTime = getIntent().getStringExtra("dealTime");
		// 首付金额
		firstPrice = getIntent().getIntExtra("nFirstPrice", -1);
		// 订单有效期
		validMinutes = getIntent().getLongExtra("diffMINUTE", -1);

		logMessage("orderStatus = " + orderStatus);
		logMessage("transactionCode = " + serialNumber);
		logMessage("transactionTime = " + dealTime);
		logMessage("firstPrice = " + firstPrice);
		logMessage("orderValidTime = " + validMinutes);

		String cardNo = userBean.getBankCardNo();
		if (cardNo != null) {
			// Needs a card number of at least four characters, or substring throws. A number
			// ending in 6789 gives cardTail "6789".
			cardTail = cardNo.substring(cardNo.length() - 4, cardNo.length());
		}

		// Without nState the views are not filled and keep their layout contents.
		if (orderStatus == -999) {
			logMessage("无法获取订单数据！");
		} else {
			registerListeners();
		}
	}

	@Override
	protected void refreshData() {
		actionButton.setOnClickListener(this);
	}

	@Override
	protected void registerListeners() {

		// Status 0 shows failure with any remaining retry time, 1 shows processing, and every
		// other value shows the server-error text.
		if (orderStatus == 0) {
			statusText.setText("失败");
			statusIcon.setImageResource(R.drawable.buy_dingcunbao_result_no);
			// The retry time is shown only for a positive minute count, so the -1 default hides
			// it.
			if (validMinutes > 0) {
				validTimeText.setText("您还有" + Utils.formatDuration(validMinutes) + "再次进行结算的时间");
				validTimeText.setVisibility(View.VISIBLE);
			} else {
				validTimeText.setVisibility(View.GONE);
			}
		} else if (orderStatus == 1) {
			statusText.setText("处理中");
			statusIcon.setImageResource(R.drawable.buy_dingcunbao_result_ok);
			validTimeText.setVisibility(View.GONE);
		} else {
			statusIcon.setImageResource(R.drawable.buy_dingcunbao_result_no);
			statusText.setText("服务器异常！");
			validTimeText.setVisibility(View.GONE);
		}

		// firstPrice is divided by 100.0 before formatting: 12345 becomes 123.45, and the -1
		// default becomes -0.01.
		amountText.setText(Utils.formatMoney(firstPrice / 100.0) + "元");
		transactionCodeText.setText(serialNumber);
		transactionTimeText.setText(dealTime);
		// The bank name is looked up by the user's bank code in AppConstants.bankCodesCommon and
		// followed by the card tail.
		bankText.setText(AppConstants.bankCodesCommon.get(userBean.getBankCode()) + " " + "(尾号" + cardTail + ")");

	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			// 返回到订单列表
			openActivity(OrderHistoryActivity.class);
			// Finishing removes this result screen from the back stack after the order list opens.
			PayResultActivity.this.finish();
		}
	}
}
