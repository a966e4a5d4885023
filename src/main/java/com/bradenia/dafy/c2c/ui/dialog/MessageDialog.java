/*
 * Builds a configurable message dialog from one inflated layout: the constructors inflate it, look
 * up every view, hide the title, body, message and both buttons, and then reveal only the parts
 * given non-null text. Chainable setters fill in and reveal further parts afterward. The buttons
 * appear only when given non-empty text, and their clicks go through CancelClickListener and
 * ConfirmClickListener, which dismiss the dialog when no ButtonClickListener was given. The
 * cancelable flag is kept beside the framework's own so that onKeyDown can cancel when
 * Utils.isBackKeyDown matches. The context must be an Activity, because show casts it to check
 * whether the Activity is finishing.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 对话框
 */
public class MessageDialog extends Dialog implements DialogInterface {
	/**
	 * 取消按钮样式
	 */
	public enum ButtonStyle {
		/** 蓝色按钮 */
		BLUE,
		/** 灰色按钮 */
		GRAY
	}

	/**
	 * Static, so it is one value for every instance; all three constructors pass it to Dialog.
	 */
	private static int themeResId = R.style.loadingDialog;
	/**
	 * Mirrors the last value given to setCancelable, which onKeyDown reads; initViews passes this
	 * starting true value to setCancelable.
	 */
	private boolean cancelable = true;
	/**
	 * Only setShowBack sets this, so it is false during construction and setTitleText leaves the
	 * back button hidden then.
	 */
	private boolean showBack;
	private String title;

	private String message;
	private String confirmText;
	private String cancelText;
	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	private RelativeLayout titleLayout;
	private LinearLayout bodyLayout;
	private View topLine;
	private Button backButton;
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	public MessageDialog(Context context) {
		super(context, themeResId);
		this.context = context;
		initViews();
	}
	public MessageDialog(Context context, String title) {
		super(context, themeResId);
		this.context = context;
		this.title = title;
		initViews();
	}

	public MessageDialog(Context context, String title, String message) {
		super(context, themeResId);
		this.context = context;
		this.title = title;
		this.message = message;
		initViews();
	}

