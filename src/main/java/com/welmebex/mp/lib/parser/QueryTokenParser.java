/*
 * Parses a token-query XML reply into a UserTokens holding a list of Token objects. Top-level tags
 * fill the UserTokens, each token element starts a new Token that later tags fill, and its end tag
 * appends it to a list shared for the whole parse; the list is attached when querytokenmessage
 * closes. Tag names are matched case-sensitively, and no signature is verified here.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.Token;
import com.welmebex.mp.lib.message.UserTokens;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * 通用查询token接口传回的结果xml需要生成的实例
 */
public class QueryTokenParser extends ResultParser {

	/**
	 * 解析xml查询token接口传回的结果
	 * @param is 查询token接口传回的结果流
	 * @param charset 编码
	 * @return 查询token接口传回的结果生成的对象实例
	 * @throws Exception 
	 */
	@Override
	public Object parse(InputStream is, String charset) throws Exception {
		return this.parseQueryToken(is, charset);
	}

	/**
	 * 解析xml查询token接口传回的结果
	 * @param in 查询token接口传回的结果流
	 * @param charset 编码
	 * @return 查询token接口传回的结果生成的对象实例
	 * @throws Exception 
	 */
	public UserTokens parseQueryToken(InputStream in, String charset) throws Exception {
		
		UserTokens userTokens = null;
		Token token = null;
		// True only between a token start and end tag; it decides whether a sign tag belongs to a
		// token.
		boolean inToken = false;
		
		//xmlpull api解析xml
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(in, charset);
		int eventType = pullParser.getEventType();
		
		//存储token的列表
		List<Token> tokens = new ArrayList<Token>();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("querytokenmessage".equals(pullParser.getName())) {
					//增加一次的xml
					userTokens = new UserTokens();
				}
				if ("status".equals(pullParser.getName())) {
					//获取状态码
					userTokens.setStatus(pullParser.nextText());
				} 
				if ("statusdesc".equals(pullParser.getName())) {
					//获取状态描述
					userTokens.setStatusdesc(pullParser.nextText());
				} 
				if ("mid".equals(pullParser.getName())) {
					//获取商户号
					userTokens.setMid(pullParser.nextText());
				} 
				if ("userid".equals(pullParser.getName())) {
					//获取用户标识
					userTokens.setUserid(pullParser.nextText());
				} 
				if ("token".equals(pullParser.getName())) {
					//增加一次的token
					token = new Token();
					inToken = true;
				} 
				// These token fields go to the most recently created Token, which still points at
				// the last token after it closes, so such tags need a token element to have opened
				// first.
				if ("tokenindex".equals(pullParser.getName())) {
					//获取token索引
					token.setTokenindex(pullParser.nextText());
				} 
				if ("tokenid".equals(pullParser.getName())) {
					//获取token号
					token.setTokenid(pullParser.nextText());
				} 
				if ("tokentype".equals(pullParser.getName())) {
					//获取token类型
					token.setTokentype(pullParser.nextText());
				} 
				if ("cardmask".equals(pullParser.getName())) {
					//获取卡号掩码
					token.setCardmask(pullParser.nextText());
				} 
				if ("verifystatus".equals(pullParser.getName())) {
					//获取认证状态
					token.setVerifystatus(pullParser.nextText());
				} 
				if ("bankname".equals(pullParser.getName())) {
					//获取银行名称
					token.setBankname(pullParser.nextText());
				} 
				// A sign tag inside a token goes to that token; a sign outside any token is not kept.
				if ("sign".equals(pullParser.getName()) && inToken) {
					//获取签名
					token.setSign(pullParser.nextText());
				}
				
				break;
			case XmlPullParser.END_TAG:
				// Tokens are appended in document order; a reply with two token elements gives a
				// list of two, and one with none gives an empty list.
				if ("token".equals(pullParser.getName())) {
					//结束一次token，token加入到列表里
					tokens.add(token);
					inToken = false;
				} 
				// Until this end tag the UserTokens has no token list set.
				if ("querytokenmessage".equals(pullParser.getName())) {
					//结束时设置token列表
					userTokens.setTokens(tokens);
				}	
				break;
			default:
				break;
			}
			eventType = pullParser.next();
		}
		// Null when no querytokenmessage tag was seen.
		return userTokens;
	}
}
