/*
 * Collects a six-character payment password through six single-character boxes and reports it to a
 * PasswordDialogListener. PasswordTextWatcher, attached to every box, appends typed characters to
 * inputBuffer, masks each box and moves focus forward, and after six characters fills password and
 * enables confirm; DeleteKeyListener clears the whole entry on delete. These helpers work directly
 * on the package-visible fields passwordInputs, inputBuffer and password and on the static
 * currentIndex, which every instance shares. Button clicks go to onClick, which posts a message to
 * SoftInputHandler, checks the password on confirm, and calls the listener before cancelling.
 */
package com.bradenia.dafy.c2c.ui.dialog;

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

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.ViewUtils;

/**
 * 密码输入对话框
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {
	/**
	 * Index of the box that takes the next character; being static it is one value across all
	 * instances, and initView, resetInput and a completed entry set it back to 0.
	 */
	static int currentIndex = 0;
	private View contentView;
	/**
	 * Created as the dialog is constructed, so construction must happen on a thread with a Looper,
	 * which the no-argument Handler constructor needs.
	 */
	public Handler handler = new SoftInputHandler(this);
	View.OnKeyListener keyListener = new DeleteKeyListener(this);
	
	TextWatcher textWatcher = new PasswordTextWatcher(this);
	private boolean cancelEnabled = true;
	private boolean showBack;
	private LayoutInflater inflater;
	private TextView titleView;
	private Button backButton;
	private TextView amountView;
	private TextView bankView;
	private LinearLayout passwordLayout;
	private EditText passwordInput1;
	private EditText passwordInput2;
	private EditText passwordInput3;
	private EditText passwordInput4;
	private EditText passwordInput5;
	private EditText passwordInput6;
	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout focusLayout;
	EditText[] passwordInputs;
	Context context;
	private PasswordDialogListener listener;
	private String title = "";
	private String amount;
	private String bankName;
	/**
	 * Characters typed so far; set to null by resetInput and after a full entry, then recreated by
	 * PasswordTextWatcher on the next keystroke.
	 */
	StringBuffer inputBuffer;
	/**
	 * Set only when six characters have been collected; null before that and after resetInput.
	 */
	String password;

	/**
	 * This constructor leaves listener null, so setListener must be called before any button
	 * click, because onClick calls the listener without a null check.
	 */
	public PasswordDialog(Context context) {
		super(context, R.style.loadingDialog);
		this.context = context;
		initView();
		refreshTexts();
	}

	public PasswordDialog(Context context, String amount, String bankNumber,
			PasswordDialogListener listener) {
		super(context, R.style.loadingDialog);
		this.context = context;
		this.amount = amount;
		this.bankName = bankNumber;
		this.listener = listener;
		initView();
		refreshTexts();
	}

	public PasswordDialog setAmount(String amount) {
		// Empty or null values are ignored and the previous text stays.
		if (!TextUtils.isEmpty(amount)) {
			this.amount = amount;
			amountView.setText(amount);
		}
		return this;
	}

	public PasswordDialog setBankName(String bankName) {
		if (!TextUtils.isEmpty(bankName)) {
			this.bankName = bankName;
			bankView.setText(bankName);
		}
		return this;
	}

	public void hideAmount() {
		if (amountView != null) {
			amountView.setVisibility(View.GONE);
		}
	}

	public void hideBank() {
		if (bankView != null) {
			bankView.setVisibility(View.GONE);
		}
	}

	public PasswordDialog setListener(PasswordDialogListener listener) {
		this.listener = listener;
		return this;
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
		if (showBack && backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
			titleView.setText(title);
		}
	}

	public boolean isCancelEnabled() {
		return cancelEnabled;
	}

	public void setCancelEnabled(boolean cancelEnabled) {
		this.cancelEnabled = cancelEnabled;
	}

	/**
	 * Runs from the constructors before any setter; showBack is still false then, so the back
	 * button appears through setShowBack. Confirm starts disabled until PasswordTextWatcher
	 * reports six characters.
	 */
	@SuppressLint("InflateParams")
	public void initView() {

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.dialog_input_password,
				null);

		titleView = (TextView) contentView.findViewById(R.id.dialog_top_title);
		backButton = (Button) contentView.findViewById(R.id.dialog_top_back);
		amountView = (TextView) contentView.findViewById(R.id.dialog_body_money);
		bankView = (TextView) contentView.findViewById(R.id.dialog_body_hank);
		passwordLayout = (LinearLayout) contentView
				.findViewById(R.id.df_ll_input_bankcard_password_layout);
		passwordInput1 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_1);
		passwordInput2 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_2);
		passwordInput3 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_3);
		passwordInput4 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_4);
		passwordInput5 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_5);
		passwordInput6 = (EditText) contentView
				.findViewById(R.id.df_et_input_bankcard_password_6);
		confirmButton = (Button) contentView
				.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm);
		confirmButton.setEnabled(false);
		cancelButton = (Button) contentView
				.findViewById(R.id.df_btn_financing_dafeibao_dialog_cancel);

		// The order of this array is the entry order: currentIndex 0 is the first box.
		passwordInputs = new EditText[] { passwordInput1, passwordInput2,
				passwordInput3, passwordInput4, passwordInput5, passwordInput6 };

		focusLayout = (LinearLayout) contentView.findViewById(R.id.ll_getFocus);
		if (showBack) {
			backButton.setVisibility(View.VISIBLE);
		}
		inputBuffer = new StringBuffer();
		// Resets the shared index so a new dialog starts at the first box even if another instance
		// left it elsewhere.
		currentIndex = 0;
		refreshTexts();
		bindListeners();
		setContentView(contentView);
	}

	private void refreshTexts() {
		titleView.setText(title);
		amountView.setText(amount);
		bankView.setText(bankName);
	}

	private void bindListeners() {
		setupPasswordInputs();

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		focusLayout.setOnClickListener(new ShowKeyboardClickListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 确认返回银行卡密码
		case R.id.df_btn_financing_dafeibao_dialog_confirm:
			// 隐藏软键盘
			handler.sendEmptyMessage(8);
			// An empty password means six characters were not yet collected, so the layout shakes
			// with an error and the dialog stays open.
			if (TextUtils.isEmpty(password)) {
				ViewUtils.shakeInvalidView(context, passwordLayout,
						 "请输入正确的支付密码！");
				break;
			}
			if (password.length() != 6) {
				ViewUtils.shakeInvalidView(context, passwordLayout, "支付密码格式不正确！");
				break;
			}
			// Unlike back and cancel, confirm does not call resetInput, so password keeps its
			// value after the dialog is cancelled.
			listener.onConfirm(password, this);
			cancel();
			break;
		// 返回
		case R.id.dialog_top_back:
			// 隐藏软键盘
			handler.sendEmptyMessage(8);
			// Back and cancel notify the listener first, then cancel and clear everything typed.
			listener.onBack(this);
			cancel();
			resetInput();
			break;
		// 取消
		case R.id.df_btn_financing_dafeibao_dialog_cancel:
			// 隐藏软键盘
			handler.sendEmptyMessage(8);
			listener.onCancel(this);
			cancel();
			resetInput();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置密码框监听
	 */
	private void setupPasswordInputs() {
		// Runs at first binding and again from resetInput; setOnKeyListener replaces the old
		// handler, but addTextChangedListener adds another, which is why resetInput removes the
		// watcher before this runs.
		if (passwordInputs != null) {
			for (int i = 0; i < passwordInputs.length; i++) {
				passwordInputs[i].setOnKeyListener(keyListener);
				passwordInputs[i].addTextChangedListener(textWatcher);
			}
		}
	}

	public void resetInput() {
		password = null;
		inputBuffer = null;
		currentIndex = 0;
		// The watcher is detached while the boxes are emptied so the clearing edits do not reach
		// PasswordTextWatcher.
		for (int i = 0; i < passwordInputs.length; i++) {
			passwordInputs[i].removeTextChangedListener(textWatcher);
		}
		for (int i = 0; i < passwordInputs.length; i++) {
			passwordInputs[i].setText("");
			passwordInputs[i].clearFocus();
		}
		// Focus goes back to the first box to match currentIndex 0.
		passwordInput1.requestFocus();
		setupPasswordInputs();
		setConfirmEnabled(false);
	}

	/**
	 * Called with true by PasswordTextWatcher once six characters are in and with false by
	 * resetInput; the text color follows the enabled state.
	 */
	void setConfirmEnabled(boolean enabled) {
		confirmButton.setEnabled(enabled);
		if (enabled) {
			confirmButton.setTextColor(Color.parseColor("#ffffff"));
		} else {
			confirmButton.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * onConfirm gets the six-character password; the dialog cancels itself after each callback
	 * returns, so implementations need not close it.
	 */
	public static interface PasswordDialogListener {
		void onConfirm(String password, PasswordDialog dialog);

		void onBack(PasswordDialog dialog);

		void onCancel(PasswordDialog dialog);
	}
}
