/*
 * Parses a paymessage XML reply into a PEQuickPayMsg and flags whether its signature verifies.
 * parse forwards to parsePayMessage, which steps through pull-parser events. The opening
 * paymessage tag creates the result, and known child tags fill its fields. The closing paymessage
 * tag hands the signed fields to PayUtil.verifySign.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.util.PayUtil;

import com.welmebex.mp.lib.message.PEQuickPayMsg;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayMessageParser extends ResultParser {
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parsePayMessage(xml, charset);
	}

	public PEQuickPayMsg parsePayMessage(InputStream xml, String charset)throws Exception {
		PEQuickPayMsg payMessage = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Unlike the order parsers, tag names here match ignoring case, so PayMessage or
				// STATUS are accepted too.
				if ( "paymessage".equalsIgnoreCase(parser.getName())) {
					payMessage = new PEQuickPayMsg();
				} else if ( "status".equalsIgnoreCase(parser.getName()))
					payMessage.setStatus(parser.nextText());
				else if ("statusdesc".equalsIgnoreCase(parser.getName()))
					payMessage.setStatusDesc(parser.nextText());
				else if ("mid".equalsIgnoreCase(parser.getName()))
					payMessage.setMid(parser.nextText());
				else if ("oid".equalsIgnoreCase(parser.getName()))
					payMessage.setOid(parser.nextText());
				else if ( "pstatus".equalsIgnoreCase(parser.getName()))
					payMessage.setPStatus(parser.nextText());
				else if ( "pstring".equalsIgnoreCase(parser.getName()))
					payMessage.setPString(parser.nextText());
				else if ( "sign".equalsIgnoreCase(parser.getName())) 
					payMessage.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				// The signed text is status, mid, oid and pstatus joined without separators, so 0,
				// M1, O9 and 1 give 0M1O91; pstring and statusdesc are read but left out of it.
				if ( "paymessage".equalsIgnoreCase(parser.getName())) { 
					// the signature check sets the flag
					payMessage.setFlag(PayUtil
							.verifySign(payMessage.getStatus()
									+ payMessage.getMid() + payMessage.getOid()
									+ payMessage.getPStatus(), payMessage
									.getSign()));
				}
				break;
			}
			event = parser.next();
		}
		return payMessage;
	}
}
