/*
 * Turns XML replies from the order and risk-control calls into message objects. parse passes the
 * stream to parseOrderMessage. parseFullOrderMessage reads the same ordermessage layout plus many
 * billing, shipping, travel and merchant-data tags. parseFsMessage reads an fsmessage reply into a
 * FraudServiceMessage. Each method builds its own pull parser, creates the result object at the
 * root tag, fills one field per known child tag and skips all other tags. Both order methods end
 * by joining four fields and storing PayUtil.verifySign's result on the order as its flag.
 */
package com.welmebex.mp.lib.parser;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.welmebex.mp.lib.message.FraudServiceMessage;
import com.welmebex.mp.lib.message.OrderInfo;
import com.welmebex.mp.lib.util.PayUtil;

/**
 * Holds no fields, so one instance can parse any number of replies; two of its methods are static
 * and need no instance at all.
 */
public class OrderMessageParser extends ResultParser {
	
	/**
	 * Overrides the base parse so a caller holding the base parser type gets an OrderInfo, or
	 * null, back as Object.
	 */
	@Override
	public Object parse(InputStream is, String charsetName) throws Exception {

		// Delegating here means callers that go through parse also get the signature check that
		// parseOrderMessage runs after its loop.
		return parseOrderMessage(is, charsetName);
		
	}

	// --|下单接口返回的xml解析
	public OrderInfo parseOrderMessage( InputStream inputStream, String charsetName) throws Exception {

		// A new factory and parser per call keeps calls independent of one another; a null
		// charsetName lets the pull parser take the encoding from the XML declaration.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		// Right after setInput the event is START_DOCUMENT, so the first next() below is what
		// reaches the root tag.
		int event = xmlPullParser.getEventType();
		// Stays null until the root tag is seen; the null check after the loop relies on that.
		OrderInfo orderInfo = null;

		// Runs until the end of the document, so every tag in the stream is visited; the stream is
		// not closed here.
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			// Only start tags are handled; text, end tags and any other events fall through to
			// next().
			case XmlPullParser.START_TAG:
				if ("ordermessage"
						.equals(xmlPullParser.getName())) {

					// Creating the result here means ordermessage must open before any field tag,
					// since a field met earlier would be set on null and throw; a second
					// ordermessage tag would replace the object and drop the fields read so far.
					orderInfo = new OrderInfo();

				}

				else if ("status".equals(xmlPullParser.getName())) {
					// nextText() returns the element's text (empty for an empty element) and
					// leaves the parser on that element's end tag, which the next() below steps
					// past; a child element inside a field tag makes it throw.
					orderInfo.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc".equals(xmlPullParser
						.getName())) {
					orderInfo.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("mid".equals(xmlPullParser.getName())) {
					orderInfo.setMid(xmlPullParser.nextText());
				}

				else if ("oid".equals(xmlPullParser.getName())) {
					// oid is the first of the four values joined for the signature below.
					orderInfo.setOid(xmlPullParser.nextText());
				}

				else if ("orderindex".equals(xmlPullParser
						.getName())) {
					orderInfo.setOrderIndex(xmlPullParser.nextText());
				}

				else if ("pmode".equals(xmlPullParser.getName())) {
					orderInfo.setPMode(xmlPullParser.nextText());
				}

				else if ("pstatus".equals(xmlPullParser.getName())) {
					// pstatus enters the signed text, while pstring, read just below, does not.
					orderInfo.setPStatus(xmlPullParser.nextText());
				}

				else if ("pstring".equals(xmlPullParser.getName())) {
					orderInfo.setPString(xmlPullParser.nextText());
				}

				else if ("amount".equals(xmlPullParser.getName())) {
					// amount and moneytype are read as raw strings, and these exact strings are
					// what the signature check concatenates.
					orderInfo.setAmount(xmlPullParser.nextText());
				}

				else if ("moneytype"
						.equals(xmlPullParser.getName())) {
					orderInfo.setMoneyType(xmlPullParser.nextText());
				}

				else if ("isvirement".equals(xmlPullParser
						.getName())) {
					orderInfo.setIsVirement(xmlPullParser.nextText());
				}

				else if ("sign".equals(xmlPullParser.getName())) {
					// sign is only stored during the loop and checked after the whole document is
					// read, so the position of the tag inside ordermessage does not matter.
					orderInfo.setSign(xmlPullParser.nextText());
				}

				else if ("paydate".equals(xmlPullParser.getName())) {
					orderInfo.setPayDate(xmlPullParser.nextText());
				}

				else if ("merdata".equals(xmlPullParser.getName())) {
					orderInfo.setMerData(xmlPullParser.nextText());
				}

				else if ("rcvname".equals(xmlPullParser.getName())) {
					orderInfo.setRcvName(xmlPullParser.nextText());
				}

				else if ("cardno".equals(xmlPullParser.getName())) {
					orderInfo.setCardNo(xmlPullParser.nextText());
				}

				else if ("errorcode".equals(xmlPullParser.getName())) {
					orderInfo.setErrorCode(xmlPullParser.nextText());
				}

				else if ("erroraction".equals(xmlPullParser.getName())) {
					orderInfo.setErrorAction(xmlPullParser.nextText());
				}

				else if ("responsetimes".equals(xmlPullParser.getName())) {
					orderInfo.setResponseTimes(xmlPullParser.nextText());
				}

				else if ("orderimage".equals(xmlPullParser.getName())) {
					orderInfo.setOrderImage(xmlPullParser.nextText());
				}

				else if ("rcvaddr".equals(xmlPullParser.getName())) {
					orderInfo.setRcvAddr(xmlPullParser.nextText());
				}

				else if ("ordmail".equals(xmlPullParser.getName())) {
					orderInfo.setOrdMail(xmlPullParser.nextText());
				}

				else if ("idtype".equals(xmlPullParser.getName())) {
					orderInfo.setIdType(xmlPullParser.nextText());
				}

				else if ("idnumber".equals(xmlPullParser.getName())) {
					orderInfo.setIdNumber(xmlPullParser.nextText());
				}

				else if ("orderdate".equals(xmlPullParser.getName())) {
					orderInfo.setOrderDate(xmlPullParser.nextText());
				}

				else if ("mername".equals(xmlPullParser.getName())) {
					orderInfo.setMerName(xmlPullParser.nextText());
				}
				
				else if ("csk_merdate".equals(xmlPullParser.getName())) {
					orderInfo.setCskMerDate(xmlPullParser.nextText());
				}
				
				else if ("csk_gotourl".equals(xmlPullParser.getName())) {
					orderInfo.setCskGotoUrl(xmlPullParser.nextText());
				}
				else if ("csk_rcvname".equals(xmlPullParser.getName())) {
					orderInfo.setCskRcvName(xmlPullParser.nextText());
				}
				

				break;

			}
            
