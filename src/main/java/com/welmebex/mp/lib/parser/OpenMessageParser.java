/*
 * Turns an XML response whose root element is openmessage into a UpopSignMsg in one pass over
 * pull-parser events. The generic parse entry point hands off to parseOpenMessage. Each recognized
 * child element copies its text into the message when it starts. When the root closes, six of
 * those fields are joined into one string and checked against the sign element with
 * PayUtil.verifySign. The outcome is stored on the message, so callers read it from the returned
 * object.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.UpopSignMsg;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 开通短信响应消息解析器
 * 
 */
public class OpenMessageParser extends ResultParser
{


    /**
     * 生成数据模型
     * 
     * @see UpopSignMsg
     */
    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        return parseOpenMessage(inputStream, charset);
    }

    /**
     * 解析申请结果
     * @throws XmlPullParserException
     * @throws IOException 
     */
    public UpopSignMsg parseOpenMessage(InputStream inputStream,
            String charset) throws Exception
    {
        // msg stays null until the openmessage start tag creates it, so field tags are expected
        // only inside that root; a document that never opens it returns null.
        UpopSignMsg msg = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        // The charset names the encoding of the stream; the parser starts positioned at
        // START_DOCUMENT.
        xmlPullParser.setInput(inputStream, charset);
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                // Every tag name here is compared with equalsIgnoreCase, so OpenMessage or STATUS
                // match as well.
                if ("openmessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg = new UpopSignMsg();
                }
                else if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // nextText returns the element's text and leaves the parser on the matching
                    // end tag, so the next() at the bottom of the loop steps past the whole
                    // element.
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
                else if ("cardno".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setCardno(xmlPullParser.nextText());
                }
                else if ("enctype".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setEnctype(xmlPullParser.nextText());
                }
                else if ("openstatus"
                        .equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setOpenstatus(xmlPullParser.nextText());
                }
                else if ("opendesc".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setOpendesc(xmlPullParser.nextText());
                }
                else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setSign(xmlPullParser.nextText());
                }
                break;
            case XmlPullParser.END_TAG:
                if ("openmessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // The splice order is status, mid, oid, cardno, enctype, openstatus, while
                    // statusdesc, opendesc and sign stay out. For example
                    // "00"+"M1"+"O1"+"6222"+"1"+"0" gives "00M1O1622210". A field that never
                    // appeared adds the text "null" through Java string concatenation. Changing
                    // the order or the set of fields changes what verifySign checks.
                    String splicing = msg.getStatus() + msg.getMid()
                            + msg.getOid() + msg.getCardno() + msg.getEnctype()
                            + msg.getOpenstatus();
                    // the signature check sets the flag
                    msg.setFlag(PayUtil.verifySign(splicing, msg.getSign()));
                }
                break;
            }
            // next() runs on every pass, including unmatched tags and text events, which moves the
            // loop on until END_DOCUMENT.
            eventType = xmlPullParser.next();
        }
        return msg;
    }

}
