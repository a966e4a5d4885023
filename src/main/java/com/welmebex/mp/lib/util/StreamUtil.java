/*
 * Two static text helpers: readAll gathers a stream's text line by line, and currencySymbol maps
 * single-digit codes to symbols.
 */
package com.welmebex.mp.lib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Helper to perform IO operations
 */
public class StreamUtil {

    /**
     * Uses the platform default charset and appends "\n" after every line, so "a\r\nb" becomes
     * "a\nb\n". The stream is not closed, and an IOException is rethrown unchecked.
     */
    public static String readAll(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = reader.readLine())!=null) {
                sb.append(line+"\n");
            };
        } catch (IOException e){
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * Codes "0" and "4" both give "¥", any other code returns null, and a null code throws
     * NullPointerException.
     */
    public static String currencySymbol(String currencycode) {
        String currencysymbol = null;
        if (currencycode.equals("0")) {
            currencysymbol = "¥";
        } else if (currencycode.equals("1")) {
            currencysymbol = "$";
        } else if (currencycode.equals("2")) {
            currencysymbol = "€";
        } else if (currencycode.equals("3")) {
            currencysymbol = "£";
        } else if (currencycode.equals("4")) {
            currencysymbol = "¥";
        } else if (currencycode.equals("5")) {
            currencysymbol = "₩";
        } else if (currencycode.equals("6")) {
            currencysymbol = "P";
        };
        return currencysymbol;
    }


}
