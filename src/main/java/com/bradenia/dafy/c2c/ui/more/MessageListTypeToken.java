/*
 * Captures the generic type ArrayList of MessageBean so that Gson can parse the decrypted message
 * list; the owner field is only stored.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.google.gson.reflect.TypeToken;
import com.bradenia.dafy.c2c.bean.MessageBean;

import java.util.ArrayList;

class MessageListTypeToken extends TypeToken<ArrayList<MessageBean>> {

	final MessageHistoryResponseCallback owner;

	MessageListTypeToken(MessageHistoryResponseCallback owner) {
		this.owner = owner;
	}
}
