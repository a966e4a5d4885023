/*
 * Stand-in for the app's servers (see C2cServer): the checks of the signed formats C and D, each
 * the mirror of how the app's HttpHelper signs.
 */
package c2cserver;

import java.util.Map;
import java.util.TreeMap;

public final class Signatures {
    private Signatures() {}

    /**
     * C: the query is signed part, "signature=md5(signed part)", then unsigned part; the signed
     * part is everything before "&signature=" as sent (not URL-encoded).
     */
    public static boolean checkSignedGet(String rawQuery) {
        int at = rawQuery.indexOf("&signature=");
        if (at < 0) {
            return false;
        }
        int from = at + "&signature=".length();
        int end = rawQuery.indexOf('&', from);
        String signature = rawQuery.substring(from, end < 0 ? rawQuery.length() : end);
        return Crypto.md5(rawQuery.substring(0, at)).equals(signature);
    }

    /**
     * D1: every field but sign, plus an empty ""="" pair, sorted by name, joined "k=v&", the last
     * "&" dropped, lower-cased, md5.
     */
    public static boolean checkD1(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        String sign = sorted.remove("sign");
        sorted.put("", "");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.setLength(sb.length() - 1);
        return sign != null && Crypto.md5(sb.toString().toLowerCase(java.util.Locale.CHINA)).equals(sign);
    }

    /** D2: every field but sign, sorted by name, joined "k=v" with "&", md5 lower-cased. */
    public static boolean checkD2(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        String sign = sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sign != null && Crypto.md5(sb.toString()).equals(sign);
    }
}
