/*
 * Reads an ordermessage XML reply into a UpopPayRetMsg, using the same tag names, ordering rules
 * and flow as OrderMessageAParser but a different result type. parse forwards to
 * parseOrderMessageB, which creates the result at the opening ordermessage tag and fills fields
 * from the text of each known child tag. Nothing is verified, and end tags are ignored.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpopPayRetMsg;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderMessageBParser extends ResultParser {
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseOrderMessageB(xml, charset);
	}
	
	public UpopPayRetMsg parseOrderMessageB(InputStream xml, String charset)
			throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		UpopPayRetMsg orderMessageB = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Matching is case-sensitive, so tags such as Status or ORDERMESSAGE are skipped
				// like unknown tags.
				if ("ordermessage".equals(parser.getName())) {
					orderMessageB = new UpopPayRetMsg();
				} else if ("status".equals(parser.getName()))
					orderMessageB.setStatus(parser.nextText());
				else if ("statusdesc".equals(parser.getName()))
					orderMessageB.setStatusdesc(parser.nextText());
				else if ("oid".equals(parser.getName()))
					orderMessageB.setOid(parser.nextText());
				else if ("orderamount".equals(parser.getName()))
					orderMessageB.setOrderamount(parser.nextText());
				else if ("currency".equals(parser.getName()))
					orderMessageB.setCurrency(parser.nextText());
				else if ("pstatus".equals(parser.getName()))
					orderMessageB.setPstatus(parser.nextText());
				else if ("pstring".equals(parser.getName()))
					orderMessageB.setPstring(parser.nextText());
				else if ("sign".equals(parser.getName()))
					orderMessageB.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parser.next();
		}
		// Null when no ordermessage tag was found; child tags that are absent leave their fields
		// unset.
		return orderMessageB;
	}
	
}
