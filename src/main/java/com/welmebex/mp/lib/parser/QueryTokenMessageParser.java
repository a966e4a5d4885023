/*
 * Builds a TokenInfo from a querytokenmessage XML reply, with a nested Token holding the card
 * details. Tag names are matched ignoring case as pull-parser events are walked. The root tag
 * creates the TokenInfo and header fields go onto it. Card fields go onto a Token that exists only
 * once a successful status has been read, and the sign tag attaches that Token to the TokenInfo.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.Token;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryTokenMessageParser extends ResultParser {

	@Override
	public Object parse(InputStream xml, String charset) throws Exception {
		return parseQueryTokenMessage(xml, charset);
	}
	
	public com.welmebex.mp.lib.message.TokenInfo parseQueryTokenMessage(InputStream xml, String charset)throws Exception {
		com.welmebex.mp.lib.message.TokenInfo tokenInfo = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xml, charset);
		int event = parser.getEventType();
		Token token = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("querytokenmessage".equalsIgnoreCase(parser.getName())) {
					tokenInfo = new com.welmebex.mp.lib.message.TokenInfo();
				} else if ("status".equalsIgnoreCase(parser.getName())){
					String status = parser.nextText();
					tokenInfo.setStatus(status);
					// a token is only present on success
					if ("0".equals(status)) {
						// Only the exact text 0 counts as success; for 1 or an empty status no
						// Token is made, and the TokenInfo gets null at sign.
						token = new Token();
					}
				} else if ("statusdesc".equalsIgnoreCase(parser.getName())){
					tokenInfo.setStatusDesc(parser.nextText());
				} else if ("mid".equalsIgnoreCase(parser.getName())){
					tokenInfo.setMid(parser.nextText());
				} else if ("merref".equalsIgnoreCase(parser.getName())){
					tokenInfo.setMerRef(parser.nextText());
				} else if ("tokenid".equalsIgnoreCase(parser.getName())) {
					token.setTokenid(parser.nextText());
				} else if ("sign".equalsIgnoreCase(parser.getName())){
					tokenInfo.setSign(parser.nextText());
					tokenInfo.setToken(token);
				} else if ("tokentype".equalsIgnoreCase(parser.getName())){
					token.setTokentype(parser.nextText());
				} else if ("cardmask".equalsIgnoreCase(parser.getName())){
					token.setCardmask(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("sign".equals(parser.getName())) {
					tokenInfo.setToken(token);
				}
				break;
			}
			event = parser.next();
		}
		return tokenInfo;
	}
}
