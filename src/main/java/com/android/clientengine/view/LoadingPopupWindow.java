/*
 * Shows a loading message with a frame animation in a popup centered over an activity's window.
 * The constructors build the popup with no content and a wrap-content size, then initView inflates
 * the layout and sets it as the content. showAtCenter starts the 500 ms fade-in and the frames
 * before placing the popup, and dismiss stops the frames before closing it.
 */
package com.android.clientengine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 *PopupWindow
 *Loading
 */
public class LoadingPopupWindow extends PopupWindow {
	private View loadingView;
	private String message = "拼命加载中...";
	private AnimationDrawable frameAnimation;
	private float alpha = 0.1f;
	private AlphaAnimation fadeAnimation;

	public LoadingPopupWindow(Context context) {
		super(null, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		initView(context);

	}

	public LoadingPopupWindow(Context context, String message) {
		super(null, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		this.message = message;
		initView(context);

	}

	/**
	 * @param alpha
	 *            the alpha to set
	 *            透明度
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * 居中显示加载框
	 */
	public void showAtCenter() {
		this.loadingView.startAnimation(fadeAnimation);
		startFrameAnimation();
		setAlpha(alpha);
		// The context given to initView must be an Activity, or this cast throws. Its decor view
		// is the anchor, and Gravity.CENTER with zero offsets places the popup in the middle.
		showAtLocation(((Activity) loadingView.getContext()).getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void dismiss() {
		stopFrameAnimation();
		super.dismiss();
	}

	private void initView(Context context) {
		this.loadingView = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.z2_popuwindow_loading, null);
		// 文字
		TextView loadingTextView = (TextView) this.loadingView
				.findViewById(R.id.df_loading_message);
		// ImageView
		ImageView loadingImageView = (ImageView) this.loadingView
				.findViewById(R.id.df_loading_image);

		loadingTextView.setText(this.message);
		// 使用ImageView显示动画
		loadingImageView.setBackgroundResource(R.drawable.load_frame);
		this.frameAnimation = (AnimationDrawable) loadingImageView
				.getBackground();
		// alpha
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(500);

		this.setContentView(this.loadingView);
		// 消除背景色
		this.setBackgroundDrawable(null);
		// Focusable so the popup window can take input focus and key events while shown.
		this.setFocusable(true);

	}

	/**
	 * 开始播放动画
	 */
	private void startFrameAnimation() {
		if (!this.frameAnimation.isRunning()) {
			this.frameAnimation.start();
		}
	}

	/**
	 * 停止播放动画
	 */
	private void stopFrameAnimation() {
		// The fade is cleared only while frames are running, so repeated dismiss calls stop
		// nothing twice.
		if (this.frameAnimation.isRunning()) {
			this.frameAnimation.stop();
			this.loadingView.clearAnimation();
		}
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only updates the field; the TextView text was set once in initView.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
