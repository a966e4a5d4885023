/*
 * Stand-in for the app's servers (see C2cServer): the codecs both sides of the protocol share.
 * The 3DES key is the default key of the app's Base64DesCrypto (src/main/java/com/android/
 * clientengine/util), the protocol's key for both sides.
 */
package c2cserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    static final String KEY = "REPLACE_WITH_24_BYTE_KEY";

    private Crypto() {}

    /** Base64(3DES-ECB-PKCS5(text)), as the app's encryptWithDefaultKey. */
    static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inverse of encrypt; throws IllegalArgumentException when the text is no such cipher text. */
    static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a 3DES/Base64 text: " + e.getMessage());
        }
    }

    /** Lower-case hex MD5 of the platform-charset bytes, as the app's Md5Util.md5. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String urlEncode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String urlDecode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
