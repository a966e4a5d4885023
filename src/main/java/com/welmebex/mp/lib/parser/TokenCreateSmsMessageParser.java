/*
 * Reads a tokencreatesmsmessage XML reply into a TokenCreateSmsMessage. Android's
 * Xml.newPullParser supplies the parser here instead of a factory. The root tag creates the
 * result, and the status, statusdesc, mid, merref and sign tags copy their text into it, matched
 * ignoring case. No signature check is made, and end tags are skipped.
 */
package com.welmebex.mp.lib.parser;

import android.util.Xml;

import com.welmebex.mp.lib.message.TokenCreateSmsMessage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class TokenCreateSmsMessageParser extends ResultParser {
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseTokenCreateSmsMessage(xml, charset);
	}
	
	public TokenCreateSmsMessage parseTokenCreateSmsMessage(InputStream xml, String charset)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		TokenCreateSmsMessage tokenCreateSmsMessage = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Child tags are stored only after the root tag has been seen, and the result
				// stays null if that tag never appears.
				if ("tokencreatesmsmessage".equalsIgnoreCase(parser.getName())) {
					tokenCreateSmsMessage = new TokenCreateSmsMessage();
				} else if ("status".equalsIgnoreCase(parser.getName()))
					tokenCreateSmsMessage.setStatus(parser.nextText());
				else if ("statusdesc".equalsIgnoreCase(parser.getName()))
					tokenCreateSmsMessage.setStatusdesc(parser.nextText());
				else if ("mid".equalsIgnoreCase(parser.getName()))
					tokenCreateSmsMessage.setMid(parser.nextText());
				else if ("merref".equalsIgnoreCase(parser.getName()))
					tokenCreateSmsMessage.setMerref(parser.nextText());
				else if ("sign".equalsIgnoreCase(parser.getName()))
					tokenCreateSmsMessage.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parser.next();
		}
		return tokenCreateSmsMessage;
	}
}
