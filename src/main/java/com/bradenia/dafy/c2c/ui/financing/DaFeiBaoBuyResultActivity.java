/*
 * Shows the outcome of a purchase from intent extras: a success flag, amount, product name,
 * application number, error code and pay state. initView2 reads the extras and then calls
 * registerListeners. On success it shows the success layout with product, amount and number;
 * otherwise it shows the failure layout with a message from AppConstants.errorMessages. The finish
 * button closes the screen.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

public class DaFeiBaoBuyResultActivity extends BaseActivity implements View.OnClickListener {


	private ImageView resultImage;
	private TextView resultText, productTypeText, investNoText, amountText;
	private Button finishButton;

	private String payState;// 支付状态
	private double amount;// 购买金额
	/**
	 * Defaults to -1 when the extra is missing, which counts as failure unless buySuccessCode is
	 * -1.
	 */
	private int successFlag;// 购买结果
	private String productName,applyNo,errorCode;// 产品名称、投资编号、错误码

	private LinearLayout failureLayout, successLayout;
	private TextView failureCauseText;

	@Override
	protected void initView2() {

		// 层次化构建
		setContentView(R.layout.df_view_buy_dingcunbao_result);
		setTitle("结果详情");

		resultImage = (ImageView) findViewById(R.id.buy_result_jieguotupian);
		resultText = (TextView) findViewById(R.id.buy_result_tijiaojieguo);
		productTypeText = (TextView) findViewById(R.id.buy_result_chanpinleixing);
		investNoText = (TextView) findViewById(R.id.buy_result_touzibianhao);
		amountText = (TextView) findViewById(R.id.buy_result_jine);
		finishButton = (Button) findViewById(R.id.buy_result_wancheng_btn);
		successLayout = (LinearLayout) findViewById(R.id.df_dafeibao_buySuccess_layout);
		failureLayout = (LinearLayout) findViewById(R.id.df_dafeibao_buyFailure_layout);
		failureCauseText = (TextView) findViewById(R.id.df_dafeibao_buyFailure_cause_text);
		// Both result layouts start hidden, and registerListeners makes exactly one of them
		// visible.
		successLayout.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
		// 接收传递过来的购买金额
		amount = getIntent().getDoubleExtra("amount", 0);
		// 购买结果
		successFlag = getIntent().getIntExtra("success", -1);
		// 获取产品名称
		productName = getIntent().getStringExtra("productName");
		// Read under the key "appleNo". If that extra is absent, applyNo is null and the success
		// view shows the text "null".
		applyNo = getIntent().getStringExtra("appleNo");
		errorCode = getIntent().getStringExtra("code");
		payState = getIntent().getStringExtra("payState");
		registerListeners();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void refreshData() {
		finishButton.setOnClickListener(this);

	}

	@Override
	protected void registerListeners() {
		if (successFlag == AppConstants.buySuccessCode) {
			resultImage.setImageResource(R.drawable.buy_dingcunbao_result_ok);
			resultText.setText("提交成功");
			resultText.setTextColor(Color.BLACK);
			successLayout.setVisibility(View.VISIBLE);
		} else {
			resultImage.setImageResource(R.drawable.buy_dingcunbao_result_no);
			resultText.setText("提交失败");
			resultText.setTextColor(Color.RED);
			failureLayout.setVisibility(View.VISIBLE);
		}

		if (successFlag == AppConstants.buySuccessCode) {
			productTypeText.setText("产品类型:     " + productName);
			amountText.setText("购买金额:     " + Utils.formatMoney(amount) + " 元");
			investNoText.setText("投资编号:     " + applyNo);
		} else {
			// Codes with no entry fall back to the generic contact-support text.
			String error = AppConstants.errorMessages.get(errorCode);
			if(error == null)error = "未知原因，请联系客服";
			failureCauseText.setText(error);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_result_wancheng_btn:// 完成按钮
			finish();
			break;
		}
	}
}
