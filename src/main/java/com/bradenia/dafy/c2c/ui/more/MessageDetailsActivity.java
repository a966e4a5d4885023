/*
 * Shows one system message: loadData reads the message id from the intent and requests its
 * details, and registerListeners copies the title, time and content fields into the three text
 * views.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.MessageInfoBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 系统消息详情
 * 
 */
public class MessageDetailsActivity extends BaseActivity {
	private TextView titleText, timeText, contentText;
	private int messageId;
	MessageInfoBean messageInfo;
	String title, time, content;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_more_message_details);
		setTitle("消息详情");
		titleText = (TextView) this
				.findViewById(R.id.activity_more_message_details_title);
		timeText = (TextView) this
				.findViewById(R.id.activity_more_message_details_time);
		contentText = (TextView) this
				.findViewById(R.id.activity_more_message_details_content);
	}

	@Override
	protected void loadData() {
		// -1 marks a missing messageId extra; requestMessageDetails then sends nothing.
		messageId = getIntent().getIntExtra("messageId", -1);
		requestMessageDetails();
	}

	@Override
	protected void registerListeners() {
		titleText.setText(title);
		timeText.setText(time);
		// Two full-width spaces indent the first line of the content.
		contentText.setText("　　" + content);
	}

	@Override
	protected void refreshData() {
	}

	private void requestMessageDetails() {
		// Needs both the stored user info and a real message id.
		if (!isUserInfoMissing() && messageId != -1) {
			com.a.a.http.ParamMap paramMap = new com.a.a.http.ParamMap();
			paramMap.put("noticeId", messageId);
			paramMap.put("userName", C2cApp.getMobile());
			paramMap.put("verificationCode", C2cApp.getVerificationCode());
			// Request code 16 goes through sendPost; the last flag is true only once messageInfo
			// has been set.
			HttpHelper.sendPost(paramMap, "16", new MessageDetailsCallback(
					this, this, false, messageInfo != null));
		}
	}
}
