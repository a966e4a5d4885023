/*
 * Reads an XML response rooted at paymessage into an UpmpVerifySignMsg with a single pull-parser
 * loop. The generic parse entry point delegates to parsePayOrder. Start tags of known children
 * fill the matching fields as they arrive. The closing root tag joins four of them and passes the
 * result, together with the sign value, to PayUtil.verifySign, storing the result on the message.
 * The filled message, or null when no paymessage root is found, is returned.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpmpVerifySignMsg;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 订单支付数据解析
 * 
 */
public class PayOrderParser extends ResultParser
{


    /**
     * 生成数据模型
     * 
     * @see UpmpVerifySignMsg
     */
    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        return parsePayOrder(inputStream, charset);
    }

    /**
     * 解析申请结果
     * @throws XmlPullParserException
     * @throws IOException 
     */
    public UpmpVerifySignMsg parsePayOrder(InputStream inputStream,
            String charset) throws Exception
    {
        // Created only at the paymessage start tag; a field tag that comes before that root has no
        // message to write into.
        UpmpVerifySignMsg msg = null;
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
                // Root and field names are all compared case-insensitively.
                if ("paymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg = new UpmpVerifySignMsg();
                }
                else if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // nextText consumes the element's text and stops on its end tag, so each field
                    // element is handled in a single loop pass.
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
                else if ("verifystatus".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // verifystatus, pstring, ordertime and bankorderid are stored on the message
                    // but take no part in the spliced string below.
                    msg.setVerifystatus(xmlPullParser.nextText());
                }
                else if ("pstatus".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setPstatus(xmlPullParser.nextText());
                }
                else if ("pstring".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setPstring(xmlPullParser.nextText());
                }
                else if ("ordertime".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setOrdertime(xmlPullParser.nextText());
                }
                else if ("bankorderid".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setBankorderid(xmlPullParser.nextText());
                }
                else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setSign(xmlPullParser.nextText());
                }
                break;
            case XmlPullParser.END_TAG:
                if ("paymessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // The spliced string is status, mid, oid, pstatus in that order. For example
                    // "00", "M1", "O1", "1" give "00M1O11". A field that never appeared
                    // contributes the literal text "null".
                    String splicing = msg.getStatus() + msg.getMid() + msg.getOid()
                            + msg.getPstatus();
                    // the signature check sets the flag
                    msg.setFlag(PayUtil.verifySign(splicing,msg.getSign()));
                }
                break;
            }
            // Advancing here for every event type keeps the loop moving toward END_DOCUMENT.
            eventType = xmlPullParser.next();
        }
        return msg;
    }

  

   
    
}
