/*
 * Reads a mail-sending response fully into memory, decodes it with the given charset, logs it,
 * swaps every ampersand for @ and pull-parses the result into a SendMailMsg. A sendymessage start
 * tag creates the object, and the known children, matched ignoring case, fill it. The closing
 * sendymessage tag runs PayUtil.verifySign over status, mid, oid, cardno, mail and sendstatus
 * joined in that order, storing the result with setFlag. Returns null if no sendymessage element
 * occurs.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.util.PayUtil;

import com.welmebex.mp.lib.message.SendMailMsg;
import com.welmebex.mp.lib.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SendMailResultParser extends ResultParser {
	
	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseSendYMessage(xml, charset);
	}
	
	public SendMailMsg parseSendYMessage(InputStream inputStream, String charset)
			throws Exception {
		// Buffer for chunked reading: each read returns at most 1024 bytes, so a 2500-byte body
		// needs at least three reads, such as 1024, 1024 and 452.
		byte b[] = new byte[1024];
		int len = 0;
		StringBuffer tempStr = new StringBuffer();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		while ((len = inputStream.read(b)) != -1) {
			bytes.write(b, 0, len);
		}
		// Decoding once after all bytes are collected keeps a multibyte character that is split
		// across two chunks intact.
		tempStr.append(new String(bytes.toByteArray(), charset));
		Logger.log("CardInfoParser", tempStr.toString());
		Logger.log("CardInfoParser", tempStr.toString().replaceAll("&", "@"));
		// replaceAll treats & as a literal, so field values carry @ wherever the response had &.
		String xmlStr = tempStr.toString();
		// bare ampersands would break the XML parser
		xmlStr = xmlStr.replaceAll("&", "@");
		ByteArrayInputStream xml = new ByteArrayInputStream(xmlStr.getBytes(charset));
		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		SendMailMsg sendMailMsg = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("sendymessage".equalsIgnoreCase(parser.getName())) {
					sendMailMsg = new SendMailMsg();
				} else if ("status".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setStatus(parser.nextText());
				else if ("statusdesc".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setStatusdesc(parser.nextText());
				else if ("mid".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setMid(parser.nextText());
				else if ("oid".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setOid(parser.nextText());
				else if ("cardno".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setCardno(parser.nextText());
				else if ("mail".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setMail(parser.nextText());
				else if ("sendstatus".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setSendstatus(parser.nextText());
				else if ("sign".equalsIgnoreCase(parser.getName()))
					sendMailMsg.setSign(parser.nextText());
				break;
			case XmlPullParser.END_TAG:
				// Reached only for container end tags, because nextText consumed each child's end
				// tag. A missing field joins the string as the text null.
				if ("sendymessage".equalsIgnoreCase(parser.getName())) { 
					// the signature check sets the flag
					sendMailMsg.setFlag(PayUtil
							.verifySign(sendMailMsg.getStatus()
									+ sendMailMsg.getMid()
									+ sendMailMsg.getOid()
									+ sendMailMsg.getCardno() 
									+ sendMailMsg.getMail()
									+ sendMailMsg.getSendstatus(), sendMailMsg.getSign()));
					
				}
				break;
			}
			event = parser.next();
		}
		return sendMailMsg;
	}
}
