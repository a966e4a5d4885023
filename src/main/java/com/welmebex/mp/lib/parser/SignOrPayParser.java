/*
 * Turns a response rooted at either signmessage or paymessage into a QuickKCSignMsg or a
 * PEQuickPayMsg, choosing by the first of those roots the pull parser meets. The kind value
 * records the choice and routes every later start tag to that type's field names. The end of the
 * chosen root triggers a splice of selected fields and a PayUtil.verifySign check whose result is
 * stored on the object. The method returns that object, with Object as its static type.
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

public class SignOrPayParser extends ResultParser<Object>
{

    @Override
    public Object parse(InputStream inputStream, String charset)
            throws Exception
    {
        // obj points at the sign message and is returned only when kind ends at 2.
        Object obj = null;
        QuickKCSignMsg sign = null;
        PEQuickPayMsg pay = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // These two constants are the only root names recognized, compared without regard to case.
        final String Sign = "signmessage";
        final String Pay = "paymessage";
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(inputStream, charset);
        int elementType = xmlPullParser.getEventType();
        // State: 1 means no root yet, 2 means a signing message, 3 means a payment message. The
        // root is only looked for in state 1, so after the first root the choice is fixed for the
        // rest of the document.
        int kind = 1;
        while (elementType != XmlPullParser.END_DOCUMENT)
        {
            switch (elementType)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                // The root's start tag both sets kind and then reaches the field matching below in
                // the same pass, where its name matches no field.
                if (kind == 1)
                {
                    if (Sign.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign = new QuickKCSignMsg();
                        obj = sign;
                        kind = 2;
                    }
                    else if (Pay.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay = new PEQuickPayMsg();
                        kind = 3;
                    }
                }
                // A plain if, not else-if, so a kind set just above takes effect on this same
                // event.
                if (kind == 2)
                {
                    // Each matched field takes its text from nextText, which moves the parser onto
                    // that element's end tag.
                    if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setStatus(xmlPullParser.nextText());
                    }
                    else if ("statusdesc".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setStatusdesc(xmlPullParser.nextText());
                    }
                    else if ("mid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setMid(xmlPullParser.nextText());
                    }
                    else if ("oid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setOid(xmlPullParser.nextText());
                    }
                    else if ("cardno".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setCardno(xmlPullParser.nextText());
                    }
                    else if ("enctype".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setEnctype(xmlPullParser.nextText());
                    }
                    else if ("signstatus"
                            .equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setSignstatus(xmlPullParser.nextText());
                    }
                    else if ("signdata".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setSigndata(xmlPullParser.nextText());
                    }
                    else if ("tokenId".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        // Compared ignoring case, so the lower-case tag tokenid is accepted.
                        sign.setTokenId(xmlPullParser.nextText());
                    }
                    else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        sign.setSign(xmlPullParser.nextText());
                    }
                }
                else if (kind == 3)
                {
                    // pstring and statusdesc are read for payments but only status, mid, oid and
                    // pstatus go into the splice.
                    if ("status".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setStatus(xmlPullParser.nextText());
                    }
                    else if ("statusdesc".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setStatusDesc(xmlPullParser.nextText());
                    }
                    else if ("mid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setMid(xmlPullParser.nextText());
                    }
                    else if ("oid".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setOid(xmlPullParser.nextText());
                    }
                    else if ("pstatus".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setPStatus(xmlPullParser.nextText());
                    }
                    else if ("pstring".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setPString(xmlPullParser.nextText());
                    }
                    else if ("sign".equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        pay.setSign(xmlPullParser.nextText());
                    }
                }
                break;
            case XmlPullParser.END_TAG:
                // End tags are acted on only for the root of the current kind; field end tags pass
                // through.
                if (kind == 2)
                {
                    if (Sign.equalsIgnoreCase(xmlPullParser.getName()))
                    {

                        // The splice order is status, mid, oid, cardno, enctype, signstatus,
                        // tokenId; for example "00","M1","O1","6222","1","0","T5" join to
                        // "00M1O1622210T5". A field never present contributes the text "null".
                        String splicing = sign.getStatus() + sign.getMid()
                                + sign.getOid() + sign.getCardno()
                                + sign.getEnctype() + sign.getSignstatus()
                                + sign.getTokenId();
                        // the signature check sets the flag
                        sign.setFlag(PayUtil.verifySign(splicing, sign.getSign()));
                    }
                }
                else if (kind == 3)
                {
                    if (Pay.equalsIgnoreCase(xmlPullParser.getName()))
                    {
                        // Joined as status, mid, oid, pstatus; "01","M2","O3","0" give "01M2O30".
                        String splicing = pay.getStatus() + pay.getMid()
                                + pay.getOid() + pay.getPStatus();
                        // the signature check sets the flag
                        pay.setFlag(PayUtil.verifySign(splicing, pay.getSign()));
                    }
                }
                break;
            }
            // Advances once per pass for every event type, so the loop ends at END_DOCUMENT.
            elementType = xmlPullParser.next();
        }
        // Kind 2 returns the sign message; kind 3 returns the pay message; kind 1 returns pay,
        // which is still null.
        if (kind == 2)
        {
            return obj;
        }
        else
        {
            return pay;
        }
    }

}
