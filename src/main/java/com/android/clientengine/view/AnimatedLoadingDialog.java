/*
 * Shows a modal loading dialog with a text message and a frame-by-frame image, and fades its
 * content in over 500 ms each time it is shown. The constructors inflate the layout once through
 * initView. show() starts the fade, applies the window alpha and starts the frames. hide, dismiss
 * and cancel each stop the frames before the dialog closes.
 */
package com.android.clientengine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

public class AnimatedLoadingDialog extends Dialog {
	private View loadingView;
	/**
	 * Default text; the two-argument constructor replaces it before initView writes it to the
	 * TextView.
	 */
	private String message = "拼命加载中...";
	private AnimationDrawable frameAnimation;
	/**
	 * Window alpha applied on every show(), so a setAlpha call takes effect at the next show.
	 */
	private float alpha = 0.8f;
	private AlphaAnimation fadeAnimation;

	public AnimatedLoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
		initView(context);
	}

	public AnimatedLoadingDialog(Context context, String message) {
		super(context, R.style.loadingDialog);
		this.message = message;
		initView(context);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return this.alpha;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only updates the field; the TextView was filled once in initView, so the visible text does
	 * not change.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void show() {
		super.show();
		// super.show() runs first so the window exists when its attributes are changed below.
		this.loadingView.startAnimation(fadeAnimation);
		applyWindowAlpha();
		startFrameAnimation();
	}

	@Override
	public void hide() {
		stopFrameAnimation();
		super.hide();
	}

	@Override
	public void dismiss() {
		stopFrameAnimation();
		super.dismiss();
	}

	@Override
	public void cancel() {
		stopFrameAnimation();
		super.cancel();
	}

	private void initView(Context context) {
		this.loadingView = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.z2_dialog_loading, null);
		// 文字
		TextView loadingTextView = (TextView) this.loadingView
				.findViewById(R.id.df_loading_message);
		// ImageView
		ImageView loadingImageView = (ImageView) this.loadingView
				.findViewById(R.id.df_loading_image);

		loadingTextView.setText(this.message);
		// 使用ImageView显示动画
		loadingImageView.setBackgroundResource(R.drawable.load_frame);
		// The cast requires load_frame to be an animation-list drawable; any other drawable throws
		// ClassCastException here.
		this.frameAnimation = (AnimationDrawable) loadingImageView
				.getBackground();
		// alpha
		this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(500);

		this.setContentView(this.loadingView);
		// 不响应返回键取消
		this.setCancelable(false);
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
		// The fade is cleared only while the frames are running, so a second stop call does
		// nothing.
		if (this.frameAnimation.isRunning()) {
			this.frameAnimation.stop();
			this.loadingView.clearAnimation();
		}
	}

	private void applyWindowAlpha() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = this.alpha;
		// 透明度
		window.setAttributes(lp);
	}
}
