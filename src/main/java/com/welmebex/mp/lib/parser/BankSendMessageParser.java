/*
 * Turns a bank sendmessage XML reply into a TnMessage and records whether its signature checks
 * out. parse only forwards to parseBankSendMessage, which walks pull-parser events to the end of
 * the document. The opening sendmessage tag creates the result, and known child tags copy their
 * text into its fields. The closing sendmessage tag then runs PayUtil.verifySign over those
 * fields.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.util.PayUtil;

import com.welmebex.mp.lib.message.TnMessage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankSendMessageParser extends ResultParser {
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseBankSendMessage(xml, charset);
	}

	public TnMessage parseBankSendMessage(InputStream xml, String charset) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		TnMessage newsvo = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Names match case-sensitively, and child fields can only be stored once
				// sendmessage has created the object.
				if ("sendmessage".equals(parser.getName())) {
					newsvo = new TnMessage();
				} else if ("status".equals(parser.getName()))
					newsvo.setStatus(parser.nextText());
				else if ("statusdesc".equals(parser.getName()))
					newsvo.setStatusdesc(parser.nextText());
				else if ("mid".equals(parser.getName()))
					newsvo.setMid(parser.nextText());
				else if ("oid".equals(parser.getName()))
					newsvo.setOid(parser.nextText());
				else if ("bankrefnumber".equals(parser.getName()))
					newsvo.setBankrefnumber(parser.nextText());
				else if ("sign".equals(parser.getName()))
					newsvo.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				// Status, mid, oid and bankrefnumber are joined in that order with no separator,
				// so 0, M1, O9 and B2 give 0M1O9B2; the result of checking that text against the
				// sign text becomes the flag.
				if ("sendmessage".equals(parser.getName())) { 
					// the signature check sets the flag
					newsvo.setFlag(PayUtil
							.verifySign(newsvo.getStatus() + newsvo.getMid()
									+ newsvo.getOid()
									+ newsvo.getBankrefnumber(), newsvo
									.getSign()));
				}
				break;
			}
			event = parser.next();
		}
		return newsvo;
	}
}
