/*
 * Collects a count, a whole-unit total and a blessing message for a batch of red packets, checks
 * them when the commit button is pressed, and then sends a create request through HttpHelper. Text
 * watchers attached in refreshData react to edits of the three inputs. The title bar's right text
 * opens the received-packets list. CreateRedPacketCallback handles the create response and gets
 * the same RedPacketData that payRedPacket later reads. Amounts are typed in whole units and
 * multiplied by 100 in both requests.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.PopupHelper;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

//发红包
public class CreateRedPacketsActivity extends BaseActivity implements View.OnClickListener {
	
	TextView messageLengthView;
	private EditText countInput, messageInput;
	EditText moneyInput;
	TextView payMoneyView;
	private ImageView countClearButton, moneyClearButton, hintButton;
	
	/**
	 * Inclusive bounds for the packet count. A count that fails to parse becomes 0 and so falls
	 * outside them.
	 */
	private final int minCount = 1, maxCount = 100;//最少可以领取的个数，与最大可以领取的个数
	/**
	 * Amounts are whole units as typed. maxSingleMoney equals maxTotalMoney, so the per-packet
	 * check only fires where the total check would also fire. With count 1 and total 10001, the
	 * per-packet message appears because it is tested first.
	 */
	private final long minMoney = 1, maxTotalMoney = 10000, maxSingleMoney = maxTotalMoney;//1-10000红包总金额，每个红包金额
	Button commitButton;
	
	/**
	 * Limit applied to the trimmed message at commit time.
	 */
	private final int maxMessageLength = 20;
	private final String defaultMessage = "恭喜发财，大吉大利！";
	
	private final String ruleText = "抢到的达赏金额随机生成，最小金额不低于1元";
	
	@Override
	protected void initView2() {
		setContentView(R.layout.activity_redpackets);
		titleBar.setTitle("我要发达赏");
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));
		titleBar.setRightSetText("我的达赏");
		
		countInput = (EditText) findViewById(R.id.df_redPackets_redPacketsCount);
		moneyInput = (EditText) findViewById(R.id.df_redPackets_redPacketsMoney);
		messageInput = (EditText) findViewById(R.id.df_redPackets_redPacketsMessage);
		messageLengthView = (TextView) findViewById(R.id.df_redPackets_redPacketsMessageLength);
		payMoneyView = (TextView) findViewById(R.id.df_redPackets_payMoney);
		countClearButton = (ImageView) findViewById(R.id.df_redPackets_redPacketsCountClear);
		moneyClearButton = (ImageView) findViewById(R.id.df_redPackets_redPacketsMoneyClear);
		hintButton = (ImageView) findViewById(R.id.df_redPackets_hintBtn);
		commitButton = (Button) findViewById(R.id.df_redPackets_commit);
		
		// Hints are built from the bounds, so changing maxCount or maxTotalMoney changes the range
		// shown.
		countInput.setHint(1 + "-" + maxCount + "个达赏");
		moneyInput.setHint(1 + "-" + maxTotalMoney + "元");
	}

	@Override
	protected void loadData() {
		String defaultMessage = "恭喜发财，大吉大利！";
		String message = messageInput.getText().toString().trim();
		// Prefills the message only when the field is empty after trimming, so text already
		// present is kept.
		if(TextUtils.isEmpty(message)) {
			messageInput.setText(defaultMessage); 
		}
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		// Click and text-change listeners are attached here, while registerListeners is left
		// empty.
		titleBar.setRightSetClickListener(this);
		logMessage("设置ID为1000前：ID=" + titleBar.getRightSetText().getId());
		commitButton.setOnClickListener(this);
		hintButton.setOnClickListener(this);
		// Each watcher gets this activity plus the field and its clear button. InputType.TEXT is
		// passed to both numeric watchers.
		countInput.addTextChangedListener(new RedPacketCountWatcher(this, countInput, countClearButton, InputType.TEXT));
		moneyInput.addTextChangedListener(new RedPacketAmountWatcher(this, moneyInput, moneyClearButton, InputType.TEXT));
		messageInput.addTextChangedListener(new ContentCounterWatcher(this));
	}

	@Override
	public void onClick(View v) {
		if(v == hintButton) {
			PopupHelper.showMessage(context, hintButton, ruleText);
		} else if(v == titleBar.getRightSetText()) {
			openActivity(MyRedPacketsActivity.class);//我的达赏
		} else if(v == commitButton) {
			// Disabled while the inputs are checked so repeated taps don't start a second create.
			// Every failing check below re-enables it before returning.
			commitButton.setEnabled(false);
			String countString = countInput.getText().toString().trim();
			String moneyString = moneyInput.getText().toString().trim();
			String message = messageInput.getText().toString().trim();
			
			if(TextUtils.isEmpty(countString)) {
				ViewUtils.shakeInvalidView(context, countInput, "请输入达赏总数");
				commitButton.setEnabled(true);
				return;
			}
			
			Integer count = 0;
			// An unparsable or too-large value leaves count at 0, which the range check rejects.
			try { count = Integer.valueOf(countString); } catch (NumberFormatException e) { }
			if(count >= minCount && count <= maxCount) {
			} else {
				ViewUtils.shakeInvalidView(context, countInput, "一次只能创建" + minCount + "~" + maxCount + "个达赏");
				commitButton.setEnabled(true);
				return;
			}
			
			if(TextUtils.isEmpty(moneyString)) {
				ViewUtils.shakeInvalidView(context, moneyInput, "请输入达赏金额");
				commitButton.setEnabled(true);
				return;
			}
			
			Long totalMoney = 0l;
			// A parse failure leaves 0, which the minimum check below rejects because count is at
			// least 1 by now.
			try { totalMoney = Long.valueOf(moneyString); } catch (NumberFormatException e) { }
			
			// Each packet needs at least minMoney. For example, 5 packets with a total of 3 fails,
			// since 3 < 5 × 1.
			if(totalMoney < count * minMoney) {
				ViewUtils.shakeInvalidView(context, moneyInput, count + "个达赏最少需要" + Utils.formatMoney(count.intValue()) + "元");
				commitButton.setEnabled(true);
				return;
			}
			
			// Uses integer division. A total of 10001 over 1 packet gives 10001 and fails. Over 2
			// packets it gives 5000, passes, and reaches the total check.
			if(totalMoney/count > maxSingleMoney) {
				ViewUtils.shakeInvalidView(context, moneyInput, "单个达赏金额不能大于" + Utils.formatMoney(maxSingleMoney) + "元");
				commitButton.setEnabled(true);
				return;
			}
			
			if(totalMoney > maxTotalMoney) {
				ViewUtils.shakeInvalidView(context, moneyInput, "达赏最大总金额为" + Utils.formatMoney(maxTotalMoney) + "元");
				commitButton.setEnabled(true);
				return;
			}
			
			if(TextUtils.isEmpty(message)) {
				ViewUtils.shakeInvalidView(context, messageInput, "请输入简短的祝福语");
				commitButton.setEnabled(true);
				return;
			}
			
			// length() counts UTF-16 chars, so each common Chinese character counts as one.
			if(message.length() > maxMessageLength) {
				ViewUtils.shakeInvalidView(context, messageInput, "达赏祝福语长度在20字以内");
				messageInput.requestFocus();
				commitButton.setEnabled(true);
				return;
			}
			
			// state is read right after refreshUserInfo, and a value found within "345" stops the
			// create. "4" opens the complete-info dialog and leaves the button disabled. Other
			// matches show a toast and re-enable the button.
			refreshUserInfo();
			if("345".contains(state)) {
				if(state.equals("4")) {
					showCompleteInfoDialog();
				} else {
					showToast("审核未全部通过");
					commitButton.setEnabled(true);
				}
				return;
			}
			
			RedPacketData redPacket = new RedPacketData();		
			// count goes into amount and the total into money. Both request builders multiply
			// money by 100 when reading it from this object.
			redPacket.setAmount(count);
			redPacket.setContent(message);
			redPacket.setMoney(totalMoney);
			createRedPacket(redPacket);
		}
	}
	
	protected void createRedPacket(RedPacketData redPacket) {
		logMessage("1、创建达赏");
		// A customer id that isn't a valid long shows a toast and sends nothing.
		long earnId = 0;
		try { earnId = Long.valueOf(userBean.getCustomerId()); } catch(NumberFormatException e) { showToast("非法的客户编号"); return; }
		
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "RedPacketOperateService");
		request.putString("strTransName", "createRedPacketInfo");
		request.putLong("lUserId", earnId);
		request.putString("strUserName", userBean.getMobile());
		// For example, a total of 50 is sent as 5000.
		request.putLong("lRedAmount", redPacket.getMoney() * 100);
		request.putInt("nRedCount", redPacket.getAmount());
		request.putString("strRedContent", redPacket.getContent());
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, request, new CreateRedPacketCallback(this, this, false, false, redPacket));
	}

	/**
	 * This is the second step after creation. redPacket must already carry the id from the create
	 * response, and money is again sent multiplied by 100. Here lUserId is passed as the raw
	 * string, while the create step parses it to a long.
	 */
	void payRedPacket(RedPacketData redPacket, String passwordHash) {
		logMessage("2、支付");
		
		TypedRecord request = new TypedRecord();
		request.putString("strServiceName", "RedPacketOperateService");
		request.putString("strTransName", "pay");
		request.putString("user_name", userBean.getMobile());
		request.putInt("totalAmount", redPacket.getAmount());
		request.putLong("totalMoney", redPacket.getMoney() * 100);
		request.putLong("lId", redPacket.getId());
		request.putString("payPassword", passwordHash);
		request.putString("lUserId", userBean.getCustomerId());
		logMessage("totalMoney支付" + redPacket.getMoney() * 100);
		// The callback is handed the same packet and passwordHash.
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, request, new CreateRedPacketPayCallback(this, this, false, false, redPacket, passwordHash));
	}
	
}
