/*
 * Collects a six-character payment password in six single-character boxes and reports it through a
 * DialogListener. PasswordTextWatcher masks each typed character, appends it to passwordBuffer and
 * moves focus forward through the static currentIndex; at the sixth character it stores password
 * and enables the confirm button. DeleteKeyListener clears the entry on the delete key.
 * FocusClickListener and the buttons ask InputMethodHandler to toggle the keyboard, and onClick
 * checks the password before handing it to the callback. The money, point and bank lines highlight
 * the numbers inside their text.
 */
package com.android.clientengine.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.clientengine.callback.DialogListener;
import com.android.clientengine.util.HighlightText;
import com.android.clientengine.util.Utils;
import com.android.clientengine.util.ViewUtils;
import com.bradenia.dafy.c2c.R;

/**
 * 输入支付密码
 */
@SuppressLint({ "HandlerLeak", "CutPasteId" })
public class PasswordDialog extends Dialog implements View.OnClickListener {
	
	// 标志是否可取消
	private boolean cancelable = true;
	
	private boolean backVisible;
	private TextView bankText;
	private Button backButton;
	private DialogListener callback;
	private EditText passwordBox1, passwordBox2, passwordBox3, passwordBox4,
			passwordBox5, passwordBox6;
	// Boxes in entry order; currentIndex indexes this array, and PasswordTextWatcher compares it
	// against the array length of 6.
	EditText[] passwordBoxes;
	private View topLine;
	private Button cancelButton, confirmButton;
	// currentIndex is static, so all PasswordDialog instances share it.
	// clearPassword and a completed entry reset currentIndex to 0.
	private View inputView;
	private String titleText = "";
	private String bankName;
	private String moneyText;
	private String pointText;
	private String headerText;
	private TextView titleView, moneyView, pointView;
	// Characters typed so far; it is null after a completed entry or clearPassword, until the
	// watcher recreates it.
	StringBuffer passwordBuffer;
	private LinearLayout focusLayout;
	private LinearLayout passwordLayout;
	
	/***************************************键盘相关*****************************/	
	static int currentIndex = 0;
	// Set only once six characters are collected; clearPassword sets it back to null.
	String password;
	private LayoutInflater inflater;
	// A Handler built without a Looper argument binds to the thread that constructs the dialog,
	// normally the main thread.
	public Handler handler = new InputMethodHandler(this);
	Context context;
	View.OnKeyListener keyListener = new DeleteKeyListener(this);
	// 监听输入
	TextWatcher textWatcher = new PasswordTextWatcher(this);

	
	
	public PasswordDialog(Context ctx) {
		super(ctx, R.style.loadingDialog);
		context = ctx;
		this.initView();
		this.fillViews();
	}

	public PasswordDialog(Context ctx, String title, String bankName, DialogListener callback) {
		super(ctx, R.style.loadingDialog);
		this.context = ctx;
		this.headerText = title;
		this.bankName = bankName;
		this.callback = callback;
		this.initView();
		this.fillViews();
	}

