package com.bradenia.dafy.c2c.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填充：收到短信时取出其中的6位验证码，填入验证码输入框
 */
public class SmsCodeFiller extends BroadcastReceiver {
	private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

	private final Context context;
	private final EditText codeInput;
	private boolean registered;

	public SmsCodeFiller(Context context, EditText codeInput) {
		this.context = context;
		this.codeInput = codeInput;
	}

	public void register() {
		IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		context.registerReceiver(this, filter);
		registered = true;
	}

	public void unregister() {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher m = SMS_CODE.matcher(body);
		if (m.find() && codeInput.isEnabled()) {
			codeInput.setText(m.group());
			codeInput.setSelection(codeInput.getText().length());
		}
	}
}
