/*
 * Parses a response that can hold either a signing result rooted at signmessage or a payment
 * result rooted at paymessage. The kind state variable starts at 1 and picks the message type from
 * the first matching root. After that, only the field names of that type are read, into a
 * QuickKCSignMsg or a PEQuickPayMsg. The closing root tag splices the type's fields and stores
 * PayUtil.verifySign's result on that object. The return value is the object for whichever root
 * was found; callers must check its runtime type.
 */
package com.welmebex.mp.lib.parser;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.util.PayUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 签约或支付响应解析
 * 
 */

public class SignOrPayDispatchParser extends ResultParser<Object>
{

    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        // Holds the sign message once one is found; it is what the method returns when kind is 2.
        Object dispatchObj = null;
        QuickKCSignMsg signObj = null;
        PEQuickPayMsg payObj = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Root names are case-insensitive; any other root leaves kind at 1.
        final String signTab = "signmessage";
        final String payTab = "paymessage";
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, charset);
        int elementType = xmlPullParser.getEventType();
        // kind is 1 while no root has been seen, 2 after signmessage and 3 after paymessage. Only
        // state 1 looks for a root, so the first root decides, and a later root of the other type
        // is treated like an ordinary tag.
        int kind = 1;
        while (elementType != XmlPullParser.END_DOCUMENT)
        {
            switch (elementType)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                // Kind is chosen on the root's own start tag, and the same event then falls into
                // the field checks below. The root names do not equal any field name, so no field
                // is set by it.
                if (kind == 1)
                {
                    if (signTab.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj = new QuickKCSignMsg();
                        dispatchObj = signObj;
                        kind = 2;
                    }
                    else if (payTab.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj = new PEQuickPayMsg();
                        kind = 3;
                    }
                }
                // This is a separate if rather than else, so the state change just made applies at
                // once to the current tag.
                if (kind == 2)
                {
                    // Field text is read with nextText, which leaves the parser on that element's
                    // end tag.
                    if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setStatus(xmlPullParser.nextText());
                    }
                    else if ("statusdesc".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setStatusdesc(xmlPullParser.nextText());
                    }
                    else if ("mid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setMid(xmlPullParser.nextText());
                    }
                    else if ("oid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setOid(xmlPullParser.nextText());
                    }
                    else if ("cardno".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setCardno(xmlPullParser.nextText());
                    }
                    else if ("enctype".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setEnctype(xmlPullParser.nextText());
                    }
                    else if ("signstatus"
                            .equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setSignstatus(xmlPullParser.nextText());
                    }
                    else if ("signdata".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setSigndata(xmlPullParser.nextText());
                    }
                    else if ("tokenId".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        // The name is lower-cased for comparison, so tokenId, tokenid and TOKENID
                        // all match.
                        signObj.setTokenId(xmlPullParser.nextText());
                    }
                    else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        signObj.setSign(xmlPullParser.nextText());
                    }
                }
                else if (kind == 3)
                {
                    // Payment fields include pstring, which is stored but not part of the spliced
                    // string at the end.
                    if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setStatus(xmlPullParser.nextText());
                    }
                    else if ("statusdesc".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setStatusDesc(xmlPullParser.nextText());
                    }
                    else if ("mid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setMid(xmlPullParser.nextText());
                    }
                    else if ("oid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setOid(xmlPullParser.nextText());
                    }
                    else if ("pstatus".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setPStatus(xmlPullParser.nextText());
                    }
                    else if ("pstring".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setPString(xmlPullParser.nextText());
                    }
                    else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                    	payObj.setSign(xmlPullParser.nextText());
                    }
                }
                break;
            case XmlPullParser.END_TAG:
                // Only the end tag of the chosen root triggers verification; end tags of fields
                // are ignored.
                if (kind == 2)
                {
                    if (signTab.equalsIgnoreCase(xmlPullParser.getName()))
                    {

                        // The sign splice is status, mid, oid, cardno, enctype, signstatus,
                        // tokenId. For example "00","M1","O1","6222","1","0","T5" give
                        // "00M1O162221" followed by "0T5", i.e. "00M1O1622210T5". statusdesc and
                        // signdata are excluded, and an absent field adds "null".
                        String splicing = signObj.getStatus() + signObj.getMid()
                                + signObj.getOid() + signObj.getCardno()
                                + signObj.getEnctype() + signObj.getSignstatus()
                                + signObj.getTokenId();
                        // the signature check sets the flag
                        signObj.setFlag(PayUtil.verifySign(splicing, signObj.getSign()));
                    }
                }
                else if (kind == 3)
                {
                    if (payTab.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        // The pay splice is status, mid, oid, pstatus; for example
                        // "00","M1","O1","1" give "00M1O11".
                        String splicing = payObj.getStatus() + payObj.getMid()
                                + payObj.getOid() + payObj.getPStatus();
                        // the signature check sets the flag
                        payObj.setFlag(PayUtil.verifySign(splicing, payObj.getSign()));
                    }
                }
                break;
            }
            // The parser advances once per loop pass whatever the event, so every token is visited
            // once.
            elementType = xmlPullParser.next();
        }
        // With kind 2 the sign message is returned. Otherwise payObj is returned, which is the
        // payment message for kind 3 and null for kind 1, when no known root appeared.
        if (kind == 2)
        {
            return dispatchObj;
        }
        else
        {
            return payObj;
        }
    }

}
