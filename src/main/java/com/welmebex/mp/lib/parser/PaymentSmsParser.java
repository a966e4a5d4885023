/*
 * Reads an XML response rooted at paymentsmsmessage into a PaymentSmsMessage using one pull-parser
 * loop. The generic parse entry point delegates to parsePaymentSms. Each known child element's
 * text is copied into the matching field when its start tag is reached. Only start tags are
 * handled, so no string is spliced and no signature check is made here. The sign text is simply
 * stored with the other fields for the caller.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.util.PayUtil;

import com.welmebex.mp.lib.message.PaymentSmsMessage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 支付短信响应解析
 * 
 */
public class PaymentSmsParser extends ResultParser
{


    /**
     * 生成数据模型
     * 
     * @see PaymentSmsMessage
     */
    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        return parsePaymentSms(inputStream, charset);
    }

    /**
     * 解析申请结果
     * @throws XmlPullParserException
     * @throws IOException 
     */
    public PaymentSmsMessage parsePaymentSms(InputStream inputStream,
            String charset) throws Exception
    {
        // Remains null unless the paymentsmsmessage root opens, and that null is what the method
        // returns for a document without it.
        PaymentSmsMessage msg = null;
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
                // Every tag name is compared case-insensitively.
                if ("paymentsmsmessage".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg = new PaymentSmsMessage();
                }
                else if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // nextText returns the text and moves the parser onto the element's end tag,
                    // so the loop's next() goes past it.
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
                else if ("amount".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // amount, moneytype and tokenid are kept as the raw text from the document,
                    // with no number or format checks.
                    msg.setAmount(xmlPullParser.nextText());
                }
                else if ("moneytype".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setMoneytype(xmlPullParser.nextText());
                }
                else if ("tokenid".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    msg.setTokenid(xmlPullParser.nextText());
                }
                else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                {
                    // sign is stored as read; this parser does not compare it with any other
                    // field.
                    msg.setSign(xmlPullParser.nextText());
                }
                break;
            }
            // End tags and text fall through the switch without a case and only advance the
            // parser.
            eventType = xmlPullParser.next();
        }
        return msg;
    }




}
