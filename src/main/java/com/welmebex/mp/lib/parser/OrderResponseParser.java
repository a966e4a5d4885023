/*
 * Parses an order reply into an OrderMessage, matching tag names without regard to case, so
 * ORDERMESSAGE and ordermessage are treated alike. The static parseOrderResponse creates the
 * message at the ordermessage start tag and copies the text of each known child tag into it. When
 * that tag closes, it joins status, mid, oid and servicetype and stores PayUtil.verifySign's
 * result as the flag. Unknown tags are skipped, and the class extends no base parser.
 */
package com.welmebex.mp.lib.parser;

import android.util.Log;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.welmebex.mp.lib.message.OrderMessage;
import com.welmebex.mp.lib.util.PayUtil;

public class OrderResponseParser {
	
	// --|下单接口返回的xml解析
	public static OrderMessage parseOrderResponse(
			InputStream inputStream, String charsetName) throws Exception {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		int event = xmlPullParser.getEventType();
		OrderMessage orderMessage = null;

		while (event != 1) {

			switch (event) {
			case XmlPullParser.START_TAG:

				if ("ordermessage".equalsIgnoreCase(xmlPullParser
						.getName())) {

					// ordermessage must open before its field tags, because each field is set on
					// this object.
					orderMessage = new OrderMessage();
				}

				else if ("status".equalsIgnoreCase(xmlPullParser
						.getName())) {

					orderMessage.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("mid".equalsIgnoreCase(xmlPullParser
						.getName())) {

					orderMessage.setMid(xmlPullParser.nextText());
				}

				else if ("oid".equalsIgnoreCase(xmlPullParser
						.getName())) {

					orderMessage.setOid(xmlPullParser.nextText());
				}

				else if ("orderdate"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setOrderDate(xmlPullParser.nextText());
				}

				else if ("mername"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setMerName(xmlPullParser.nextText());
				}

				else if ("merdata"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setMerData(xmlPullParser.nextText());
				}

				else if ("servicetype"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setServiceType(xmlPullParser.nextText());
				}

				else if ("orderamount"
						.equalsIgnoreCase(xmlPullParser.getName())) {

					orderMessage.setOrderAmount(xmlPullParser.nextText());
				}

				else if ("sign".equalsIgnoreCase(xmlPullParser
						.getName())) {

					orderMessage.setSign(xmlPullParser.nextText());
				}

				break;
			// The signature is checked at the closing ordermessage tag, after all of its children
			// are read, so the order of the children does not matter. Example: status "0", mid
			// "M1", oid "O9" and servicetype "01" join as "0M1O901", and an absent field joins as
			// the text null.
			case XmlPullParser.END_TAG:
				// --|报文结束时用status、mid、oid、servicetype校验签名
				if("ordermessage"
						.equalsIgnoreCase(xmlPullParser.getName())){
					Log.e("a", "aaaaaaaaaaaaa");
				String temp = orderMessage.getStatus()+orderMessage.getMid()+orderMessage.getOid()+orderMessage.getServiceType();
				orderMessage.setFlag(PayUtil.verifySign(temp, orderMessage.getSign()));

				}
				break;

			}

			 event = xmlPullParser.next();
		}

		// Null when no ordermessage tag was seen.
		return orderMessage;

	}

}
