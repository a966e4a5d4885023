/*
 * Parses a card-query XML reply into a CardMessage with a pull parser from XmlPullParserFactory,
 * reading the stream directly. A querycardmessage start tag creates the object; status,
 * statusdesc, mid, merref, cardtype, infotype and sign tags, matched case-insensitively, each set
 * one field, and any other tag is skipped. No signature is verified here, and the root tag must
 * precede field tags because the setters run on the object it creates.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.CardMessage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 此类是查询卡信息的结果分析器，用此类分析查询卡信息返回的结果字符串，可以得到一个CardMessage的对象。
 */
public class QueryCardParser extends ResultParser {

	/**
	 * 分析查询卡信息结果
	 *
	 * @param is 结果数据流
	 * @param charset 字符编码
	 * @return CardMessage 结果对象
	 *
	 */
	@Override
	public Object parse(InputStream is, String charset) throws Exception {
		return this.parseQueryCard(is, charset);
	}
	
	/**
	 * 分析查询卡信息结果
	 *
	 * @param is 结果数据流
	 * @param charset 字符编码
	 * @return CardMessage 结果对象
	 *
	 */
	public CardMessage parseQueryCard(InputStream is, String charset) throws Exception {
		CardMessage message = null;
		// 获取解析器
		XmlPullParser pullparser = XmlPullParserFactory.newInstance().newPullParser();
		pullparser.setInput(is, charset);
		// 读取事件
		int event = pullparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("querycardmessage".equalsIgnoreCase(pullparser.getName())) {
					message = new CardMessage();
				} else if ("status".equalsIgnoreCase(pullparser.getName())) {
					// nextText leaves the parser on this element's end tag, which the next call to
					// next steps past.
					message.setStatus(pullparser.nextText());
				} else if ("statusdesc".equalsIgnoreCase(pullparser.getName())) {
					message.setStatusdesc(pullparser.nextText());
				} else if ("mid".equalsIgnoreCase(pullparser.getName())) {
					message.setMid(pullparser.nextText());
				} else if ("merref".equalsIgnoreCase(pullparser.getName())) {
					message.setMerref(pullparser.nextText());
				} else if ("cardtype".equalsIgnoreCase(pullparser.getName())) {
					message.setCardtype(pullparser.nextText());
				} else if ("infotype".equalsIgnoreCase(pullparser.getName())) {
					message.setInfotype(pullparser.nextText());
				} else if ("sign".equalsIgnoreCase(pullparser.getName())) {
					message.setSign(pullparser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = pullparser.next();
		}
		// Null if no querycardmessage tag appeared.
		return message;
	}
}
