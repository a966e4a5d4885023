/*
 * Reads an XML response rooted at sendymessage into an UpmpVerifySmsMsg, filling the same fields
 * as the sendmessage parser. The generic parse entry point delegates to parseSendYMessage. A
 * single pull-parser loop copies child text at start tags. At the closing root it splices status,
 * mid, oid, phone and sendstatus and checks them with PayUtil.verifySign against the sign element.
 * The flagged message is returned, or null when the root never appears.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpmpVerifySmsMsg;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 短信发送响应解析
 * 
 */
public class SendYMessageParser extends ResultParser
{


    /**
     * 生成数据模型
     * 
     * @see UpmpVerifySmsMsg
     */
    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        return parseSendYMessage(inputStream, charset);
    }

    /**
     * 解析申请结果
     * @throws XmlPullParserException
     * @throws IOException 
     */
    public UpmpVerifySmsMsg parseSendYMessage(InputStream inputStream,
            String charset) throws Exception
    {
        // msg is created only when the sendymessage root opens, so field tags have to come inside
        // it.
        UpmpVerifySmsMsg msg = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, charset);
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                // The root name must be sendymessage, case-insensitive; a sendmessage root is not
                // recognized here.
                if ("sendymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg = new UpmpVerifySmsMsg();
                }
                else if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // nextText reads the element's text and leaves the parser on the element's end
                    // tag.
                    msg.setStatus(xmlPullParser.nextText());
                }
                else if ("statusdesc".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setStatusdesc(xmlPullParser.nextText());
                }
                else if ("mid".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setMid(xmlPullParser.nextText());
                }
                else if ("oid".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setOid(xmlPullParser.nextText());
                }
                else if ("phone".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setPhone(xmlPullParser.nextText());
                }
                else if ("sendstatus".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setSendstatus(xmlPullParser.nextText());
                }
                else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setSign(xmlPullParser.nextText());
                }
                break;
            case XmlPullParser.END_TAG:
                if ("sendymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // Order is status, mid, oid, phone, sendstatus; for example
                    // "01"+"M9"+"O2"+"139"+"0" gives "01M9O21390". Any field that never appeared
                    // contributes "null".
                    String splicing = msg.getStatus() + msg.getMid() + msg.getOid()
                            + msg.getPhone()+ msg.getSendstatus();
                    // the signature check sets the flag
                    msg.setFlag(PayUtil.verifySign(splicing,msg.getSign()));
                }
                break;
            }
            // Each event, matched or not, advances the parser once.
            eventType = xmlPullParser.next();
        }
        return msg;
    }


    
}
