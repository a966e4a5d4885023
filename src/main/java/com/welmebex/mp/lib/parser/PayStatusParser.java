/*
 * Parses an XML response rooted at paymessage into a UpopPayMsg by walking pull-parser events
 * once. The generic parse entry point delegates to parsePayStatus. Child element text is copied
 * into the message at each start tag. At the closing root, status, mid, oid and pstatus are joined
 * and checked against the sign value with PayUtil.verifySign. That result is kept on the message
 * that is returned.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpopPayMsg;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 订单支付数据解析
 * 
 */
public class PayStatusParser extends ResultParser
{


    /**
     * 生成数据模型
     * 
     * @see UpopPayMsg
     */
    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        return parsePayStatus(inputStream, charset);
    }

    /**
     * 解析申请结果
     * @throws XmlPullParserException
     * @throws IOException 
     */
    public UpopPayMsg parsePayStatus(InputStream inputStream,
            String charset) throws Exception
    {
        // Stays null until the paymessage root opens; the result is null when the document has no
        // such root.
        UpopPayMsg msg = null;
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
                // The root name is matched case-insensitively, unlike the child names below.
                if ("paymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg = new UpopPayMsg();
                }
                else if ("status".equals(xmlPullParser.getName()))
                {
                    // nextText reads the element's text and leaves the parser on its end tag.
                    msg.setStatus(xmlPullParser.nextText());
                }
                else if ("statusdesc".equals(xmlPullParser.getName()))
                {
                    msg.setStatusdesc(xmlPullParser.nextText());
                }
                else if ("mid".equals(xmlPullParser.getName()))
                {
                    msg.setMid(xmlPullParser.nextText());
                }
                else if ("oid".equals(xmlPullParser.getName()))
                {
                    msg.setOid(xmlPullParser.nextText());
                }
                else if ("pstatus".equals(xmlPullParser.getName()))
                {
                    msg.setPstatus(xmlPullParser.nextText());
                }
                else if ("pstring".equals(xmlPullParser.getName()))
                {
                    msg.setPstring(xmlPullParser.nextText());
                }
                else if ("sign".equals(xmlPullParser.getName()))
                {
                    msg.setSign(xmlPullParser.nextText());
                }
                break;
            case XmlPullParser.END_TAG:
                if ("paymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // Concatenation order is status, mid, oid, pstatus; for example
                    // "00"+"M1"+"O1"+"2" gives "00M1O12". statusdesc and pstring are not included,
                    // and an absent field adds "null".
                    String splicing = msg.getStatus() + msg.getMid() + msg.getOid()
                            + msg.getPstatus();
                    // the signature check sets the flag
                    msg.setFlag(PayUtil.verifySign(splicing,msg.getSign()));
                }
                break;
            }
            eventType = xmlPullParser.next();
        }
        return msg;
    }

  

   
    
}
