/*
 * Parses a create-token XML reply straight from the stream with Android's pull parser into one
 * CreateTokenMessage. The createtokenmessage start tag creates the object, and later start tags
 * fill its fields by name through an else-if chain. No signature is checked here, and the root tag
 * has to come first because the setters run on the message it creates.
 */
package com.welmebex.mp.lib.parser;

import android.util.Xml;

import com.welmebex.mp.lib.message.CreateTokenMessage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 此类是创建token的结果分析器，用此类分析创建token返回的结果字符串，可以得到一个CreateTokenMessage的对象。
 */
public class CreateTokenParser extends ResultParser {
	/**
	 * 分析创建token结果
	 *
	 * @param is 结果数据流
	 * @param charset 字符编码
	 * @return CreateTokenMessage 结果对象
	 *
	 */
	@Override
	public Object parse(InputStream is, String charset) throws Exception {
		return this.parseCreateToken(is, charset);
	}

	/**
	 * 分析创建token结果
	 *
	 * @param is 结果数据流
	 * @param charset 字符编码
	 * @return CreateTokenMessage 结果对象
	 *
	 */
	public CreateTokenMessage parseCreateToken(InputStream is, String charset) throws Exception {
		CreateTokenMessage message = null;
		// 获取解析器
		XmlPullParser pullparser = Xml.newPullParser();// 获取Android官方的解析方案
		pullparser.setInput(is, charset);// 将字符流放置到pull解析器中
		// 逐条解析内容
		int event = pullparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
	
			case XmlPullParser.START_DOCUMENT:
				break;
	
			case XmlPullParser.START_TAG:
				String tagName = pullparser.getName();
				if ("createtokenmessage".equalsIgnoreCase(tagName)) {
					message = new CreateTokenMessage();
				} else if ("status".equalsIgnoreCase(tagName)) {
					message.setStatus(pullparser.nextText());
				} else if ("statusdesc".equalsIgnoreCase(tagName)) {
					message.setStatusDesc(pullparser.nextText());
				} else if ("mid".equalsIgnoreCase(tagName)) {
					message.setMid(pullparser.nextText());
				} else if ("userid".equals(pullparser.getName())) {
					message.setUserId(pullparser.nextText());
				} else if ("merref".equalsIgnoreCase(tagName)) {
					message.setMerRef(pullparser.nextText());
				} else if ("tokenid".equalsIgnoreCase(tagName)) {
					message.setTokenId(pullparser.nextText());
				} else if ("tokentype".equalsIgnoreCase(tagName)) {
					message.setTokenType(pullparser.nextText());
				} else if ("cardmask".equalsIgnoreCase(tagName)) {
					String cardmask = pullparser.nextText();
					message.setCardMask(cardmask);
				} else if ("sign".equalsIgnoreCase(tagName)) {
					message.setSign(pullparser.nextText());
				}
				break;
	
			// End tags carry nothing needed, since nextText already consumed each field's text.
			case XmlPullParser.END_TAG:
				break;
			}
			event = pullparser.next();
		}
		// Null if the reply has no createtokenmessage tag; with several, the last one is returned.
		return message;
	}
}
