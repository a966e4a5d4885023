/*
 * Pull-parses an order response and returns it as a QuickPayRetMsg, or null if no ordermessage
 * element occurs. An ordermessage start tag creates the object, and the text of each known child
 * tag is copied into it through the matching setter. Tag names are matched case-sensitively, and
 * unknown tags are skipped. Unlike the two sibling parsers, no signature is checked here.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.QuickPayRetMsg;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuickPayResultParser extends ResultParser {

	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseOrderMessage(xml, charset);
	}
	
	public QuickPayRetMsg parseOrderMessage(InputStream xml, String charset)
			throws Exception {
		// A second ordermessage element would replace this object, so the last one wins.
		QuickPayRetMsg orderMessage = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// nextText leaves the parser on the child's end tag, so the next() call below
				// steps past it.
				if ("ordermessage".equals(parser.getName())) {
					orderMessage = new QuickPayRetMsg();
				} else if ("status".equals(parser.getName()))
					orderMessage.setStatus(parser.nextText());
				else if ("statusdesc".equals(parser.getName()))
					orderMessage.setStatusdesc(parser.nextText());
				else if ("oid".equals(parser.getName()))
					orderMessage.setOid(parser.nextText());
				else if ("orderamount".equals(parser.getName()))
					orderMessage.setOrderamount(parser.nextText());
				else if ("currency".equals(parser.getName()))
					orderMessage.setCurrency(parser.nextText());
				else if ("pstatus".equals(parser.getName()))
					orderMessage.setPstatus(parser.nextText());
				else if ("pstring".equals(parser.getName()))
					orderMessage.setPstring(parser.nextText());
				else if ("sign".equals(parser.getName()))
					orderMessage.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parser.next();
		}
		return orderMessage;
	}
	
}
