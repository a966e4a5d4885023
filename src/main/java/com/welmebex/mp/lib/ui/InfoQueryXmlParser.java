/*
 * Pull-parses an XML reply into a PEUpmpQuery and records whether its signature checks out. A
 * single pass over the events creates the object at the infoquerymessage start tag and copies the
 * text of each known child tag into it. At the matching end tag it calls PayUtil.verifySign on the
 * joined fields and stores the result as the flag.
 */
package com.welmebex.mp.lib.ui;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.welmebex.mp.lib.message.PEUpmpQuery;
import com.welmebex.mp.lib.parser.ResultParser;
import com.welmebex.mp.lib.util.PayUtil;

public class InfoQueryXmlParser extends ResultParser {
	
	@Override
	public Object parse(InputStream is, String enc) throws Exception {
		return this.parseInfoQuery(is, enc);
	}
	
	/**
	 * 解析银联商务关键信息查询返回参数
	 * @param is
	 * @param enc
	 * @return
	 * @throws Exception
	 */
	public PEUpmpQuery parseInfoQuery(InputStream is,String enc) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser pullParser = factory.newPullParser();
		PEUpmpQuery pUpmpQuery = null;
		
		// 设置需要解析的文档
		pullParser.setInput(is, enc);
		// 开始解析
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 文档开始
			case XmlPullParser.START_DOCUMENT:
				break;
			// 开始元素,内部可以放其他元素了
			case XmlPullParser.START_TAG:
				if ("infoquerymessage".equals(pullParser.getName())) {
					pUpmpQuery = new PEUpmpQuery();
				} else if ("status".equals(pullParser.getName())) {
					// nextText returns the element's text and leaves the parser on its end tag, so
					// the next() at the bottom of the loop moves past it.
					pUpmpQuery.setStatus(pullParser.nextText());// 获取节点内容
				} else if ("statusdesc".equals(pullParser.getName())) {
					pUpmpQuery.setStatusDesc(pullParser.nextText());
				} else if ("mid".equals(pullParser.getName())) {
					pUpmpQuery.setMid(pullParser.nextText());
				} else if ("oid".equals(pullParser.getName())) {
					pUpmpQuery.setOid(pullParser.nextText());
				} else if ("servicetype".equals(pullParser.getName())) {
					pUpmpQuery.setServiceType(pullParser.nextText());
				} else if ("servicedata".equals(pullParser.getName())) {
					pUpmpQuery.setServiceData(pullParser.nextText());
				} else if ("sign".equals(pullParser.getName())) {
					pUpmpQuery.setSign(pullParser.nextText());
				}
				break;
			// 结束元素
			case XmlPullParser.END_TAG:
				if ("infoquerymessage".equals(pullParser.getName())) {
					//验签
					pUpmpQuery.setFlag(PayUtil.verifySign(pUpmpQuery.getStatus()+
							pUpmpQuery.getMid()+
							pUpmpQuery.getOid()+
							pUpmpQuery.getServiceType()+
							pUpmpQuery.getServiceData(), pUpmpQuery.getSign()));
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			event = pullParser.next();
		}
		return pUpmpQuery;
	}
}
