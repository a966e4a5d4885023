/*
 * Reads an ordermessage XML reply into a UpmpPayRetMsg by streaming pull-parser events. parse
 * forwards to parseOrderMessageA, where the opening ordermessage tag creates the result. Each
 * later known child tag copies its text into the matching field. The sign text is stored but not
 * checked here, and end tags are passed over.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpmpPayRetMsg;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderMessageAParser extends ResultParser {
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseOrderMessageA(xml, charset);
	}
	
	public UpmpPayRetMsg parseOrderMessageA(InputStream xml, String charset)
			throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		UpmpPayRetMsg orderMessageA = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Child fields need ordermessage to have come first, and a repeated ordermessage
				// tag starts a fresh object.
				if ("ordermessage".equals(parser.getName())) {
					orderMessageA = new UpmpPayRetMsg();
				} else if ("status".equals(parser.getName()))
					orderMessageA.setStatus(parser.nextText());
				else if ("statusdesc".equals(parser.getName()))
					orderMessageA.setStatusdesc(parser.nextText());
				else if ("oid".equals(parser.getName()))
					orderMessageA.setOid(parser.nextText());
				else if ("orderamount".equals(parser.getName()))
					orderMessageA.setOrderamount(parser.nextText());
				else if ("currency".equals(parser.getName()))
					orderMessageA.setCurrency(parser.nextText());
				else if ("pstatus".equals(parser.getName()))
					orderMessageA.setPstatus(parser.nextText());
				else if ("pstring".equals(parser.getName()))
					orderMessageA.setPstring(parser.nextText());
				else if ("sign".equals(parser.getName()))
					orderMessageA.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// nextText leaves the parser on the field's own end tag, so this step moves past that
			// tag rather than skipping a sibling.
			event = parser.next();
		}
		return orderMessageA;
	}
	
}
