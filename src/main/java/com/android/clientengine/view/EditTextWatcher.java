/*
 * Shows or hides a clear button for an EditText and reformats what is typed according to its
 * InputType: phone numbers get spaces after the third and seventh digits, bank-card numbers get a
 * space after each group of four, and money amounts are trimmed as they change. The constructor
 * wires the clear view's click listener and the box's focus listener and sets length limits. The
 * caller must still pass the instance to addTextChangedListener. onTextChanged drives the clear
 * button, phone and card formatting and the optional TextChangeListener, while afterTextChanged
 * handles money. Each reformat calls setText, which re-enters these callbacks.
 */
package com.android.clientengine.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.android.clientengine.util.Utils;

/**
 * 文本框清除按钮
 */
public class EditTextWatcher implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText editText;
	private InputType type = InputType.TEXT;
	/**
	 * Shared by all instances. They are loaded from the first watched box's context.
	 */
	private static Animation fadeInAnim;
	private static Animation fadeOutAnim;
	private View clearView;
	private StringBuffer formatBuffer;
	private StringBuffer spacedBuffer;
	private int groupLength = 4;
	private TextChangeListener listener;

	public EditTextWatcher(EditText editText, View clearView, InputType type) {
		this.editText = editText;
		this.clearView = clearView;
		this.type = type;
		if (clearView != null) {
			this.clearView.setOnClickListener(this);
		}
		if (editText != null) {
			this.editText.setOnFocusChangeListener(this);
		}
		applyFilters();
	}

	public EditTextWatcher(EditText editText, View clearView, InputType type, TextChangeListener listener) {
		this.editText = editText;
		this.clearView = clearView;
		this.type = type;
		this.listener = listener;
		if (clearView != null) {
			this.clearView.setOnClickListener(this);
		}
		if (editText != null) {
			this.editText.setOnFocusChangeListener(this);
		}
		applyFilters();
	}

	/**
	 * Loads the shared fade animations on first use, then caps the length. Phones get 13 (11
	 * digits plus the two inserted spaces), and bank cards get 22 with spaces counted. Any filters
	 * already on the box are replaced.
	 */
	private void applyFilters() {
		if (fadeInAnim == null) {
			fadeInAnim = AnimationUtils.loadAnimation(editText.getContext(), android.R.anim.fade_in);
			fadeOutAnim = AnimationUtils.loadAnimation(editText.getContext(), android.R.anim.fade_out);
		}
		if (type.equals(InputType.PHONE)) {
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
		} else if (type.equals(InputType.BANK_CARD)) {
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(22)});
		}
	}

	@Override
	public void onClick(View v) {
		// setText fires onTextChanged with empty text, which already hides the clear view; focus
		// is then handed back so the user can type again.
		editText.setText("");
		editText.requestFocus();
		toggleClear(View.GONE);
		groupLength = 4; //重置分组长度(银行卡)
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatBuffer != null) {
			formatBuffer.delete(0, formatBuffer.length() - 1);
			formatBuffer = null;
		}
		if (type.equals(InputType.MONEY)) {
			formatMoney(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		toggleClear(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		if (type.equals(InputType.PHONE)) {
			formatPhone(s, start, count);
		} else if (type.equals(InputType.BANK_CARD)) {
			formatBankCard(s, start, count);
		}
		if (listener != null) {
			listener.onTextChange(s.toString());
		}
	}

	/**
	 * EditText获取和失去焦点事件监听
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		toggleClear(hasFocus ? View.VISIBLE : View.GONE);
		if (!hasFocus && editText != null && type == InputType.MONEY) {
			String text = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				// Runs only when focus is lost, so the clear view stays hidden when this setText
				// re-fires onTextChanged, because toggleClear needs focus to show it.
				editText.setText(Utils.formatMoney(text).replace(",", ""));
			}
		}
	}

	private void toggleClear(int visibility) {
		if (clearView == null) {
			return;
		}
		// Hiding always applies. Showing also needs focus and non-blank text, so gaining focus
		// never reveals the button over an empty box.
		if (visibility == View.GONE) {
			if (clearView.getVisibility() != View.GONE) {
				clearView.setVisibility(View.GONE);
				clearView.startAnimation(fadeOutAnim);
			}
		} else {
			if (editText.isFocused() && clearView.getVisibility() != visibility
					&& !TextUtils.isEmpty(editText.getText().toString().trim())) {
				clearView.setVisibility(visibility);
				clearView.startAnimation(fadeInAnim);
			}
		}
	}

	/**
	 * 格式化手机号码
	 */
	private void formatPhone(CharSequence s, int start, int count) { // s:变化后整个字符串 start:开始字符之前 count:字符数
		if (count == 1) { //输入
			formatBuffer = new StringBuffer(s);
			// Example: typing the fourth digit of 1381 (start 3) gives 138 1, and typing at start
			// 8 in 138 12345 gives 138 1234 5.
			if (start == 3 || start == 8) {
				setTextKeepCursor(formatWithSpaces(s.toString()));
			}
		} else { //删除
			// Any other change that leaves a trailing space drops that space; deleting the 5 from
			// 138 1234 5 leaves 138 1234.
			if (s.toString().endsWith(" ")) {
				setTextKeepCursor(formatWithSpaces(s.toString().trim()));
			}
		}
	}

	/**
	 * Each s.delete re-enters afterTextChanged, so the rules run again on the shorter text. A
	 * leading dot is removed, decimals beyond two are cut (1.234 becomes 1.23), and a leading 00
	 * loses one zero.
	 */
	private void formatMoney(Editable s) {
		String old = editText.getText().toString().trim();
		if (!TextUtils.isEmpty(old)) {
			int index = old.indexOf(".");
			if (index == 0) {
				s.delete(0, 1);
			}
			if (index > 0) {
				if (old.subSequence(index + 1, old.length()).toString().length() > 2) { //小数点后是否有两位以上的数字
					index = index + 3;
					s.delete(index, old.length());
				}
			}
			if (old.length() >= 2) { // 金额对小数点前0的处理
				if (old.subSequence(0, 2).equals("00")) {
					s.delete(1, 2);
				} else if (old.subSequence(0, 1).toString().contains("0")) {
					if (!old.subSequence(1, 2).toString().contains(".")) {
						s.delete(1, 2);
					}
				}
			}
		}
	}

	/**
	 * 添加手机号码分隔符
	 */
	private String formatWithSpaces(String s) {
		// The loop runs to the length before spaces were stripped, which leaves room for the
		// inserted spaces.
		spacedBuffer = new StringBuffer(s.replaceAll(" ", ""));
		for (int i = 0; i < s.length(); i++) {
			if (i == 3 || i == 8) {
				spacedBuffer.insert(i, " ");
			}
		}
		return spacedBuffer.toString();
	}

	//格式化银行卡号
	private void formatBankCard(CharSequence s, int start, int count) {
		// Reformats only when a single character is typed at a position where a separator belongs.
		if (count == 1) { //输入
			formatBuffer = new StringBuffer(s);
			// With groups of 4 this fires at start 4, 9, 14 and so on; typing 1 after 6222 gives
			// 6222 1.
			if(start > 0 && groupLength > 0 && start % (groupLength + 1) == groupLength) {
				//添加分割符 示例：4222 4222 4222 4222 208
				formatBuffer = new StringBuffer(s.toString().replace(" ", ""));
				for (int i = 0; i < formatBuffer.length(); i++) {
					if (i % (groupLength + 1) == groupLength) {
						formatBuffer.insert(i, " ");
					}
				}
				setTextKeepCursor(formatBuffer.toString());
			}
		} else { //删除
			if (s.toString().endsWith(" ")) {
				setTextKeepCursor(s.toString().trim());
			}
		}
	}

	/**
	 * Puts the cursor at the end. The re-entered onTextChanged sees count equal to the whole text
	 * length, so the formatters take their deletion branch and leave the formatted text alone.
	 */
	private void setTextKeepCursor(String text) {
		editText.setText(text);
		editText.setSelection(editText.getText().toString().length());
	}
	
	public interface TextChangeListener {
		public void onTextChange(String newText);
	}
}
