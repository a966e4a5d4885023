/*
 * Turns a card-information XML reply into one CardInfo and records whether its signature checks
 * out. The whole stream is read into memory and logged, every & is swapped for @, and the text is
 * re-encoded and fed to a pull parser. A cardmessage start tag creates the CardInfo, its child
 * tags fill fields by case-insensitive name, and the cardmessage end tag sets the flag from
 * PayUtil.verifySign. The cardmessage tag must open before any field tag, since the setters run on
 * a variable that is null until then.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.util.Logger;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * 通用查询卡信息接口传回的结果xml需要生成的实例
 */
public class CardInfoParser extends ResultParser {

	/**
	 * 解析xml查询信息接口传回的结果
	 * @param is 查询信息接口传回的结果流
	 * @param charset 编码
	 * @return 查询信息接口传回的结果生成的对象实例
	 * @throws Exception 
	 */
	@Override
	public Object parse(InputStream is, String charset) throws Exception {
		// Returns the CardInfo from parseCardInfo as Object, which is how ResultParser is extended
		// here without a type argument.
		return this.parseCardInfo(is, charset);
	}
	
	/**
	 * 解析xml查询信息接口传回的结果
	 * @param in 查询信息接口传回的结果流
	 * @param charset 编码
	 * @return 查询信息接口传回的结果生成的对象实例
	 * @throws Exception 
	 */
	public CardInfo parseCardInfo(InputStream in, String charset) throws Exception {
		
		CardInfo cardinfo = null;
		
		// 先读出全部内容，把“&”替换为“@”后再解析
		byte[] buffer = new byte[1024];
		StringBuffer sb = new StringBuffer();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int len;
		// Collects all bytes before decoding, so a multi-byte character split across two 1024-byte
		// reads is still decoded whole.
		while((len = in.read(buffer)) != -1){
			bos.write(buffer, 0, len);
		}
		sb.append(new String(bos.toByteArray(), charset));
		Logger.log("CardInfoParser", sb.toString());
		Logger.log("CardInfoParser", sb.toString().replaceAll("&", "@"));
		// A bare & is not well-formed XML and would stop the pull parser, hence the swap. Every &
		// becomes @, including those starting entities, so &amp; arrives as the literal text
		// @amp;.
		String ss = sb.toString().replaceAll("&", "@");
		// Encoded with the same charset that setInput is told to expect below.
		ByteArrayInputStream iss = new ByteArrayInputStream(ss.getBytes(charset));
		
		//xmlpull api解析xml
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(iss, charset);
		int eventType = pullParser.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("cardmessage".equalsIgnoreCase(pullParser.getName())) {
					//增加一次的xml
					cardinfo = new CardInfo();
				}
				if ("status".equalsIgnoreCase(pullParser.getName())) {
					//获取状态码
					cardinfo.setStatus(pullParser.nextText());
				} 
				if ("statusdesc".equalsIgnoreCase(pullParser.getName())) {
					//获取状态描述
					cardinfo.setStatusdesc(pullParser.nextText());
				} 
				if ("mid".equalsIgnoreCase(pullParser.getName())) {
					//获取商户号
					cardinfo.setMid(pullParser.nextText());
				} 
				if ("oid".equalsIgnoreCase(pullParser.getName())) {
					//获取商户订单号
					cardinfo.setOid(pullParser.nextText());
				} 
				if ("cardno".equalsIgnoreCase(pullParser.getName())) {
					//获取卡号
					cardinfo.setCardno(pullParser.nextText());
				} 
				if ("enctype".equalsIgnoreCase(pullParser.getName())) {
					//获取编码方式
					cardinfo.setEnctype(pullParser.nextText());
				} 
				if ("cardtype".equalsIgnoreCase(pullParser.getName())) {
					//获取卡类型
					cardinfo.setCardtype(pullParser.nextText());
				} 
				// Only issuer gets @ turned back into &: a value sent as A&B reaches here as A@B
				// and is stored as A&B. Other fields keep the @, and an @ already present in the
				// issuer text also becomes &.
				if ("issuer".equalsIgnoreCase(pullParser.getName())) {
					//获取组织机构
					cardinfo.setIssuer(pullParser.nextText().replaceAll("@", "&"));
				} 
				if ("servicetype".equalsIgnoreCase(pullParser.getName())) {
					//获取服务类型
					cardinfo.setServicetype(pullParser.nextText());
				} 
				if ("servicedata".equalsIgnoreCase(pullParser.getName())) {
					//获取服务数据
					cardinfo.setServicedata(pullParser.nextText());
				} 
				if ("pmode".equalsIgnoreCase(pullParser.getName())) {
					//获取支付模式
					cardinfo.setPmode(pullParser.nextText());
				} 
				if ("openmode".equalsIgnoreCase(pullParser.getName())) {
					//获取开通方式
					cardinfo.setRemark(pullParser.nextText());
				} 
				if ("phone".equalsIgnoreCase(pullParser.getName())) {
					//获取手机号
					cardinfo.setExtraInfo(pullParser.nextText());
				} 
				if ("sign".equalsIgnoreCase(pullParser.getName())) {
					//获取签名
					cardinfo.setSign(pullParser.nextText());
				}
				
				break;
			case XmlPullParser.END_TAG:
				// The signed text is six fields joined with no separator, e.g. status 0, mid M1,
				// oid O1, cardno C1, enctype E, servicetype S gives 0M1O1C1ES; a missing field
				// adds the text null, and values are checked as parsed, with any & still as @.
				if ("cardmessage".equalsIgnoreCase(pullParser.getName())) {
					//校验签名并设置标志位
					cardinfo.setFlag(
							PayUtil.verifySign(
									cardinfo.getStatus()
									+cardinfo.getMid()
									+cardinfo.getOid()
									+cardinfo.getCardno()
									+cardinfo.getEnctype()
									+cardinfo.getServicetype()
									, cardinfo.getSign()));
				}
				break;
			default:
				break;
			}
			eventType = pullParser.next();
		}
		// Null when no cardmessage tag was seen; with several, the last one is returned.
		return cardinfo;
	}
}
