/*
 * Security settings screen for the login password, the pay password and the gesture lock. Row
 * clicks open the password screens, with the pay-password row first checking the user's review
 * state. The gesture checkbox fires SafeSetupSwitchListener, and the dialogs built here hand their
 * buttons to listener classes that call back into this activity. syncGestureSwitch and
 * refreshGestureState pull the checkbox and label from C2cApp both at start and on every resume.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 手机密码设置
 */
public class SafeSetupActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout loginPasswordLayout;
	private LinearLayout payPasswordLayout;
	private CheckBox gestureCheckBox;
	private TextView gestureKeyText;

	private ImageButton clearButton;
	EditText loginPasswordEdit;
	private View loginPasswordView;
	private final String setLabel = "已设置";
	private final String unsetLabel = "未设置";
	private LinearLayout payPasswordSetLayout;
	/**
	 * Created once and reattached by syncGestureSwitch after each programmatic update.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new SafeSetupSwitchListener(
			this);

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_safe_setup);
		setTitle("手机密码");

		payPasswordSetLayout = (LinearLayout) findViewById(R.id.df_pay_password_set_layout);
		loginPasswordLayout = (LinearLayout) findViewById(R.id.ll_login_password_set);
		payPasswordLayout = (LinearLayout) findViewById(R.id.ll_pay_password_set);
		gestureKeyText = (TextView) findViewById(R.id.df_gesture_password_key);
		gestureCheckBox = (CheckBox) findViewById(R.id.df_gesture_password_switch);
		syncGestureSwitch();
		refreshGestureState();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		loginPasswordLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginPasswordLayout) {
			openActivity(ChangePasswordActivity.class);
		} else if (v == payPasswordLayout) {
			// refreshUserInfo runs before state is read, so the check uses whatever it sets.
			refreshUserInfo();
			// contains matches state as a substring of "345": "4" asks the user to complete their
			// info, "3" and "5" show the not-approved message, and states outside the string open
			// SetPayPasswordActivity.
			if ("345".contains(state)) {
				if (state.equals("4")) {
					showCompleteInfoDialog();
				}else {
					Utils.showMessage(context, "审核未全部通过");
				}
			} else {
				Intent intent = new Intent(context,
						SetPayPasswordActivity.class);
				// The extra carries the simple name "SafeSetupActivity" so the target screen knows
				// which screen opened it.
				intent.putExtra("visitorClassName",
						SafeSetupActivity.class.getSimpleName());
				startActivity(intent);
			}

		}
	}

	/**
	 * 登陆密码校验
	 * */
	void showLoginPasswordDialog() {
		View view = View.inflate(context,
				R.layout.dialog_input_login_password, null);
		loginPasswordEdit = (EditText) view
				.findViewById(R.id.login_password);
		clearButton = (ImageButton) view
				.findViewById(R.id.login_password_clear);
		loginPasswordEdit.addTextChangedListener(new EditTextWatcher(
				loginPasswordEdit, clearButton, InputType.TEXT));
		// alertDialog is shared by all three dialog methods, so the previous dialog is dismissed
		// before the field is overwritten; otherwise it would stay on screen with no reference
		// left to it.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context)
				.setTitleText("验证登录密码")
				.setBodyView(view)
				.setTopLineVisibility(View.GONE).
				setCancelButton("取消", new SafeSetupResetListener(this))
				.setConfirmButton("确定",
						new SafeSetupVerifyPasswordListener(this));
		// Not cancelable, so the user must answer with one of the buttons.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * 显示关闭手势密码dialog
	 * */
	protected void showCloseGestureDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context)
				.setTitleText("提示")
				.setTopLineVisibility(View.GONE)
				.setMessage("你确定关闭手势密码吗？")
				.setCancelButton("取消",
						new SafeSetupCancelListener(this))
				.setConfirmButton("确定", new SafeSetupFinishListener(this));
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	protected void showResetGestureDialog() {
		loginPasswordView = View.inflate(context,
				R.layout.dialog_input_login_password, null);
		// This EditText is passed to the confirm listener so the typed password can be read when
		// 确定 is pressed.
		EditText editText = (EditText)
				loginPasswordView.findViewById(R.id.login_password);
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context)
				.setTitleText("提示")
				.setBodyView(loginPasswordView)
				.setTopLineVisibility(View.GONE)
				.setCancelButton("取消",
						new SafeSetupDismissListener(this)).
				setConfirmButton("确定",
						new SafeSetupPasswordConfirmListener(this,
								editText));
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * 校验密码
	 * 
	 * @param loginPassword
	 */
	protected void verifyLoginPassword(String loginPassword) {
		// The typed password is encrypted with encryptDefault and compared with the value stored
		// in C2cApp, so both sides are in encrypted form.
		if (Base64DesCodec.encryptDefault(loginPassword).equals(
				C2cApp.getLoginPassword())) {
			// setScreenLockEnabled reports success; only then are the switch and label refreshed,
			// otherwise just a toast is shown.
			boolean opResult = C2cApp.setScreenLockEnabled(false);
			if (opResult) {
				showLongToast("手势密码已关闭");
				syncGestureSwitch();
				refreshGestureState();
			} else {
				showToast("手势密关闭失败，请重试");
			}
		} else {
			showToast("登录密码错误");
			// On a wrong password the checkbox is resynced, which puts it back to checked while
			// the lock is still on.
			syncGestureSwitch();
		}
	}

	final void updateGestureLabel() {
		gestureKeyText.setText(C2cApp
				.isGestureOpen() ? "修改手势密码" : "设置手势密码");
	}

	final void refreshGestureLabel() {
		updateGestureLabel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Resyncs on each return to the screen so changes made elsewhere show up in the switch and
		// label.
		super.onResume();
		syncGestureSwitch();
		refreshGestureState();
	}

	/**
	 * Both branches end in updateGestureLabel, so the label always matches isGestureOpen.
	 */
	private void refreshGestureState() {
		if (C2cApp.isGestureOpen()) {
			updateGestureLabel();
		} else {
			refreshGestureLabel();
		}
	}

	final void syncGestureSwitch() {
		// 开关回到手势密码的实际状态
		gestureCheckBox.setOnCheckedChangeListener(null);
		// setChecked would otherwise fire checkedListener, making this programmatic update look
		// like a user toggle.
		gestureCheckBox.setChecked(C2cApp.isGestureOpen());
		gestureCheckBox.setOnCheckedChangeListener(checkedListener);
	}

}