			// Advances one event; after a nextText() call this steps off the field's end tag.
			event = xmlPullParser.next();
			
		}
		
		// Without an ordermessage tag there is no object, and the method returns null with no
		// signature check.
		if (orderInfo == null) {
			return null;
		}
		//--|用oid、pstatus、amount、moneytype校验签名
		String temp = orderInfo.getOid()+orderInfo.getPStatus()+orderInfo.getAmount()+orderInfo.getMoneyType();
		// The signed text is oid, pstatus, amount and moneytype joined with no separator: "A1",
		// "1", "100" and "0" give "A111000". A missing tag leaves that field null, which Java
		// concatenation writes as the word null. The check's result is only stored, and the order
		// is returned either way.
		orderInfo.setFlag(PayUtil.verifySign(temp,orderInfo.getSign()));
		return orderInfo;
		
	}
	
	
    // --|下单接口返回全报文的xml解析
	public static OrderInfo parseFullOrderMessage(InputStream inputStream, String charsetName) throws Exception {

		// Static, unlike parseOrderMessage, and not reached through parse; it runs the same loop
		// over a larger set of tags.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		int event = xmlPullParser.getEventType();
		OrderInfo orderInfo = null;

		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if ("ordermessage"
						.equals(xmlPullParser.getName())) {

					// Same rule as in parseOrderMessage: ordermessage must open before any field
					// tag, and a repeated root discards the fields read so far.
					orderInfo = new OrderInfo();

				}

				else if ("status".equals(xmlPullParser.getName())) {
					orderInfo.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc".equals(xmlPullParser
						.getName())) {
					orderInfo.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("mid".equals(xmlPullParser.getName())) {
					orderInfo.setMid(xmlPullParser.nextText());
				}

				else if ("oid".equals(xmlPullParser.getName())) {
					orderInfo.setOid(xmlPullParser.nextText());
				}

				else if ("orderindex".equals(xmlPullParser
						.getName())) {
					orderInfo.setOrderIndex(xmlPullParser.nextText());
				}

				else if ("pmode".equals(xmlPullParser.getName())) {
					orderInfo.setPMode(xmlPullParser.nextText());
				}

				else if ("pstatus".equals(xmlPullParser.getName())) {
					orderInfo.setPStatus(xmlPullParser.nextText());
				}

				else if ("pstring".equals(xmlPullParser.getName())) {
					orderInfo.setPString(xmlPullParser.nextText());
				}

				else if ("amount".equals(xmlPullParser.getName())) {
					orderInfo.setAmount(xmlPullParser.nextText());
				}

				else if ("moneytype"
						.equals(xmlPullParser.getName())) {
					orderInfo.setMoneyType(xmlPullParser.nextText());
				}

				else if ("isvirement".equals(xmlPullParser
						.getName())) {
					orderInfo.setIsVirement(xmlPullParser.nextText());
				}

				else if ("sign".equals(xmlPullParser.getName())) {
					orderInfo.setSign(xmlPullParser.nextText());
				}

				else if ("paydate".equals(xmlPullParser.getName())) {
					orderInfo.setPayDate(xmlPullParser.nextText());
				}

				else if ("merdata".equals(xmlPullParser.getName())) {
					orderInfo.setMerData(xmlPullParser.nextText());
				}

				else if ("rcvname".equals(xmlPullParser.getName())) {
					orderInfo.setRcvName(xmlPullParser.nextText());
				}

				else if ("cardno".equals(xmlPullParser.getName())) {
					orderInfo.setCardNo(xmlPullParser.nextText());
				}

				else if ("errorcode".equals(xmlPullParser.getName())) {
					orderInfo.setErrorCode(xmlPullParser.nextText());
				}

				else if ("erroraction".equals(xmlPullParser.getName())) {
					orderInfo.setErrorAction(xmlPullParser.nextText());
				}

				else if ("responsetimes".equals(xmlPullParser.getName())) {
					orderInfo.setResponseTimes(xmlPullParser.nextText());
				}

				else if ("orderimage".equals(xmlPullParser.getName())) {
					orderInfo.setOrderImage(xmlPullParser.nextText());
				}

				else if ("rcvaddr".equals(xmlPullParser.getName())) {
					orderInfo.setRcvAddr(xmlPullParser.nextText());
				}

				else if ("ordmail".equals(xmlPullParser.getName())) {
					orderInfo.setOrdMail(xmlPullParser.nextText());
				}

				else if ("idtype".equals(xmlPullParser.getName())) {
					orderInfo.setIdType(xmlPullParser.nextText());
				}

				else if ("idnumber".equals(xmlPullParser.getName())) {
					orderInfo.setIdNumber(xmlPullParser.nextText());
				}

				else if ("orderdate".equals(xmlPullParser.getName())) {
					orderInfo.setOrderDate(xmlPullParser.nextText());
				}

				else if ("mername".equals(xmlPullParser.getName())) {
					orderInfo.setMerName(xmlPullParser.nextText());
				}
				
				else if ("servicetype".equals(xmlPullParser.getName())) {
					// From this tag on, the names exist only in the full reply; parseOrderMessage
					// skips them.
					orderInfo.setServiceType(xmlPullParser.nextText());
				}
				
				else if ("ordtel".equals(xmlPullParser.getName())) {
					orderInfo.setOrdTel(xmlPullParser.nextText());
				}
				
				else if ("producttype".equals(xmlPullParser.getName())) {
					orderInfo.setProductType(xmlPullParser.nextText());
				}
				
				else if ("idname".equals(xmlPullParser.getName())) {
					orderInfo.setIdName(xmlPullParser.nextText());
				}
				
				else if ("idcountry".equals(xmlPullParser.getName())) {
					orderInfo.setIdCountry(xmlPullParser.nextText());
				}
				
				else if ("idaddress".equals(xmlPullParser.getName())) {
					orderInfo.setIdAddress(xmlPullParser.nextText());
				}
				
				else if ("userref".equals(xmlPullParser.getName())) {
					orderInfo.setUserRef(xmlPullParser.nextText());
				}
				
				else if ("billstreet".equals(xmlPullParser.getName())) {
					orderInfo.setBillStreet(xmlPullParser.nextText());
				}
				
				else if ("billcity".equals(xmlPullParser.getName())) {
					orderInfo.setBillCity(xmlPullParser.nextText());
				}
				
				else if ("billstate".equals(xmlPullParser.getName())) {
					orderInfo.setBillState(xmlPullParser.nextText());
				}
				
				else if ("billpost".equals(xmlPullParser.getName())) {
					orderInfo.setBillPost(xmlPullParser.nextText());
				}
				
				else if ("billcountry".equals(xmlPullParser.getName())) {
					orderInfo.setBillCountry(xmlPullParser.nextText());
				}
				
				else if ("billphone".equals(xmlPullParser.getName())) {
					orderInfo.setBillPhone(xmlPullParser.nextText());
				}
				
				else if ("billemail".equals(xmlPullParser.getName())) {
					orderInfo.setBillEmail(xmlPullParser.nextText());
				}
				
				else if ("shipstreet".equals(xmlPullParser.getName())) {
					orderInfo.setShipStreet(xmlPullParser.nextText());
				}
				
				else if ("shipcity".equals(xmlPullParser.getName())) {
					orderInfo.setShipCity(xmlPullParser.nextText());
				}
				
				else if ("shipstate".equals(xmlPullParser.getName())) {
					orderInfo.setShipState(xmlPullParser.nextText());
				}
				
				else if ("shippost".equals(xmlPullParser.getName())) {
					orderInfo.setShipPost(xmlPullParser.nextText());
				}
				
				else if ("shipcountry".equals(xmlPullParser.getName())) {
					orderInfo.setShipCountry(xmlPullParser.nextText());
				}
				
				else if ("shipphone".equals(xmlPullParser.getName())) {
					orderInfo.setShipPhone(xmlPullParser.nextText());
				}
							
				else if ("shipemail".equals(xmlPullParser.getName())) {
					orderInfo.setShipEmail(xmlPullParser.nextText());
				}
				
				else if ("merdata1".equals(xmlPullParser.getName())) {
					// merdata1 to merdata19 are matched as exact names; plain merdata goes to
					// setMerData above, and a merdata20 tag would be skipped.
					orderInfo.setMerData1(xmlPullParser.nextText());
				}
				
				else if ("merdata2".equals(xmlPullParser.getName())) {
					orderInfo.setMerData2(xmlPullParser.nextText());
				}
				
				else if ("merdata3".equals(xmlPullParser.getName())) {
					orderInfo.setMerData3(xmlPullParser.nextText());
				}
				
				else if ("merdata4".equals(xmlPullParser.getName())) {
					orderInfo.setMerData4(xmlPullParser.nextText());
				}
				
				else if ("merdata5".equals(xmlPullParser.getName())) {
					orderInfo.setMerData5(xmlPullParser.nextText());
				}			
				
				else if ("merdata6".equals(xmlPullParser.getName())) {
					orderInfo.setMerData6(xmlPullParser.nextText());
				}
				
				else if ("merdata7".equals(xmlPullParser.getName())) {
					orderInfo.setMerData7(xmlPullParser.nextText());
				}
										
				else if ("merdata8".equals(xmlPullParser.getName())) {
					orderInfo.setMerData8(xmlPullParser.nextText());
				}
				
				else if ("merdata9".equals(xmlPullParser.getName())) {
					orderInfo.setMerData9(xmlPullParser.nextText());
				}
				
				else if ("merdata10".equals(xmlPullParser.getName())) {
					orderInfo.setMerData10(xmlPullParser.nextText());
				}
				
				else if ("merdata11".equals(xmlPullParser.getName())) {
					orderInfo.setMerData11(xmlPullParser.nextText());
				}
				
				else if ("merdata12".equals(xmlPullParser.getName())) {
					orderInfo.setMerData12(xmlPullParser.nextText());
				}
				
				else if ("merdata13".equals(xmlPullParser.getName())) {
					orderInfo.setMerData13(xmlPullParser.nextText());
				}
				
				else if ("merdata14".equals(xmlPullParser.getName())) {
					orderInfo.setMerData14(xmlPullParser.nextText());
				}
				
				else if ("merdata15".equals(xmlPullParser.getName())) {
					orderInfo.setMerData15(xmlPullParser.nextText());
				}
				
				else if ("merdata16".equals(xmlPullParser.getName())) {
					orderInfo.setMerData16(xmlPullParser.nextText());
				}
				
				else if ("merdata17".equals(xmlPullParser.getName())) {
					orderInfo.setMerData17(xmlPullParser.nextText());
				}
				
				else if ("merdata18".equals(xmlPullParser.getName())) {
					orderInfo.setMerData18(xmlPullParser.nextText());
				}
				
				else if ("merdata19".equals(xmlPullParser.getName())) {
					orderInfo.setMerData19(xmlPullParser.nextText());
				}
				
				else if ("traveltype".equals(xmlPullParser.getName())) {
					orderInfo.setTravelType(xmlPullParser.nextText());
				}
				
				else if ("travelroute".equals(xmlPullParser.getName())) {
					orderInfo.setTravelRoute(xmlPullParser.nextText());
				}
				
				else if ("traveldeparttime".equals(xmlPullParser.getName())) {
					orderInfo.setTravelDepartTime(xmlPullParser.nextText());
				}
				
				else if ("isshowmername".equals(xmlPullParser.getName())) {
					orderInfo.setIsShowMerName(xmlPullParser.nextText());
				}
				
				else if ("sitename".equals(xmlPullParser.getName())) {
					orderInfo.setSiteName(xmlPullParser.nextText());
				}
				
				else if ("rmbamount".equals(xmlPullParser.getName())) {
					orderInfo.setRmbAmount(xmlPullParser.nextText());
				}
				
				else if ("itemquantity".equals(xmlPullParser.getName())) {
					orderInfo.setItemQuantity(xmlPullParser.nextText());
				}
				
				else if ("itemunitprice".equals(xmlPullParser.getName())) {
					orderInfo.setItemUnitPrice(xmlPullParser.nextText());
				}
				
				else if ("csk_merdate".equals(xmlPullParser.getName())) {
					// The csk_ tags are also read by parseOrderMessage, so a change to them
					// belongs in both methods.
					orderInfo.setCskMerDate(xmlPullParser.nextText());
				}
				
				else if ("csk_gotourl".equals(xmlPullParser.getName())) {
					orderInfo.setCskGotoUrl(xmlPullParser.nextText());
				}
				else if ("csk_rcvname".equals(xmlPullParser.getName())) {
					orderInfo.setCskRcvName(xmlPullParser.nextText());
				}

				break;

			}
            
			// Steps to the next event, or past the end tag left by nextText().
			event = xmlPullParser.next();
			
		}
		
		// Null when no ordermessage tag was seen, exactly as in parseOrderMessage.
		if (orderInfo == null) {
			return null;
		}
		//--|用oid、pstatus、amount、moneytype校验签名
		String temp = orderInfo.getOid()+orderInfo.getPStatus()+orderInfo.getAmount()+orderInfo.getMoneyType();
		// Same four-field signature as parseOrderMessage: none of the extra tags read by this
		// method are part of the signed text.
		orderInfo.setFlag(PayUtil.verifySign(temp,orderInfo.getSign()));
		return orderInfo;
	}	
	
	
    //-- |风控服务响应报文解析
	public static FraudServiceMessage parseFsMessage(InputStream inputStream, String charsetName) throws Exception{
		
		// The same pull loop as the order methods, but the root tag is fsmessage and the result is
		// a FraudServiceMessage.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, charsetName);

		int event = xmlPullParser.getEventType();
		FraudServiceMessage fraudServiceMessage = null;

		// 1 is XmlPullParser.END_DOCUMENT, the constant the order methods use by name.
		while (event != 1) {

			switch (event) {
			case XmlPullParser.START_TAG:

				if ("fsmessage".equals(xmlPullParser.getName())) {

					// fsmessage must open before any field tag, because every field is set on this
					// object.
					fraudServiceMessage = new FraudServiceMessage();
				}

				else if ("status".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setStatus(xmlPullParser.nextText());
				}

				else if ("statusdesc".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setStatusDesc(xmlPullParser.nextText());
				}

				else if ("mid".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setMid(xmlPullParser.nextText());
				}

				else if ("fraudservice".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setFraudService(xmlPullParser.nextText());
				}

				else if ("datamodel".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setDataModel(xmlPullParser.nextText());
				}

				else if ("preauthservice".equals(xmlPullParser.getName())) {

					// Several tags here feed setters with other names: preauthservice, cbpservice,
					// clientkey, upmpbank and serviceoption go to the id-check mode, card-info
					// flag, channel, bank codes and bank-list flag. Renaming either side means
					// keeping this mapping in step.
					fraudServiceMessage.setIdCheckMode(xmlPullParser.nextText());
				}

				else if ("cbpservice".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setCardInfoFlag(xmlPullParser.nextText());
				}

				else if ("sign".equals(xmlPullParser.getName())) {

					// The sign text is stored, but unlike the order methods this method makes no
					// verifySign call.
					fraudServiceMessage.setSign(xmlPullParser.nextText());
				}

				else if ("clientkey".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setChannel(xmlPullParser.nextText());
				}
				else if ("upmpbank".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setBankCodes(xmlPullParser.nextText());
				}
				else if ("serviceoption".equals(xmlPullParser.getName())) {

					fraudServiceMessage.setBankListFlag(xmlPullParser.nextText());
				}
				
				break;

			}

			event = xmlPullParser.next();
		}

		// Null when no fsmessage tag was seen.
		return fraudServiceMessage;
	}
}
