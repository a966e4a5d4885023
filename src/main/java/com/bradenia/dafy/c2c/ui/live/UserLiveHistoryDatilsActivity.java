/*
 * Shows the detail of one recharge or payment record. onCreate reads the record id ("mtransid")
 * and an int "item" type, sets the title from that type, and binds the views and their click
 * listeners. Only for type 0 does it fetch the detail with requestRechargeDetail, whose reply goes
 * to RechargeDetailCallback. RechargeBean holds one record's fields as strings, and
 * RechargeStatusHandler is created together with the activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.LoadingDialog;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

public class UserLiveHistoryDatilsActivity extends BaseActivity{
	TextView tradeAmountFront;
	TextView tradeAmountFollow;
	TextView rechargeNumber;
	TextView businessType;
	TextView rechargeAmount;
	TextView tradeTime;
	TextView tradeNumber;
	TextView tradeStatus;
	Button payButton;
	int chargeType;
	LoadingDialog progressDialog;
	String tag = "UserPhoneChargeHistoryDatilsActivity";
	/**
	 * Created with empty fields alongside the activity, before onCreate runs.
	 */
	RechargeBean detailBean = new RechargeBean();
	Handler handler = new RechargeStatusHandler(UserLiveHistoryDatilsActivity.this);
	ImageView statusIcon;
	private Button backButton;
	private String transId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1 is accepted with no action, and every other code only writes a log line,
		// so no result changes the screen here.
		switch (requestCode) {
		case 1:
			break;
		default:
			LogUtils.log(tag, "回调default逻辑块");
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_phone_recharge_history_details);
		transId = getIntent().getStringExtra("mtransid");
		// A missing "item" extra gives -1, which is handled like any non-zero type: payment title
		// and no detail request.
		chargeType = getIntent().getIntExtra("item",-1);
		if (chargeType == 0) {
			((TextView) findViewById(R.id.top_title_text)).setText("充值详情");
		} else {
			((TextView) findViewById(R.id.top_title_text)).setText("缴费详情");
		}
		// findViews must run before setButtonListeners, which attaches listeners to the buttons it
		// looks up.
		findViews();
		setButtonListeners();
		if (chargeType == 0) {	
			requestRechargeDetail();
		}
	}

	
	private void findViews() {
		backButton = (Button) findViewById(R.id.top_goback);
		tradeAmountFront = (TextView) findViewById(R.id.user_phone_jiaoyijine_content_front);
		tradeAmountFollow = (TextView) findViewById(R.id.user_phone_jiaoyijine_content_follow);
		rechargeNumber = (TextView) findViewById(R.id.user_phone_chongzhihaoma_content);
		businessType = (TextView) findViewById(R.id.user_phone_yewuleixing_content);
		rechargeAmount = (TextView) findViewById(R.id.user_phone_chongzhijine_content);
		// For any type other than 0 the recharge amount field is cleared right after lookup, so it
		// shows nothing.
		if(chargeType!=0){
			rechargeAmount.setText("");
		}
		tradeTime = (TextView) findViewById(R.id.user_phone_jiaoyishijian_content);
		tradeNumber = (TextView) findViewById(R.id.user_phone_jiaoyihao_content);
		tradeStatus = (TextView) findViewById(R.id.user_phone_jiaoyizhuangtai_content);
		payButton = (Button)findViewById(R.id.activity_phone_pay_btn);
		statusIcon = (ImageView) findViewById(R.id.user_phone_jiaoyizhuangtai_icon);
	}

	private void setButtonListeners() {
		backButton.setOnClickListener(new FinishClickListener(UserLiveHistoryDatilsActivity.this));
		payButton.setOnClickListener(new SubmitDisableClickListener(UserLiveHistoryDatilsActivity.this));
	}
	


	final void requestRechargeDetail() {
		// The loading dialog is built from the inherited context and shown before the request goes
		// out.
		progressDialog = Utils.createLoadingDialog(context);
		progressDialog.show();
		// The record names the service and transaction to call and carries transId, taken from the
		// "mtransid" extra, as tradeNum.
		com.lib.data.record.typed.TypedRecord in = new com.lib.data.record.typed.TypedRecord();
		in.putString("strServiceName",
				"OrderService");
		in.putString("strTransName",
				"getUserMRechargeDetailInfo");
		in.putString("tradeNum", transId);
		// Sent to AppConstants.lifeUrl; the reply is handled by RechargeDetailCallback, which is
		// built with this activity.
		HttpHelper.sendTransactionWithCallback(AppConstants.lifeUrl, in,
				new RechargeDetailCallback(UserLiveHistoryDatilsActivity.this,
						UserLiveHistoryDatilsActivity.this, true,false));
	}
	/**
	 * Plain holder for one record's values as strings; its constructor is private, so only code
	 * inside this activity creates it.
	 */
	class RechargeBean {
		String amount;
		String price;
		String time;
		String phoneNumber;
		String payMethod;
		String serialNumber;
		String state;
		private RechargeBean() {
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String mAmount) {
			this.amount = mAmount;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String mPrice) {
			this.price = mPrice;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String mTime) {
			this.time = mTime;
		}
		public String getPhoneNumber() {
			return phoneNumber;
		}
		public void setPhoneNumber(String mPhoneNumber) {
			this.phoneNumber = mPhoneNumber;
		}
		public String getPayMethod() {
			return payMethod;
		}
		public void setPayMethod(String mPayMethod) {
			this.payMethod = mPayMethod;
		}
		public String getSerialNumber() {
			return serialNumber;
		}
		public void setSerialNumber(String mliushuihao) {
			this.serialNumber = mliushuihao;
		}
		public String getState() {
			return state;
		}
		public void setState(String mState) {
			this.state = mState;
		}
		/**
		 * Labels the fields with m-prefixed names and labels serialNumber as mliushuihao, so log
		 * output uses those labels.
		 */
		@Override
		public String toString() {
			return "UserRechargeBean [mAmount=" + amount + ", mPrice=" + price
					+ ", mTime=" + time + ", mPhoneNumber=" + phoneNumber
					+ ", mPayMethod=" + payMethod + ", mliushuihao="
					+ serialNumber + ", mState=" + state + "]";
		}
	}
	@Override
	protected void loadData() {

	}
	@Override
	protected void registerListeners() {

	}
	@Override
	protected void refreshData() {

	}
	@Override
	protected void initView2() {

	}
}
