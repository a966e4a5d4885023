/*
 * Validates the trimmed feedback text before submitting it. On failure it shakes the commit button
 * with a hint and refocuses the input.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.bradenia.dafy.c2c.util.ViewUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {

	final FeedbackActivity activity;
	private String lengthErrorMessage;

	FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		String content = activity.contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			// 请输入反馈内容
			ViewUtils.shakeInvalidView(activity.context, activity.commitButton,
					"请输入反馈内容");
			activity.contentInput.requestFocus();
		} else if (content.length() < 10 || content.length() > 100) {
			// 长度控制提示
			lengthErrorMessage = "反馈内容长度在10~100个字符之间";
			// Bounds are inclusive on the trimmed string: 9 characters fail, 10 and 100 pass, and
			// 101 fails.
			ViewUtils.shakeInvalidView(activity.context, activity.commitButton,
					lengthErrorMessage);
			activity.contentInput.requestFocus();
		} else {
			activity.submitFeedback(content);
		}
	}

}
