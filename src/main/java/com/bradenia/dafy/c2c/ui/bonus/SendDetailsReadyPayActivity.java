/*
 * Screen for confirming and paying a red packet the user has set up. initView2 reads the packet id
 * and text, then at once asks findRedPacketDetail for the packet. showPacketDetail stores the
 * count and totalMoney from the reply and shows them. showPayPrompt opens SendDetailsPayPrompt
 * with a RedPacketData built from those fields. requestPay sends the pay transaction with the
 * packet id, the stored totalMoney and a password.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.NetworkUtil;

/**
 * 确认发出红包页面
 */

public class SendDetailsReadyPayActivity extends BaseActivity {
	private String logTag = SendDetailsReadyPayActivity.class.getSimpleName();
	private TextView numberText, timeText, moneyText, payMoneyText;
	Button commitButton;
	/**
	 * packetId is -1 when the intent has no id. totalMoney stays 0 until showPacketDetail stores
	 * the detail reply.
	 */
	private long packetId, totalMoney;
	/**
	 * Packet count from the detail reply, 0 until showPacketDetail runs.
	 */
	private int count;
	private String redContent;//红包文字

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_send_details_ready_pay);
		// 布局定义
		setTitle("达赏详情");
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));
		packetId = getIntent().getLongExtra("id", -1);

		//红包文字
		redContent = getIntent().getStringExtra("strRedContent");
		payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
		numberText = (TextView) findViewById(R.id.tv_number);
		moneyText = (TextView) findViewById(R.id.tv_money);
		timeText = (TextView) findViewById(R.id.tv_time);
		commitButton = (Button) findViewById(R.id.tv_commit);

		this.requestPacketDetail();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void refreshData() {
		commitButton.setOnClickListener(new ReadyPayClickListener(this));
	}

	@Override
	protected void registerListeners() {
	}

	// 弹出支付提示
	final void showPayPrompt() {
		// Reads count and totalMoney as showPacketDetail stored them, so both are 0 if this runs
		// before the detail reply arrives.
		RedPacketData data = new RedPacketData();
		data.setAmount(count);
		data.setContent(redContent);
		// Integer division drops the remainder. totalMoney 1050 becomes 10 here, but requestPay
		// sends totalMoney itself.
		data.setMoney(totalMoney / 100);
		data.setId(packetId);

		// The share url is passed on unchanged from this screen's intent extra "url".
		data.setUrl(getIntent().getStringExtra("url"));
		new SendDetailsPayPrompt(this, context, data);
	}

	/**
	 * Forwards to requestPay with the same arguments.
	 */
	static void access$1900(SendDetailsReadyPayActivity activity, RedPacketData redPacketData, String password) {
		activity.requestPay(redPacketData, password);
	}

	/**
	 * Sends the pay request with the prompt's count, this screen's totalMoney and packet id,
	 * the pay password and the customer id.
	 */
	void requestPay(RedPacketData redPacketData, String password) {
		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName",
				"RedPacketOperateService");
		cdoRequest.putString("strTransName", "pay");
		cdoRequest.putString("user_name", this.userBean.getMobile());
		cdoRequest.putInt("totalAmount", redPacketData.getAmount());
		cdoRequest.putLong("totalMoney", totalMoney);
		cdoRequest.putLong("lId", packetId); // 红包ID
		cdoRequest.putString("payPassword", password); // 支付密码
		cdoRequest.putString("lUserId", userBean.getCustomerId());// 客户ID
		Log.i(logTag, "cdoRequest pay, lId=" + packetId);
		// PayResponseCallback keeps the packet data and the password along with the reply.
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
				new PayResponseCallback(this, this, false, false,
						redPacketData, password));
	}

	// 查询红包详情
	private void requestPacketDetail() {
		// Queries findRedPacketDetail by packet id; RedPacketDetailCallback receives the reply.
		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName", "RedPacketQueryService");
		cdoRequest.putString("strTransName", "findRedPacketDetail");
		cdoRequest.putLong("redPacketId", packetId);
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
				new RedPacketDetailCallback(this, this, false, false));
	}

	/**
	 * Forwards to showPacketDetail.
	 */
	static void access$2000(SendDetailsReadyPayActivity activity, TypedRecord info) {
		activity.showPacketDetail(info);
	}

	/**
	 * Takes amount, money and date from the record. Money is formatted once for the ￥ pay label
	 * and once, with 元, for the money label.
	 */
	void showPacketDetail(TypedRecord info) {
		this.count = info.getInt("amount");
		this.totalMoney = info.getLong("money");
		payMoneyText.setText("￥" + NetworkUtil.formatMoney(info.getLong("money")));
		numberText.setText(String.valueOf(this.count) + "个");
		moneyText.setText(NetworkUtil.formatMoney(info.getLong("money")) + "元");
		timeText.setText(info.getDateTime("date"));
	}

}
