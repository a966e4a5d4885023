/*
 * Walks a user through resetting the login password in three panels inside one activity: a captcha
 * check for the mobile number, an identity card and SMS code check, and entry of the new password.
 * The enterStep methods switch which of step1Layout, step2Layout and step3Layout is visible and
 * bind that panel's listeners, while the overridden finish() steps back one panel instead of
 * closing, until step one is showing or exitAfterReset is set. Each server request packs a
 * ParamMap and sends it through HttpHelper.sendJson under a request code, with a callback object
 * built around this activity. The step and request methods are non-private, so the listener and
 * callback classes handed this activity can reach them. An SMS receiver tied to the SMS code field
 * and an optional countdown timer are released in onDestroy.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.receiver.SmsCodeFiller;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.ui.FindPasswordBaseActivity;
import com.bradenia.dafy.c2c.util.InputUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindLoginPasswordActivity extends FindPasswordBaseActivity {
	private LinearLayout step1Layout;
	EditText verifyCodeEdit;
	private ImageView verifyCodeClearBtn;
	Button nextStep1Button;
	ImageView verifyCodeImage;
	private Button changeVerifyCodeButton;

	LinearLayout step2Layout;
	EditText identityCardEdit;
	private ImageView identityCardClearBtn;
	private TextView step2MobileText;
	EditText smsCodeEdit;
	Button getSmsCodeButton, nextStep2Button;
	private ImageView smsCodeClearBtn;

	LinearLayout step3Layout;
	EditText newPasswordEdit, rePasswordEdit;
	private ImageButton newPasswordClearBtn, rePasswordClearBtn;
	private Button commitButton;

	TextView mobilePhoneText;
	String captchaCode;
	private String mobileNumber;
	protected boolean loginFlag;
	/**
	 * When true, finish() closes the activity at once instead of stepping back a panel; nothing in
	 * this class sets it.
	 */
	boolean exitAfterReset;
	/**
	 * Only cancelled and cleared here, in onDestroy; this class never creates it.
	 */
	Timer countDownTimer;
	TimerTask countDownTask;
	private SmsCodeFiller smsReceiver; // 接收验证短信
	/**
	 * Built when the activity object is constructed, so it already exists before setupPage runs.
	 */
	public Handler handler = new CountdownHandler(this);

	@Override
	protected void setupPage() {
		setContentView(R.layout.activity_find_login_password);
		setTitle("找回登录密码");
		step1Layout = (LinearLayout) this
				.findViewById(R.id.df_findLoginPassword_No1);
		step2Layout = (LinearLayout) this
				.findViewById(R.id.df_findLoginPassword_No2);
		step3Layout = (LinearLayout) this
				.findViewById(R.id.df_findLoginPassword_No3);
		mobilePhoneText = (TextView) findViewById(R.id.df_findLoginPassword_mobilePhoneNumberEt);
		verifyCodeEdit = (EditText) this
				.findViewById(R.id.df_findLoginPassword_verifyCodeEt);
		verifyCodeClearBtn = (ImageView) this
				.findViewById(R.id.df_findLoginPassword_verifyCodeClearBtn);
		nextStep1Button = (Button) this
				.findViewById(R.id.df_findLoginPassword_nextStep1Btn);
		verifyCodeImage = (ImageView) this
				.findViewById(R.id.df_iv_findLoginPassword_verifyCodeImg);
		changeVerifyCodeButton = (Button) this
				.findViewById(R.id.df_btn_findLoginPassword_change_verifyCode);
		step1Layout.setVisibility(View.VISIBLE);
		verifyCodeClearBtn.setVisibility(View.GONE);
		// Nothing in this class enables this button again; that is left to the helper objects
		// given this activity.
		nextStep1Button.setEnabled(false);

		// 认证身份
		identityCardEdit = (EditText) this
				.findViewById(R.id.df_findLoginPassword_identityCardNumberEt);
		identityCardClearBtn = (ImageView) this
				.findViewById(R.id.df_findLoginPassword_identityCardNumberClearBtn);
		step2MobileText = (TextView) this
				.findViewById(R.id.df_findLoginPassword_step2MobileNumberTv);
		smsCodeEdit = (EditText) this
				.findViewById(R.id.df_findLoginPassword_step2SmsVerifyCodeEt);
		getSmsCodeButton = (Button) this
				.findViewById(R.id.df_findLoginPassword_step2GetSmsVerifyCodeBtn);
		smsCodeClearBtn = (ImageView) this
				.findViewById(R.id.df_findLoginPassword_SmsCodeClearBtn);
		nextStep2Button = (Button) this
				.findViewById(R.id.df_findLoginPassword_nextStep2Btn);
		identityCardClearBtn.setVisibility(View.GONE);
		step2Layout.setVisibility(View.GONE);

		newPasswordClearBtn = (ImageButton) this
				.findViewById(R.id.df_findLoginPassword_newLoginPassClearBtn);
		rePasswordClearBtn = (ImageButton) this
				.findViewById(R.id.df_findLoginPassword_newLoginPassClearBtn2);
		newPasswordEdit = (EditText) this
				.findViewById(R.id.df_findLoginPassword_newLoginPassword);
		rePasswordEdit = (EditText) this
				.findViewById(R.id.df_findLoginPassword_newLoginPassword2);
		commitButton = (Button) this
				.findViewById(R.id.df_findLoginPassword_commitNewLoginPassBtn);
		step3Layout.setVisibility(View.GONE);
		newPasswordClearBtn.setVisibility(View.GONE);
		rePasswordClearBtn.setVisibility(View.GONE);

		// Must be assigned before enterStepOne runs, because enterStepOne passes this field to
		// loadCaptcha; moving this line below that call would pass null.
		loginStateListener = new CaptchaImageCallback(this);
		// The receiver is bound to smsCodeEdit and registered once per page setup; onDestroy
		// unregisters it and drops the reference.
		smsReceiver = new SmsCodeFiller(context, smsCodeEdit);
		smsReceiver.register();
		enterStepOne();
	}

	@Override
	protected void loadPageData() {
	}

	@Override
	protected void bindListeners() {

	}

	@Override
	protected void refreshPage() {
		
	}
	/**
	 * 函数功能描述:显示第一步页面并加载图形验证码
	 */
	private void enterStepOne() {
		step1Layout.setVisibility(View.VISIBLE);
		step2Layout.setVisibility(View.GONE);
		step3Layout.setVisibility(View.GONE);
		verifyCodeEdit.setText("");
		this.bindStepOneListeners(); // 初始化视图
		// The number comes only from the strMobile intent extra; when that extra is absent the
		// mobile text view keeps whatever the layout gave it.
		mobileNumber = this.getIntent().getStringExtra("strMobile");
		if (mobileNumber != null) {
			mobilePhoneText.setText(Utils.formatPhoneNumber(mobileNumber));
		}
		// The captcha image is loaded after the panel and listeners are ready, and its result is
		// delivered to loginStateListener.
		InputUtils.loadCaptcha(loginStateListener);
	}

	/**
	 * 绑定第一步的输入与点击监听
	 */
	private void bindStepOneListeners() {
		verifyCodeEdit.addTextChangedListener(new CaptchaInputWatcher(this,
				verifyCodeEdit, verifyCodeClearBtn, InputType.TEXT));
		changeVerifyCodeButton.setOnClickListener(new ClearInputClickListener(
				this));
		verifyCodeImage.setOnClickListener(new ClearCaptchaClickListener(this));
		nextStep1Button.setOnClickListener(new CaptchaVerifyClickListener(this));
	}

	/**
	 * 函数功能描述 : 请求验证手机号码，获取用户ID
	 * 
	 * @param mobileNumber
	 */
	protected void requestVerifyCode(String mobileNumber) {
		logMessage("请求验证手机号码，获取用户ID");
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("mobile", mobileNumber);
		// Request code 009 carries only the mobile number, and the callback is given the same
		// number.
		HttpHelper.sendJson(paramMap, "009", new MobileCheckResponseCallback(
				this, this, false, true, mobileNumber));
	}

	/**
	 * 函数功能描述 : 进入第二步页面
	 * 
	 * @param username
	 * @param mobileNumber
	 */
	protected void enterStepTwo(String username, String mobileNumber) {
		logMessage("进入找回密码第二步");
		step1Layout.setVisibility(View.GONE);
		step2Layout.setVisibility(View.VISIBLE);
		// The text shown is the masked form of the username argument, not of mobileNumber.
		step2MobileText.setText(Utils.maskPhoneNumber(username)); // 设置手机号码
		identityCardEdit.setText("");
		identityCardEdit.requestFocus(); // 设置获取焦点
		// Arguments go in swapped order: enterStepTwo's mobileNumber lands in the username
		// parameter of bindStepTwoListeners, so both click listeners receive enterStepTwo's
		// mobileNumber.
		bindStepTwoListeners(mobileNumber, username);
	}

	private void bindStepTwoListeners(String username, String mobileNumber) {
		smsCodeEdit.addTextChangedListener(new EditTextWatcher(
				smsCodeEdit, smsCodeClearBtn, InputType.TEXT));
		identityCardEdit.addTextChangedListener(new EditTextWatcher(
				identityCardEdit, identityCardClearBtn, InputType.TEXT));
		getSmsCodeButton.setOnClickListener(new SendSmsClickListener(this,
				username));
		nextStep2Button.setOnClickListener(new ResetPasswordSubmitListener(
				this, username));
	}

	/**
	 * 函数功能描述 : 验证手机号码和用户名
	 * 
	 * @param usename
	 * @param mobileNumber
	 * @param customerId
	 */
	protected void checkMobileAndUserName(String usename, String mobileNumber,
			String customerId) {
		logMessage("验证手机号和用户名是否正确");
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("customerId", customerId);
		paramMap.put("userName", usename);
		paramMap.put("mobile", mobileNumber);
		// Request code 031 sends customerId, userName and mobile; the callback keeps customerId
		// and mobileNumber.
		HttpHelper.sendJson(paramMap, "031", new VerifyCodeResponseCallback(
				this, this, false, true, customerId, mobileNumber));
	}
	protected void requestSmsCode(String customerId){
		logMessage(className + "：请求发送短信验证码");
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("customerId", customerId);
		// Request code 001 needs only the customer id.
		HttpHelper.sendJson(paramMap, "001", new SendSmsResponseCallback(this, this, false, true));
	}
	/**
	 * 函数功能描述 : 请求确认短信验证码是否正确
	 * 
	 * @param customerId
	 * @param smsCode
	 * @param identity
	 */
	final void verifySmsCode(String customerId, String smsCode, String identity) {
		logMessage("请求确认短信验证码是否正确");
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("customerId", customerId);
		paramMap.put("smsCheckcode", smsCode);
		// The identity card number travels with the SMS code under request code 002, so both are
		// checked in one round trip.
		paramMap.put("cardNo", identity);
		HttpHelper.sendJson(paramMap, "002", new SmsVerifyResponseCallback(
				this, this, false, true, customerId));
	}

	/**
	 * 函数功能描述 : 进入第三步页面
	 * 
	 * @param customerId
	 * @param mobileNumber
	 */
	protected void enterStepThree(String customerId, String mobileNumber) {
		// Only step2Layout is hidden; step1Layout is left as it is, so this expects to be entered
		// from step two.
		step2Layout.setVisibility(View.GONE);
		step3Layout.setVisibility(View.VISIBLE);
		newPasswordEdit.setText("");
		rePasswordEdit.setText("");
		newPasswordEdit.requestFocus();
		bindStepThreeListeners(customerId, mobileNumber);
	}

	private void bindStepThreeListeners(String customerId, String mobileNumber) {
		newPasswordEdit.addTextChangedListener(new EditTextWatcher(
				newPasswordEdit, newPasswordClearBtn, InputType.TEXT));
		rePasswordEdit.addTextChangedListener(new EditTextWatcher(
				rePasswordEdit, rePasswordClearBtn, InputType.TEXT));
		commitButton.setOnClickListener(new PasswordResetClickListener(this,
				customerId));
	}

	/**
	 * 函数功能描述 : 请求修改登录密码
	 * 
	 * @param customerId
	 * @param newpass
	 * @param renewpass
	 */
	final void submitNewPassword(String customerId, String newpass,
			String renewpass) {
		logMessage("请求修改登录密码");
		com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
		paramMap.put("customerId", customerId);
		paramMap.put("newPassword", newpass);
		paramMap.put("rePassword", renewpass);
		// Both password entries are sent under code 011; no comparison between them is made in
		// this method.
		HttpHelper.sendJson(paramMap, "011",
				new PasswordChangeResponseCallback(this, this, false, true));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Utils.isBackKeyDown(keyCode, event)) { // 判断返回键是否按下了
			// Returns what handleBackClick returns, which is always false.
			return handleBackClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Order matters: exitAfterReset wins over any panel, then the deepest visible panel steps
		// back one level. For example, with step three showing, one call shows step two and a
		// second call shows step one; a third closes the activity.
		if (exitAfterReset) {
			super.finish();
		} else if (step3Layout.isShown()) {
			step3Layout.setVisibility(View.GONE);
			step2Layout.setVisibility(View.VISIBLE);
		} else if (step2Layout.isShown()) {
			step2Layout.setVisibility(View.GONE);
			step1Layout.setVisibility(View.VISIBLE);
		} else if (step1Layout.isShown()) {
			super.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (smsReceiver != null) {
			smsReceiver.unregister();
			smsReceiver = null;
		}
		// Cancelling stops further runs of the countdown task once the page is going away.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			countDownTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Shakes the given view and shows the message as a toast.
	 */
	void showEditHint(Context context, View view, String message) {
		ViewUtils.shakeInvalidView(context, view, null);
		showToast(message);
	}

	/**
	 * Declared here but assigned in setupPage, before enterStepOne first uses it.
	 */
	InputUtils.ImageCallback loginStateListener;

	@Override
	protected boolean handleBackClick() {
		// The return URL from the strRetUrl extra is opened only when leaving from step one and
		// only if that extra is non-empty.
		if (step1Layout.isShown()) {
			if (!TextUtils
					.isEmpty(getIntent().getStringExtra("strRetUrl"))) {
				JsBridgeApplication.getInstance(null, null).openWindow(
						getIntent().getStringExtra("strRetUrl"), "", "", 0, "", "");
			}
		}
		// Goes through the overridden finish(), so on steps two and three this moves back a panel
		// rather than closing.
		finish();
		return false;
	}
}
