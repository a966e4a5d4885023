/*
 * Shows the outcome of a phone top-up from values passed in the launching intent. initView2 reads
 * the extras and looks up the views, and loadData then fills them, choosing the success or failure
 * look from result. loadData depends on the views found in initView2. refreshData wires the
 * "again" and "done" buttons.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 手机充值返回结果页
 * 
 */
public class PhoneRechargeResultActivity extends BaseActivity {

	/** 充值结果 0为成功，其他为失败 */
	private int result;
	/** 手机号码 */
	private String phone;
	/** 充值面值 */
	private String rechargeAmount;
	/** 需要缴纳的金额 */
	private String payFor;
	/** 充值失败时候的原因 */
	private String errorMsg;

	/** 充值后的图片 */
	private ImageView statusIcon;
	/** 充值后的状态 */
	private TextView statusText;
	/** 充值的手机号码 */
	private TextView phoneText;
	/** 充值的面值 */
	private TextView amountText;
	/** 需要支付的金额 */
	private TextView payForText;
	/** 下面的提示Text */
	private TextView adviceText;
	/** 再接再厉按钮 */
	private Button againButton;
	/** 完成按钮 */
	private Button confirmButton;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_phone_recharge_result);
		setTitle("充值结果");
		// The extras are read into fields here, and loadData later reads those fields.
		readIntentExtras();//读取数据

		statusIcon = (ImageView) findViewById(R.id.iv_phone_recharge_status);
		statusText = (TextView) findViewById(R.id.tv_phone_recharge_status_text);
		phoneText = (TextView) findViewById(R.id.tv_phoneNumber);
		amountText = (TextView) findViewById(R.id.tv_recharge_amount);
		payForText = (TextView) findViewById(R.id.tv_payfor_money);
		adviceText = (TextView) findViewById(R.id.tv_recommend_advice);
		againButton = (Button) findViewById(R.id.activity_phone_rechare_again);
		confirmButton = (Button) findViewById(R.id.activity_phone_rechare_btn);

	}

	private void readIntentExtras() {
		// A missing "result" defaults to -1, which is shown as a failure, because only 0 counts as
		// success. The extra keys mix cases ("RechargeAmount", "PayFor") and must match the sender
		// exactly.
		result = getIntent().getIntExtra("result", -1);
		phone = getIntent().getStringExtra("phone");
		rechargeAmount = getIntent().getStringExtra("RechargeAmount");
		payFor = getIntent().getStringExtra("PayFor");
		errorMsg = getIntent().getStringExtra("errorMsg");
	}

	@Override
	protected void loadData() {
		// Success is shown as "充值中" (in progress) with a note that the credit is expected within
		// 15 minutes.
		if (result == 0) {
			statusIcon.setBackgroundResource(R.drawable.phone_recharge_chenggong);
			statusText.setText("充值中");
			adviceText.setText("以各地运营商处理时间为准,预计15分钟内到账");
		} else {
			statusIcon.setBackgroundResource(R.drawable.phone_recharge_shibai);
			statusText.setText("充值失败");
			// A null or empty errorMsg shows a generic refund notice. Otherwise the message that
			// was passed in is shown as is.
			if (errorMsg == null || errorMsg.equals("")) {
				adviceText.setText("充值款项稍后回退到您的账户中!");
			} else {
				adviceText.setText(errorMsg);
			}
		}
		// Each value gets a leading space, and transformText is applied to the two amounts but not
		// to the phone number.
		phoneText.setText(" " + phone);
		amountText.setText(" " + transformText(rechargeAmount));
		payForText.setText(" " + transformText(payFor));
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		// 再接再厉
		againButton.setOnClickListener(new FinishResultListener(this));
		// 返回列表记录
		confirmButton.setOnClickListener(new OpenHistoryAndFinishListener(this));
	}
}
