/*
 * Collects a withdrawal amount and a six-digit payment password, checks them, and sends a signed
 * "withdrawal" request. initView2 binds the views, refreshData attaches the commit click handler
 * and the input watchers, and onClick runs the checks in a fixed order before handing off to
 * submitWithdrawal. The commit button is disabled on the first click and re-enabled on every early
 * return. After the request is sent it stays disabled here. The request carries the amount, the
 * MD5 of the password and the user's bank details taken from userBean.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class O2OWithdrawalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 提现结果（code、message）
	 */
	public static final Map<String, String> resultMessages = new HashMap<String, String>();

	static {
		resultMessages.put("1", "提现成功");
		resultMessages.put("2", "程序异常");
		resultMessages.put("3", "签名错误");
		resultMessages.put("4", "支付密码错误");
		resultMessages.put("5", "余额不足");
		resultMessages.put("6", "账户已锁定，次日自动解锁");
		resultMessages.put("7", "处理中");
		resultMessages.put("8", "未设置支付密码");
	}

	private EditText moneyInput;
	private EditText payPasswordInput;
	private ImageView moneyClearButton;
	private ImageView payPasswordClearButton;
	/**
	 * Package-private, unlike the other views, so code in this package can reach it.
	 */
	Button commitButton;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_o2o_withdrawal);
		setTitle("提现");

		// controls
		moneyInput = (EditText) findViewById(R.id.df_o2o_withdrawal_money);
		payPasswordInput = (EditText) findViewById(R.id.df_o2o_withdrawal_payPassword);
		commitButton = (Button) findViewById(R.id.df_o2o_withdrawal_commit);
		// controls - with clear button
		moneyClearButton = (ImageView) findViewById(R.id.df_o2o_withdrawal_money_clear);
		payPasswordClearButton = (ImageView) findViewById(R.id.df_o2o_withdrawal_payPassword_clear);

		// The listeners this screen needs are attached in refreshData, not in registerListeners,
		// which is empty.
		registerListeners();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void registerListeners() {

	}

	@Override
	protected void refreshData() {

		// listeners
		commitButton.setOnClickListener(this);
		// clear listeners
		moneyInput.addTextChangedListener(new EditTextWatcher(moneyInput, moneyClearButton, InputType.MONEY));
		payPasswordInput.addTextChangedListener(new EditTextWatcher(payPasswordInput, payPasswordClearButton,
				InputType.TEXT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_o2o_withdrawal_commit:
			// Disabled first so repeated taps cannot start a second submission; each failed check
			// below turns it back on before returning.
			commitButton.setEnabled(false);
			// validate
			String moneyString = moneyInput.getText().toString().trim();
			if (TextUtils.isEmpty(moneyString)) {
				ViewUtils.shakeInvalidView(context, moneyInput, "请输入提现金额");
				commitButton.setEnabled(true);
				return ;
			}

			BigDecimal money;
			try {
				// BigDecimal parses text such as "12.50" exactly, while input like "12..5" throws
				// NumberFormatException and is rejected with a shake.
				money = new BigDecimal(moneyString);
			} catch (NumberFormatException e) {
				ViewUtils.shakeInvalidView(context, moneyInput, "请输入有效的提现金额");
				commitButton.setEnabled(true);
				return ;
			}
			// Zero and negative amounts are rejected; for example "0.00" gives 0.0 and fails here.
			if (money.doubleValue() <= 0) {
				ViewUtils.shakeInvalidView(context, moneyInput, "提现金额必须大于0元");
				commitButton.setEnabled(true);
				return ;
			}

			String payPassword = payPasswordInput.getText().toString().trim();
			if (TextUtils.isEmpty(payPassword)) {
				ViewUtils.shakeInvalidView(context, payPasswordInput, "请输入支付密码");
				commitButton.setEnabled(true);
				return ;
			}

			// The length check runs on the trimmed text, so " 123456 " counts as six characters.
			if (payPassword.length() != 6) {
				ViewUtils.shakeInvalidView(context, payPasswordInput, "请输入6位支付密码");
				commitButton.setEnabled(true);
				return ;
			}

			// 对支付密码进行加密
			String md5PayPassword = Md5Util.md5(payPassword);
			// Only the digest, not the plain password, is passed on; a null digest stops the
			// submit and re-enables the button.
			if (md5PayPassword == null) {
				showToast("支付密码加密异常");
				commitButton.setEnabled(true);
				return ;
			}

			this.submitWithdrawal(money, md5PayPassword);
			break;
		}
	}

	/**
	 * 提交提现
	 */
	void submitWithdrawal(final BigDecimal money, String md5PayPassword) {
		logMessage("提现");
		// When isUserInfoMissing reports true, nothing is sent and the button is re-enabled.
		if (this.isUserInfoMissing()) {
			commitButton.setEnabled(true);
			return;
		}
		com.a.a.http.ParamMap params = new com.a.a.http.ParamMap();
		params.put("idCardNo", userBean.getCard_no());
		params.put("userName", userBean.getMobile());
		params.put("money", money);
		params.put("payPassword", md5PayPassword);
		// The bank name is looked up from the user's bank code in AppConstants.bankCodesCommon,
		// not sent as the code itself.
		params.put("bankName", AppConstants.bankCodesCommon.get(userBean.getBankCode()));
		params.put("bankProvince", userBean.getBankProvince());
		params.put("bankCity", userBean.getBankCity());
		params.put("bankCardName", userBean.getRealName());
		params.put("bankCard", userBean.getVisibleBankCardNo());
		params.put("bankMobile", userBean.getMobile());

		// Sent through getSigned under the action name "withdrawal". The callback gets this
		// activity twice, two false flags, the amount and the digest.
		HttpHelper.getSigned(params, "withdrawal", new WithdrawalCallback(this, this, false, false, money,
				md5PayPassword));
	}
}
