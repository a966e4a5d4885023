/*
 * Reads a modify-token reply from an XML stream into a ModifyTokenMessage. parse hands the stream
 * to parseModifyToken, which walks the pull-parser events, creates the message at the
 * modifytokenmessage tag and copies the text of each known child tag into it. Tag names are
 * matched case-sensitively, unknown tags are skipped, and the sign text is stored without any
 * verifySign call.
 */
package com.welmebex.mp.lib.parser;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.welmebex.mp.lib.message.ModifyTokenMessage;

// --|修改token返回的xml解析
public class ModifyTokenParser extends ResultParser {

	/**
	 * Overrides the base parse so a caller holding the base parser type gets the
	 * ModifyTokenMessage, or null, back as Object.
	 */
	@Override
	public Object parse(InputStream is, String charsetName) throws Exception {
		return parseModifyToken(is,charsetName);
	}

	public ModifyTokenMessage parseModifyToken(InputStream inputStream,
			String charsetName) throws Exception {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		int event = xmlPullParser.getEventType();
		ModifyTokenMessage modifyTokenMessage = null;

		// 1 is XmlPullParser.END_DOCUMENT, so the loop reads the whole stream; nothing here closes
		// it.
		while (event != 1) {

			switch (event) {
			case XmlPullParser.START_TAG:

				if ("modifytokenmessage".equals(xmlPullParser.getName())) {

					// The root tag must open before any field tag, because each field is set on
					// this object and a field met earlier would be set on null and throw.
					modifyTokenMessage = new ModifyTokenMessage();
				}

				else if ("status".equals(xmlPullParser.getName())) {

					modifyTokenMessage.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc".equals(xmlPullParser
						.getName())) {

					modifyTokenMessage.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("mid".equals(xmlPullParser.getName())) {

					modifyTokenMessage.setMid(xmlPullParser.nextText());
				}

				else if ("merref".equals(xmlPullParser.getName())) {

					modifyTokenMessage.setMerRef(xmlPullParser.nextText());
				}

				else if ("tokenid".equals(xmlPullParser.getName())) {

					modifyTokenMessage.setTokenId(xmlPullParser.nextText());
				}

				else if ("sign".equals(xmlPullParser.getName())) {

					modifyTokenMessage.setSign(xmlPullParser.nextText());
				}

				break;

			}

			event = xmlPullParser.next();
		}

		// Null when no modifytokenmessage tag was seen.
		return modifyTokenMessage;
	}

}
