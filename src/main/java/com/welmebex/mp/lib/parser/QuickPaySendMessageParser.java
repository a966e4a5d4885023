/*
 * Pull-parses an SMS send response into a UpmpVerifySmsMsg, matching tag names without regard to
 * case. A sendmessage start tag creates the object, and the known children fill it through their
 * setters. The sendmessage end tag runs PayUtil.verifySign over the collected fields and stores
 * the outcome with setFlag. Returns null if no sendmessage element occurs.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.util.PayUtil;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuickPaySendMessageParser extends ResultParser {
	
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseSendMessage(xml, charset);
	}
	
	public UpmpVerifySmsMsg parseSendMessage(InputStream xml, String charset)
			throws Exception {
		UpmpVerifySmsMsg sendMessage = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// equalsIgnoreCase lets SendMessage, SENDMESSAGE and similar spellings start the
				// object too.
				if ("sendmessage".equalsIgnoreCase(parser.getName())) {
					sendMessage = new UpmpVerifySmsMsg();
				} else if ("status".equalsIgnoreCase(parser.getName()))
					sendMessage.setStatus(parser.nextText());
				else if ("statusdesc".equalsIgnoreCase(parser.getName()))
					sendMessage.setStatusdesc(parser.nextText());
				else if ("mid".equalsIgnoreCase(parser.getName()))
					sendMessage.setMid(parser.nextText());
				else if ("oid".equalsIgnoreCase(parser.getName()))
					sendMessage.setOid(parser.nextText());
				else if ("phone".equalsIgnoreCase(parser.getName()))
					sendMessage.setPhone(parser.nextText());
				else if ("sendstatus".equalsIgnoreCase(parser.getName()))
					sendMessage.setSendstatus(parser.nextText());
				else if ("sign".equalsIgnoreCase(parser.getName()))
					sendMessage.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				// Each child's end tag is consumed by nextText, so only container end tags reach
				// this branch, and verification runs after every child has been read. The string
				// is status, mid, oid, phone and sendstatus joined in that order with no
				// separator, and a missing field is concatenated as the text null.
				if ("sendmessage".equalsIgnoreCase(parser.getName())) { 
					// the signature check sets the flag
					sendMessage.setFlag(PayUtil
							.verifySign(sendMessage.getStatus() + sendMessage.getMid()
									+ sendMessage.getOid()
									+ sendMessage.getPhone()
									+ sendMessage.getSendstatus(), sendMessage
									.getSign()));
				}
				break;
			}
			event = parser.next();
		}
		return sendMessage;
	}
}