	/**
	 * Must run before any setter, since the setters use the views found here without null checks;
	 * hiding every optional part first means only parts later given content become visible.
	 */
	@SuppressLint("InflateParams")
	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_layout, null);
		titleLayout = (RelativeLayout) rootView
				.findViewById(R.id.df_dialog_title_layout);
		bodyLayout = (LinearLayout) rootView
				.findViewById(R.id.df_dialog_body_user_layout);
		topLine = rootView.findViewById(R.id.dialog_top_line);
		backButton = (Button) rootView.findViewById(R.id.dialog_top_back);
		titleView = (TextView) rootView.findViewById(R.id.dialog_top_title);
		messageView = (TextView) rootView.findViewById(R.id.df_dialog_message);
		confirmButton = (Button) rootView
				.findViewById(R.id.df_dialog_button_confirm);
		cancelButton = (Button) rootView
				.findViewById(R.id.df_dialog_button_cancel);
		bodyLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		// A null title or message leaves its view hidden, so the one-argument constructor shows
		// only what later setters add.
		setTitleText(title);
		setMessage(message);
		setContentView(rootView);
		setCancelable(cancelable);
	}

	/**
	 * 设置取消按钮
	 */
	public MessageDialog setCancelButton(String text, final ButtonClickListener listener) {
		this.cancelText = text;
		// An empty or null text leaves the button hidden and without a click handler, though the
		// text is still stored.
		if (!TextUtils.isEmpty(text)) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(this.cancelText);
			cancelButton
					.setOnClickListener(new CancelClickListener(this,listener));
		}		
		return this;
	}

	/**
	 * 设置确认按钮
	 */
	public MessageDialog setConfirmButton(String text, final ButtonClickListener listener) {
		this.confirmText = text;
		if (!TextUtils.isEmpty(text)) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText(this.confirmText);
			confirmButton
					.setOnClickListener(new ConfirmClickListener(this,listener));

		}

		return this;
	}

	/**
	 * 设置标题
	 */
	public MessageDialog setTitleText(String title) {
		// Null is ignored, but an empty string still shows the title bar with no text in it.
		if (title != null) {
			this.title = title;
			titleView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
			if (showBack) {
				backButton.setVisibility(View.VISIBLE);
			}
		}

		return this;
	}

	/**
	 * 设置内容
	 */
	public MessageDialog setMessage(String message) {
		if (message != null) {
			this.message = message;
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}

		return this;
	}

	/**
	 * 设置布局
	 */
	public MessageDialog setBodyView(View view) {
		if (view != null) {
			// Replaces any earlier body view, so the body holds at most one caller view.
			bodyLayout.removeAllViews();
			bodyLayout.addView(view);
			bodyLayout.setVisibility(View.VISIBLE);
		}

		return this;
	}

	/**
	 * The dialog stays open after a button click unless the implementation closes it, since the
	 * click handlers only dismiss when no listener exists.
	 */
	public abstract static class ButtonClickListener {
		public abstract void onClick(MessageDialog dialog ); 
	}

	/**
	 * 设置内边距
	 * 
	 * @param padding
	 *            内边距（px）
	 */
	public void setContentPadding(int padding) {
		// Negative values are clamped: -8 gives 0 px padding on all four sides.
		if (rootView != null) {
			if (padding < 0) {
				padding = 0;
			}
			rootView.setPadding(padding, padding, padding, padding);
		}
	}

	/**
	 * 设置顶部分割线颜色
	 */
	public MessageDialog setTopLineColor(int resId) {
		// The int goes to setBackgroundColor unchanged, so it is used as a packed color value
		// rather than looked up as a resource.
		if (topLine != null) {
			topLine.setBackgroundColor(resId);
		}
		return this;
	}

	public MessageDialog setTopLineVisibility(int visibility) {
		if (topLine != null) {
			topLine.setVisibility(visibility);
		}
		return this;
	}

	/**
	 * As with setTopLineColor, the int is passed directly to setTextColor as a color value.
	 */
	public MessageDialog setTitleColor(int resId) {
		if (titleView != null) {
			titleView.setTextColor(resId);
		}
		return this;
	}

	public MessageDialog setTitleSize(float size) {
		if (titleView != null) {
			titleView.setTextSize(size);
		}
		return this;
	}

	public MessageDialog setMessageSize(float size) {
		if (messageView != null) {
			messageView.setTextSize(size);
		}
		return this;
	}

	public MessageDialog setMessageColor(int resId) {
		if (messageView != null) {
			messageView.setTextColor(resId);
		}
		return this;
	}

	public MessageDialog setShowBack(boolean show) {
		showBack = show;
		// Only shows the button; passing false after it is visible does not hide it.
		if (showBack && backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public MessageDialog setCancelButtonStyle(ButtonStyle style) {
		// A null style leaves the cancel button's look unchanged.
		if (style == ButtonStyle.BLUE) {
			cancelButton.setBackgroundResource(R.drawable.df_button_blue);
			cancelButton.setTextColor(context.getResources().getColorStateList(R.drawable.df_color_button_blue));
		} else if (style == ButtonStyle.GRAY) {
			cancelButton.setBackgroundResource(R.drawable.df_button_gray);
			cancelButton.setTextColor(context.getResources().getColorStateList(R.drawable.df_color_button_gray));
		}
		return this;
	}

	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}

	@Override
	public void show() {
		// The context is cast to Activity here, so the dialog must be built with an Activity;
		// nothing is shown while that Activity is finishing.
		if (!((Activity) context).isFinishing()) {
			super.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels only when setCancelable last received true; the key is still passed to
		// Dialog.onKeyDown afterward.
		if (Utils.isBackKeyDown(keyCode, event) && cancelable) {
			cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
