/*
 * Feedback screen: the user types a suggestion, and refreshData attaches FeedbackTextWatcher to
 * the input and FeedbackSubmitClickListener to the button. submitFeedback posts the text, with the
 * stored customer id, mobile and verification code, under code 014, and FeedbackResponseCallback
 * handles the reply.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity {

	EditText contentInput;// 用户输入的内容
	Button commitButton;// 确定按钮
	TextView lengthText;// 内容长度
	/**
	 * This limit sets the counter label's starting text, 0/100.
	 */
	final int maxLength = 100;// 默认最长为100个字
	private final int minLength = 10;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		contentInput = (EditText) findViewById(R.id.df_more_feedback_content);
		commitButton = (Button) findViewById(R.id.df_more_feedback_commitBtn);
		lengthText = (TextView) findViewById(R.id.df_more_feedback_messageLength);
		lengthText.setText("0/" + maxLength);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
		commitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	/**
	 * 请求提交反馈数据
	 * 
	 * @param feedbackContent
	 */
	protected void submitFeedback(String feedbackContent) {
		logMessage("请求提交反馈数据");
		// A fresh map is built for each submission, so nothing carries over between requests.
		ParamMap parameterMap = new ParamMap();
		parameterMap.put("customerId", C2cApp.getCustomerId());
		parameterMap.put("backSuggest", feedbackContent);
		parameterMap.put("userName", C2cApp.getMobile());
		parameterMap.put("verificationCode",
                C2cApp.getVerificationCode());
		HttpHelper.sendPost(parameterMap, "014", new FeedbackResponseCallback(this,this,
				false, true));
	}

}
