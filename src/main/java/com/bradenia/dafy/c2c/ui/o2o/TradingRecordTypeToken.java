/*
 * Subclasses Gson's TypeToken so that ArrayList<O2OTradingRecordUIBean> is kept as the target type
 * when TradingRecordCallback parses the record list.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.bean.O2OTradingRecordUIBean;

import java.util.ArrayList;

class TradingRecordTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<O2OTradingRecordUIBean>> {

	final TradingRecordCallback callback;
	
	TradingRecordTypeToken(TradingRecordCallback callback){
		this.callback = callback;
	}
}
