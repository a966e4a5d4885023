/*
 * Shows the outcome of an earlier operation, taking the message, a result code and an optional
 * return target from the intent. Code "000" shows the success icon; any other code shows the error
 * icon and relabels the button. The button then finishes, returns to login, or opens the main
 * screen, depending on backCall.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.LoginActivity;
import com.bradenia.dafy.c2c.ui.MainActivity;
import com.bradenia.dafy.c2c.util.AppManager;

/** 
* Title: 所有操作的结果页面
*/
@SuppressLint("InlinedApi")
public class AllOperateResultActivity extends BaseActivity implements View.OnClickListener {

	// 页面控件
	private ImageView statusIcon;
	private Button backButton;
	private TextView tipText;

	// 页面参数
	private String message;
	private String resultCode;
	private String backCall;

	@Override
	protected void initView2() {
		
		setContentView(R.layout.activity_all_operate_result);
		setTitle("结果详情");
		
		statusIcon = (ImageView) findViewById(R.id.sign);
		tipText = (TextView) findViewById(R.id.tip_text);
		backButton = (Button) findViewById(R.id.backBtn);
	}

	@Override
	protected void loadData() {

		message = getIntent().getStringExtra("msg");
		resultCode = getIntent().getStringExtra("code");
		backCall = getIntent().getStringExtra("backCall");
		// loadData applies the extras itself by calling registerListeners once they are read.
		registerListeners();
	}

	@Override
	protected void registerListeners() {

		// Only the exact code "000" counts as success.
		if (resultCode.equals("000")) {
			statusIcon.setBackgroundResource(R.drawable.df_icon_common_succeed);
		} else {
			statusIcon.setBackgroundResource(R.drawable.df_icon_common_error);
			backButton.setText("确定");
		}
		tipText.setText(message);
	}

	@Override
	protected void refreshData() {

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backBtn:
			// A null or empty backCall just closes this page; the other branches match the simple
			// names of LoginActivity or MainActivity, and any other value does nothing.
			if (TextUtils.isEmpty(backCall)) {
				finish();
			}else if(backCall.equals(LoginActivity.class.getSimpleName())){
				AppManager.backToLogin(context);
			}else if (backCall.equals(MainActivity.class.getSimpleName())) {
				openActivity(MainActivity.class);
				finish();
			}
			break;
		}
	}

}
