/*
 * Turns each character typed into PasswordDialog's boxes into part of the password: it appends the
 * current box's text to inputBuffer, replaces it with a dot and moves focus to the next box. When
 * six characters have been collected it stores them as password, clears the buffer and shared
 * index, and enables confirm.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher

{
	final PasswordDialog dialog;

	PasswordTextWatcher(PasswordDialog password) {
		this.dialog = password;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only pure insertions count; replacing the typed character with the dot calls this again
		// with before equal to 1, which this check skips.
		if (before == 0) {
			// 当前密码框下标未越界
			if (PasswordDialog.currentIndex < dialog.passwordInputs.length) {
				if (dialog.inputBuffer == null) {
					dialog.inputBuffer = new StringBuffer();
				}
				dialog.inputBuffer.append(
						dialog.passwordInputs[PasswordDialog.currentIndex].getText()
								.toString());
				// 读取当前输入内容
				String input = dialog.passwordInputs[PasswordDialog.currentIndex]
						.getText().toString().trim();
				// Picks the next box's keyboard: typing 5 gives number 5 and TYPE_CLASS_PHONE,
				// while typing a fails to parse, leaves -1 and gives TYPE_CLASS_TEXT.
				Integer number = -1;
				try {
					// 判断输入是否为数字
					number = Integer.valueOf(input);
				} catch (NumberFormatException e) {
					// 非数字输入
				}
				// 替换成小圆点
				dialog.passwordInputs[PasswordDialog.currentIndex].setText("●");
				// 当前密码框不是最后一个则进入下一个密码框
				if (PasswordDialog.currentIndex < dialog.passwordInputs.length - 1) {
					PasswordDialog.currentIndex++;
					// 下一个密码框沿用当前输入的键盘类型
					dialog.passwordInputs[PasswordDialog.currentIndex]
							.setRawInputType(number > -1 ? InputType.TYPE_CLASS_PHONE
									: InputType.TYPE_CLASS_TEXT);
					dialog.passwordInputs[PasswordDialog.currentIndex].requestFocus();
				}
			}
			// 所有密码框都已输入
			if (dialog.inputBuffer.length() == dialog.passwordInputs.length) {
				dialog.password = dialog.inputBuffer.toString();
				// clear
				dialog.inputBuffer = null;
				PasswordDialog.currentIndex = 0;
				dialog.setConfirmEnabled(true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
