/*
 * Starts MessageDetailsActivity for one message through the adapter's context. The message's id is
 * passed as the messageId extra.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.bean.MessageBean;
import com.bradenia.dafy.c2c.ui.more.MessageDetailsActivity;

class MessageClickListener implements View.OnClickListener {
	final MessageAdapter outer;
	private final MessageBean message;

	MessageClickListener(MessageAdapter outer, MessageBean message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.context, MessageDetailsActivity.class);
		intent.putExtra("messageId",message.getId());
		outer.context.startActivity(intent);
		
	}
    
}
