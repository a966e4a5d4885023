/*
 * Reads an order-status reply into an IvrPayReturnMessage. parse hands the stream to
 * parseOrderStatus, which creates the message at the ordermessage tag and copies the text of each
 * known child tag into it. All tag names are matched without regard to case. Unknown tags are
 * skipped, and the sign text is stored without any verifySign call.
 */
package com.welmebex.mp.lib.parser;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.welmebex.mp.lib.message.IvrPayReturnMessage;

// --|订单状态xml解析
public class OrderStatusParser extends ResultParser {
	
	/**
	 * Overrides the base parse so a caller holding the base parser type gets the
	 * IvrPayReturnMessage, or null, back as Object.
	 */
	@Override
	public Object parse(InputStream is, String charsetName) throws Exception {
		return parseOrderStatus(is,charsetName);
	}


	public IvrPayReturnMessage parseOrderStatus(InputStream inputStream, String charsetName) throws Exception{

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		int event = xmlPullParser.getEventType();
		IvrPayReturnMessage message = null;

		// 1 is XmlPullParser.END_DOCUMENT, so the whole stream is read; it is left open.
		while (event != 1) {

			switch (event) {
			case XmlPullParser.START_TAG:

				if ("ordermessage".equalsIgnoreCase(xmlPullParser
						.getName())) {

					// The root tag must come before the field tags, which are set on this object;
					// a repeated root tag would replace it and drop the fields read so far.
					message = new IvrPayReturnMessage();
				}

				else if ("status".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("bankoid".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setBankOid(xmlPullParser.nextText());
				}

				else if ("orderamount"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					message.setOrderAmount(xmlPullParser.nextText());
				}

				else if ("currency".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setCurrency(xmlPullParser.nextText());
				}

				else if ("checkstatus".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setCheckStatus(xmlPullParser.nextText());
				}
				
				 else if ("pstatus".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setPStatus(xmlPullParser.nextText());
				}
				
				else if ("pstring".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setPString(xmlPullParser.nextText());
				}

				else if ("bankname"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					message.setBankName(xmlPullParser.nextText());
				}

				else if ("sign".equalsIgnoreCase(xmlPullParser
						.getName())) {

					message.setSign(xmlPullParser.nextText());
				}

				break;

			}
			event = xmlPullParser.next();

		}

		// Null when no ordermessage tag was seen.
		return message;

	}

	
}
