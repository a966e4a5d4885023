/*
 * A configurable message dialog with a title bar, message text, an optional custom body view and
 * up to two buttons. initViews inflates the layout and hides every section; each setter that
 * receives usable input then fills and reveals its section and returns the dialog, so calls can be
 * chained after construction. Button clicks go to CancelClickListener or ConfirmClickListener,
 * which hand the dialog to a ButtonCallback or dismiss it. The context must be an Activity,
 * because show() casts it.
 */
package com.android.clientengine.view;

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

import com.android.clientengine.util.Utils;
import com.bradenia.dafy.c2c.R;

public class MessageDialog extends Dialog implements DialogInterface {
	// 标志是否可取消
	private boolean cancelable = true;
	/**
	 * Decides whether setTitleText also reveals the back button; setBackVisible reveals it at
	 * once.
	 */
	private boolean backVisible;
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private RelativeLayout titleLayout;
	private LinearLayout bodyLayout;
	private View topLine;
	private Button backButton;
	private TextView titleView, messageView;
	private String cancelText, confirmText;
	private String title, message;
	private Button cancelButton, confirmButton;

	public MessageDialog(Context context) {
		super(context, R.style.loadingDialog);
		this.context = context;
		initViews();
	}

	public MessageDialog(Context context, String title) {
		super(context, R.style.loadingDialog);
		this.context = context;
		this.title = title;
		initViews();
	}

