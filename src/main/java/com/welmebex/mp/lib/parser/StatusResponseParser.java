/*
 * Pulls status, statusdesc and sendstatusdesc out of a response string by plain text splitting
 * rather than an XML parser, and puts them into a PEQuickBankPayMsg. readStream turns a response
 * stream into such a string line by line. extractTag does the splitting and returns null when a
 * tag is missing.
 */
package com.welmebex.mp.lib.parser;

import android.annotation.SuppressLint;

import com.welmebex.mp.lib.message.PEQuickBankPayMsg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 报文响应数据解析 获取status statusdesc sendstatusdesc
 * 
 */
public class StatusResponseParser
{
    @SuppressLint("NewApi")
    public static PEQuickBankPayMsg parseStatus(String strResult,String charset) throws Exception

    {
        // Each field is set only when extractTag finds its tag, so missing tags leave the field as
        // the new message has it.
        String status = null;
        new PEQuickBankPayMsg();
        PEQuickBankPayMsg peMsg = new PEQuickBankPayMsg();
        String responseXmlStr = strResult;
        // Splitting on "<status>" does not match "<statusdesc>", because the closing ">" must come
        // right after the name.
        if(extractTag("status", responseXmlStr)!= null)
        {
        status =extractTag("status", responseXmlStr);
        peMsg.setStatus(status);
        }
         if(extractTag("statusdesc", responseXmlStr)!= null)
        {
        String statusdesc =extractTag("statusdesc", responseXmlStr);
        peMsg.setStatusDesc(statusdesc);
        }
         
         try{
         // sendstatusdesc is set only when the tag exists and has non-empty text; an empty or
         // absent tag is stored as null.
         if(extractTag("sendstatusdesc", responseXmlStr) != null && extractTag("sendstatusdesc", responseXmlStr).length() > 0 && !extractTag("sendstatusdesc", responseXmlStr).isEmpty())
        {
        String sendstatusdesc =extractTag("sendstatusdesc", responseXmlStr);
        peMsg.setSendStatusDesc(sendstatusdesc);
        }else{peMsg.setSendStatusDesc(null);}
         }catch(Exception e){e.printStackTrace();peMsg.setSendStatusDesc(null);}
         return peMsg;
    }

    /**
     * 服务器响应报文读取
     * 
     * 
     * @param inputStream
     *            响应输入流
     * 
     * @return 按行读取的报文内容
     */
    public static String readStream(InputStream inputStream)
    {
        // InputStreamReader with no charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String readLine = null;
        try
        {
            while (((readLine = reader.readLine()) != null))
            {
                // Each line gets a "\n" appended, so the result ends with a newline and original
                // "\r\n" endings become "\n".
                response.append(readLine+"\n");
            }
        }
        catch (IOException e)
        {
            // On an IOException reading stops, and the lines read so far are still returned.
            e.printStackTrace();
        }

        return response.toString();
    }
    
    public static String extractTag(String tag, String xml)
    {
        // Splits the text after the first "<tag>" at the first "</tag>". For
        // "<a><status>00</status></a>" and tag status, the first split gives "<a>" and
        // "00</status></a>", and the second gives "00". A missing tag leaves one piece, so index 1
        // throws and null is returned. Tags with attributes do not match.
        String str = null;
        try{
        str = xml.split("<" + tag + ">")[1].split("</" + tag + ">")[0]
                .toString();
        }catch(Exception e){e.printStackTrace();return null;}
        return str;
    }

}
