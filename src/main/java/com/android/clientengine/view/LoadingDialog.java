/*
 * A progress dialog with a title, a message, a progress bar and two labels for the percentage and
 * for the amount done out of the total. Views are inflated once in the constructor, and the
 * setters return the dialog so calls can be chained, with setMaxProgress expected before
 * setProgress.
 */
package com.android.clientengine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.clientengine.util.Utils;
import com.bradenia.dafy.c2c.R;

/**
 * 通用加载弹框
 */
public class LoadingDialog extends Dialog {

	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	private TextView titleView;
	private TextView messageText;
	private TextView leftText;
	private TextView rightText;
	private ProgressBar progressBar;
	private int maxProgress;
	private View dividerLine;

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
		this.context = context;
		// initView must run here, because every setter uses the views it looks up.
		initView();
	}
	
	/**
	 * 初始化dialog
	 */
	public void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.z2_dialog_dafy_propress, null);
		// 标题
		titleView = (TextView) rootView.findViewById(R.id.dialog_top_title);
		// 分割线
		dividerLine = rootView.findViewById(R.id.dialog_top_line);
		dividerLine.setVisibility(View.GONE);
		// 中间提示信息
		messageText = (TextView) rootView.findViewById(R.id.tv_message);
		// 左右文字
		leftText = (TextView) rootView.findViewById(R.id.tv_left);
		rightText = (TextView) rootView.findViewById(R.id.tv_right);
		// 自定义progress进度条
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.pb_propress_bar);

		setContentView(rootView);
	}
	
	/**
	 * 设置标题文字
	 * @param txt
	 * @return
	 */
	public LoadingDialog setTitleText(String txt) {
		// Null or empty text is ignored, so the layout's text or an earlier value stays.
		if (!TextUtils.isEmpty(txt))
			titleView.setText(txt);
		return this;
	}
	
	/**
	 * 设置提示文字
	 * @param txt
	 * @return
	 */
	public LoadingDialog setMessageText(String txt) {
		if (!TextUtils.isEmpty(txt))
			messageText.setText(txt);
		return this;
	}
	
	/**
	 * 设置最大进度值
	 * @param progress
	 * @return
	 */
	public LoadingDialog setMaxProgress(int progress) {
		maxProgress = progress;
		progressBar.setMax(progress);
		return this;
	}
	
	/**
	 * 设置当前进度值
	 * @param progress
	 * @return
	 */
	public LoadingDialog setProgress(int progress) {
		progressBar.setProgress(progress);
		// maxProgress starts at 0, so a call before setMaxProgress takes the 100% branch for any
		// non-negative value. Sizes are divided by 1024 in integers first, which drops the
		// remainder, and then by 102.4; for example, 2048 gives 2 and then about 0.02.
		if (progress < maxProgress) {
			leftText.setText(Utils.calculatePercentage((double) progress, (float) maxProgress)
					+ "%");
			rightText.setText(Utils.formatMoneyOneDecimal(String.valueOf((float) (progress / 1024
					/ 102.4)))
					+ "M/"
					+ Utils.formatMoneyOneDecimal(String.valueOf((float) (maxProgress / 1024
							/ 102.4))) + "M");
		} else if (progress >= maxProgress) {
			leftText.setText("100%");
			rightText.setText(Utils.formatMoneyOneDecimal(String.valueOf((float) (maxProgress / 1024
					/ 102.4)))
					+ "M/"
					+ Utils.formatMoneyOneDecimal(String.valueOf((float) (maxProgress / 1024
							/ 102.4))) + "M");
		}
		return this;
	}
	
	/**
	 * 设置进度条
	 * @param d
	 * @return
	 */
	public LoadingDialog setProgressDrawable(Drawable d) {
		progressBar.setProgressDrawable(d);
		return this;
	}

}
