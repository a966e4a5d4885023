/*
 * Modal dialog that asks for the login password and hands it to a DialogListener. The constructor
 * inflates the layout, binds confirm and cancel, and attaches an EditTextWatcher that shows the
 * clear button only while the field has focus and text. Confirm passes the trimmed input on only
 * when it is 6 to 20 characters long; otherwise the password row shakes with a message. Neither
 * button closes the dialog, so that is left to the callback.
 */
package com.android.clientengine.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.clientengine.callback.DialogListener;
import com.android.clientengine.util.ViewUtils;
import com.bradenia.dafy.c2c.R;

@SuppressLint({"HandlerLeak", "CutPasteId"})
public class LoginPasswordDialog extends Dialog implements View.OnClickListener {

	// Must be set through setCallback before either button is pressed, because onClick calls it
	// without a null check.
	private DialogListener callback;
	private Button confirmButton;
	private LayoutInflater inflater;
	private View dialogView;
	private TextView titleView;
	private RelativeLayout passwordLayout;
	private EditText passwordEdit;
	private ImageButton clearButton;
	private Button cancelButton;
	private boolean showKeyboard = true ;
	private String title = "";
	private String password;
	Context context;
	// Message 8 hides the soft keyboard and message 0 shows it; see LoginPasswordDialogHandler.
	public Handler handler = new LoginPasswordDialogHandler(this);

	public LoginPasswordDialog(Context context) {
		super(context, R.style.loadingDialog);
		// Stored before initView, which needs it to get the inflater.
		this.context = context;
		initView();
	}

	public LoginPasswordDialog setCallback(DialogListener callback) {
		this.callback = callback;
		return this;
	}

	// A null or empty title leaves the current text unchanged; the method returns this for
	// chaining.
	public LoginPasswordDialog setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
			titleView.setText(title);
		}
		return this;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public ImageButton getClearButton() {
		return clearButton;
	}
	public boolean getShowKeyboard() {
		return showKeyboard;
	}
	public void setShowKeyboard(boolean showKeyboard) {
		this.showKeyboard = showKeyboard;
	}
	@SuppressLint({ "InflateParams", "CutPasteId" })
	public void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.z2_dialog_normal_password, null);
		titleView = (TextView) dialogView.findViewById(R.id.dialog_top_title);
		passwordLayout = (RelativeLayout) dialogView.findViewById(R.id.df_login_passwordLayout);
		passwordEdit = (EditText) dialogView.findViewById(R.id.df_login_passwordEt);
		clearButton = (ImageButton) dialogView.findViewById(R.id.df_btn_edittext_password_clear);
		confirmButton = (Button) dialogView.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm);
		cancelButton = (Button) dialogView.findViewById(R.id.df_btn_financing_dafeibao_dialog_cancel);
		bindListeners();
		setContentView(dialogView);
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// TEXT means no reformatting, only the clear button. The watcher also takes over
		// passwordEdit's focus listener and clearButton's click listener.
		passwordEdit.addTextChangedListener(new EditTextWatcher(passwordEdit, clearButton, InputType.TEXT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_btn_financing_dafeibao_dialog_confirm:
			// The message is posted, so the keyboard toggle runs after this click returns, whether
			// or not validation passes.
			handler.sendEmptyMessage(8) ;	// 隐藏键盘
			
			password = passwordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password)){
				ViewUtils.shakeView(context, passwordLayout,"请输入登录密码！");
				return ;
			}
			
			// Length is counted after trimming, so 5 characters or 21 are rejected.
			if(password.length() < 6 || password.length() > 20){
				ViewUtils.shakeView(context, passwordLayout,"登录密码长度不正确！");
				return ;
			}
			
			callback.onConfirm(password,this);
			break;
		case R.id.df_btn_financing_dafeibao_dialog_cancel:

			handler.sendEmptyMessage(8) ;	// 隐藏键盘
			callback.onCancel(this);
		
			break;
		default:
			break;
		}
	}

}