	// Only stores the text; no view is updated here.
	public PasswordDialog setHeaderText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.headerText = text;
		}

		return this;
	}

	public PasswordDialog setMoneyText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.moneyText = text;
			// The parts returned by Utils.extractNumbers are highlighted in the orange1 color; an
			// empty or null text hides the line instead.
			HighlightText spannable = new HighlightText(this.context, 
									this.moneyText,//原字符串
									Utils.extractNumbers(this.moneyText),//各各关键加入集合
									R.color.orange1).highlight();
			this.moneyView.setText(spannable.getSpannable());
			this.moneyView.setVisibility(View.VISIBLE);
		} else {
			this.moneyView.setVisibility(View.GONE);
		}

		return this;
	}

	public PasswordDialog setPointText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.pointText = text;
			HighlightText spannable = new HighlightText(this.context, 
					this.pointText,//原字符串
					Utils.extractNumbers(this.pointText),//各各关键加入集合
					R.color.orange1).highlight();
			this.pointView.setText(spannable.getSpannable());
			this.pointView.setVisibility(View.VISIBLE);
		} else {
			this.pointView.setVisibility(View.GONE);
		}

		return this;
	}

	// 高亮文字
	public PasswordDialog setBankText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.bankName = text;
			HighlightText spannable = new HighlightText(this.context,
					this.bankName, // 原字符串
					Utils.extractNumbers(this.bankName), // 各各关键加入集合
					R.color.orange1).highlight();
			// Visibility is left as it is: initView sets the bank line GONE and this setter does
			// not change that.
			this.bankText.setText(spannable.getSpannable());
		}

		return this;
	}

	public void onPrepared() {
	}

	// 隐藏银行文字
	public void hideBankText() {
		if (this.bankText != null) {
			this.bankText.setVisibility(View.GONE);
		}
	}

	//回调
	public PasswordDialog setCallback(DialogListener callback) {
		this.callback = callback;
		return this;
	}

	public void setBackVisible(boolean backVisible) {
		this.backVisible = backVisible;
		// Only shows the button; false does not hide one that is already visible. initView reads
		// backVisible while it is still false, so this setter is what reveals the button.
		if (this.backVisible && this.backButton != null) {
			this.backButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(String titleText) {
		if (!TextUtils.isEmpty(titleText)) {
			this.titleText = titleText;
			this.titleView.setText(this.titleText);
		}
	}

	public boolean isCancelableFlag() {
		return this.cancelable;
	}

	public void setCancelableFlag(boolean cancelableFlag) {
		// Only records the flag; Dialog's own cancelable setting is not changed, and nothing in
		// this class reads the flag except isCancelableFlag.
		this.cancelable = cancelableFlag;
	}

	/**
	 * 输入支付密码视图
	 */
	@SuppressLint({ "InflateParams", "CutPasteId" })
	public void initView() {
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inputView = this.inflater.inflate(
				R.layout.z2_dialog_input_password, null);

		this.titleView = (TextView) inputView
				.findViewById(R.id.dialog_top_title);

		// 上边界线
		this.topLine = inputView.findViewById(R.id.dialog_top_line);
		this.topLine.setVisibility(View.GONE);
		this.backButton = (Button) inputView.findViewById(R.id.dialog_top_back);

		this.moneyView = (TextView) inputView
				.findViewById(R.id.tv_real_pay_money);

		this.pointView = (TextView) inputView
				.findViewById(R.id.tv_real_pay_point);

		// 银行卡信息
		this.bankText = (TextView) inputView.findViewById(R.id.dialog_body_hank);
		this.bankText.setVisibility(View.GONE);

		/***************************************** 密码框的各种值*********************************/
		this.passwordLayout = (LinearLayout) inputView
				.findViewById(R.id.df_ll_input_bankcard_password_layout);
		// 密码框
		this.passwordBox1 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_1);
		this.passwordBox2 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_2);
		this.passwordBox3 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_3);
		this.passwordBox4 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_4);
		this.passwordBox5 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_5);
		this.passwordBox6 = (EditText) inputView
				.findViewById(R.id.df_et_input_bankcard_password_6);

		// 确定按钮
		this.confirmButton = (Button) inputView
				.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm);
		this.confirmButton.setText("确定");
		// Confirm stays disabled until PasswordTextWatcher sees the sixth character.
		this.confirmButton.setEnabled(false);

		// 取消按钮
		this.cancelButton = (Button) inputView
				.findViewById(R.id.df_btn_financing_dafeibao_dialog_cancel);

		// 密码框
		passwordBoxes = new EditText[] { passwordBox1, passwordBox2,
				passwordBox3, passwordBox4, passwordBox5, passwordBox6 };
		// 点击弹出键盘的区域
		this.focusLayout = (LinearLayout) inputView
				.findViewById(R.id.ll_getFocus);
		/********************************************************** 输入密码框结束*******************************************/

		// 获得返回按钮的visibilidy
		if (backVisible) {
			this.backButton.setVisibility(View.VISIBLE);
		}

		passwordBuffer = new StringBuffer();
		// Because currentIndex is static, building any new dialog also resets the index used by a
		// dialog already on screen.
		currentIndex = 0;
		// 用户信息
		this.fillViews();
		// Listeners are bound after passwordBoxes is built, since bindKeyListeners walks that
		// array.
		this.bindListeners();

		this.setContentView(inputView);
	}

	// 填充视图
	private void fillViews() {
		this.titleView.setText(this.titleText);
		this.bankText.setText(this.bankName);
		this.moneyView.setText(this.moneyText);
		this.pointView.setText(this.pointText);
	}

	// 绑定监听器
	private void bindListeners() {
		this.bindKeyListeners();

		this.backButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.focusLayout.setOnClickListener(new FocusClickListener(this));
	}

	//按钮点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 确认
		case R.id.df_btn_financing_dafeibao_dialog_confirm:
			// Every button first posts message 8, which toggles the keyboard only in adjust-pan
			// mode, before doing its own work.
			this.handler.sendEmptyMessage(8);
			// 校验密码
			if (TextUtils.isEmpty(password)) {
				// 抖动
				ViewUtils.shakeView(context, passwordLayout,
						"请输入正确的支付密码！");
				return;
			} else {
				// Any length other than 6, e.g. the five-character "12345", shakes the layout with
				// the format message and keeps the dialog open.
				if (password.length() != 6) {
					// 提示，确认密码格式不正确
					ViewUtils.shakeView(context, passwordLayout,
							"支付密码格式不正确！");
					return;
				}
			}
			// 验证通过后
			this.callback.onResult(this.password, this);
			this.cancel();
			break;

		// 取消
		case R.id.df_btn_financing_dafeibao_dialog_cancel:
			this.handler.sendEmptyMessage(8);
			// Cancel reports onDismiss, while the back button below reports onShow; both then
			// cancel the dialog and clear the entry.
			this.callback.onDismiss(this);
			this.cancel();
			this.clearPassword();
			break;

		// 返回
		case R.id.dialog_top_back:
			this.handler.sendEmptyMessage(8);
			this.callback.onShow(this);
			this.cancel();
			this.clearPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * 绑定键盘监听
	 */
	private void bindKeyListeners() {
		// 删除键监听
		if (PasswordDialog.this.passwordBoxes != null) {
			// addTextChangedListener adds rather than replaces, so this must run only when no
			// watcher is attached; clearPassword removes the watchers before calling it.
			for (int i = 0; i < PasswordDialog.this.passwordBoxes.length; i++) {
				PasswordDialog.this.passwordBoxes[i]
						.setOnKeyListener(keyListener);
				PasswordDialog.this.passwordBoxes[i]
						.addTextChangedListener(textWatcher);
			}
		}
	}
	
	/**
	 * 清空密码
	 */
	public void clearPassword() {
		PasswordDialog.this.password = null;
		PasswordDialog.this.passwordBuffer = null;
		currentIndex = 0;

		// 移除监听
		for (int i = 0; i < PasswordDialog.this.passwordBoxes.length; i++) {
			PasswordDialog.this.passwordBoxes[i]
					.removeTextChangedListener(textWatcher);
		}

		for (int i = 0; i < PasswordDialog.this.passwordBoxes.length; i++) {
			PasswordDialog.this.passwordBoxes[i].setText("");
			PasswordDialog.this.passwordBoxes[i].clearFocus();
		}

		// Focus returns to the first box, so the next character lands where currentIndex 0 points.
		PasswordDialog.this.passwordBox1.requestFocus();

		// 重新设置删除键监听
		this.bindKeyListeners();

		this.setConfirmEnabled(false);

	}

	// Enabled state and text color change together; the watcher enables the button at six
	// characters and clearPassword disables it.
	void setConfirmEnabled(boolean enabled) {
		this.confirmButton.setEnabled(enabled);
		if (enabled) {
			this.confirmButton.setTextColor(Color.parseColor("#ffffff"));// 白色
		} else {
			this.confirmButton.setTextColor(Color.parseColor("#8ec9ff"));// 蓝色
		}
	}
}