	public MessageDialog(Context context, String title, String message) {
		super(context, R.style.loadingDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 主视图
		this.contentView = this.inflater.inflate(R.layout.z2_dialog_layout,
				null);
		// 标题区域
		this.titleLayout = (RelativeLayout) this.contentView
				.findViewById(R.id.df_dialog_title_layout);
		this.titleView = (TextView) this.contentView
				.findViewById(R.id.dialog_top_title);
		this.messageView = (TextView) this.contentView
				.findViewById(R.id.df_dialog_message);
		// 内容区域
		this.bodyLayout = (LinearLayout) this.contentView
				.findViewById(R.id.df_dialog_body_user_layout);
		// 按钮区域
		this.cancelButton = (Button) this.contentView
				.findViewById(R.id.df_dialog_button_cancel);
		this.confirmButton = (Button) this.contentView
				.findViewById(R.id.df_dialog_button_confirm);

		this.topLine = this.contentView.findViewById(R.id.dialog_top_line);
		this.backButton = (Button) this.contentView
				.findViewById(R.id.dialog_top_back);

		// 隐藏标题、内容和按钮
		this.bodyLayout.setVisibility(View.GONE);
		this.titleLayout.setVisibility(View.GONE);
		this.messageView.setVisibility(View.GONE);
		this.confirmButton.setVisibility(View.GONE);
		this.cancelButton.setVisibility(View.GONE);

		// A null title or message leaves its section hidden, so a dialog built with the
		// one-argument constructor shows only what later setters add.
		this.setTitleText(this.title);
		this.setMessageText(this.message);
		this.setContentView(this.contentView);
		// Goes through the override below, so the local flag that onKeyDown reads stays in step
		// with Dialog's own setting.
		this.setCancelable(this.cancelable);
	}

	public MessageDialog setCancelButton(String text,
			final ButtonCallback callback) {
		this.cancelText = text;
		// Null or empty text leaves the button hidden and without a new listener; a later call
		// with text replaces the previous listener.
		if (!TextUtils.isEmpty(this.cancelText)) {
			this.cancelButton.setVisibility(View.VISIBLE);
			this.cancelButton.setText(this.cancelText);
			this.cancelButton.setOnClickListener(new CancelClickListener(this,
					callback));
		}

		return this;
	}

	public MessageDialog setConfirmButton(String text, ButtonCallback callback) {
		this.confirmText = text;
		if (!TextUtils.isEmpty(this.confirmText)) {
			this.confirmButton.setVisibility(View.VISIBLE);
			this.confirmButton.setText(this.confirmText);
			this.confirmButton.setOnClickListener(new ConfirmClickListener(
					this, callback));
		}

		return this;
	}

	public MessageDialog setTitleText(String text) {
		if (text != null) {
			this.title = text;
			this.titleView.setText(this.title);
			this.titleLayout.setVisibility(View.VISIBLE);

			// The back button appears with the title only if setBackVisible(true) was called
			// earlier; a false flag never hides a button already shown.
			if (this.backVisible) {
				this.backButton.setVisibility(View.VISIBLE);
			}
		}

		return this;
	}

	public MessageDialog setMessageText(String text) {
		if (text != null) {
			this.message = text;
			this.messageView.setText(this.message);
			this.messageView.setVisibility(View.VISIBLE);
		}

		return this;
	}

	public MessageDialog setBodyView(View v) {
		if (v != null) {
			// Any earlier body view is removed first, so the body holds at most one view; null
			// leaves it unchanged.
			this.bodyLayout.removeAllViews();
			this.bodyLayout.addView(v);
			this.bodyLayout.setVisibility(View.VISIBLE);
		}

		return this;
	}

	public void setPadding(int padding) {
		if (this.contentView != null) {
			// Negative padding is clamped, e.g. -8 becomes 0 on all four sides.
			if (padding < 0) {
				padding = 0;
			}
			// 内边距
			this.contentView.setPadding(padding, padding, padding, padding);
		}
	}

	public MessageDialog setTopLineColor(int color) {
		if (this.topLine != null) {
			this.topLine.setBackgroundColor(color);
		}

		return this;
	}

	public MessageDialog setTopLineVisibility(int visibility) {
		if (this.topLine != null) {
			this.topLine.setVisibility(visibility);
		}

		return this;
	}

	public MessageDialog setTitleColor(int color) {
		if (this.titleView != null) {
			this.titleView.setTextColor(color);
		}

		return this;
	}

	public MessageDialog setTitleSize(float size) {
		if (this.titleView != null) {
			this.titleView.setTextSize(size);
		}

		return this;
	}

	public MessageDialog setMessageSize(float size) {
		if (this.messageView != null) {
			this.messageView.setTextSize(size);
		}

		return this;
	}

	public MessageDialog setMessageColor(int color) {
		if (this.messageView != null) {
			this.messageView.setTextColor(color);
		}

		return this;
	}

	public MessageDialog setBackVisible(boolean backVisible) {
		this.backVisible = backVisible;
		if (this.backVisible && this.backButton != null) {
			this.backButton.setVisibility(View.VISIBLE);
		}

		return this;
	}

	public MessageDialog setButtonStyle(ButtonStyle style) {
		// Only the cancel button is restyled; any other value, including null, leaves it
		// unchanged.
		if (style == ButtonStyle.BLUE) {
			this.cancelButton.setBackgroundResource(R.drawable.z2_df_button_blue);
			this.cancelButton.setTextColor(this.context.getResources()
					.getColorStateList(R.drawable.z2_df_color_button_blue));
		} else if (style == ButtonStyle.GRAY) {
			this.cancelButton.setBackgroundResource(R.drawable.z2_df_button_gray);
			this.cancelButton.setTextColor(this.context.getResources()
					.getColorStateList(R.drawable.z2_df_color_button_gray));
		}

		return this;
	}

	public enum ButtonStyle {
		BLUE, GRAY,
	}

	@Override
	public void setCancelable(boolean cancelable) {
		// Stored here as well as passed to Dialog, because onKeyDown reads this field to decide
		// whether Back cancels.
		this.cancelable = cancelable;
		super.setCancelable(this.cancelable);
	}

	@Override
	public void show() {
		// 调用对话框的对应Activity已经finish运行，则不弹出对话框
		if (!((Activity) this.context).isFinishing()) {
			super.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Utils.isBackKeyDown(keyCode, event)) {
			// When cancelable, Back cancels here; the event is still passed to Dialog's handler
			// afterwards, which may react to it as well.
			if (this.cancelable) {
				cancel();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callback given to setCancelButton or setConfirmButton. Once it is supplied, that click no
	 * longer dismisses the dialog automatically, so the implementation must close it when needed.
	 */
	public static abstract class ButtonCallback {
		// 回调
		public abstract void onButtonClick(MessageDialog dialog);
	}
}
