package c2cserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;

/** Format B refusals: the reply still carries a CODE the app looks up in its error messages. */
public class CodeFormatTest {

    @BeforeClass
    public static void startServer() throws Exception {
        C2cServer.start();
    }

    private static JsonObject post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + C2cServer.port() + "/sso/interface").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void badDataIsAnsweredWithTheGeneralErrorCode() throws Exception {
        JsonObject reply = post("CODE=0X0001&DATA=" + Crypto.urlEncode("bm90IDNERVM="));
        assertEquals(CodeError.BAD_REQUEST, reply.get("CODE").getAsString());
        assertFalse(reply.get("MSG").getAsString().isEmpty());
        assertEquals("", reply.get("DATA").getAsString());
    }

    @Test
    public void userDataWithoutSessionAsksForLogInAgain() throws Exception {
        JsonObject reply = post("CODE=036&DATA=" + Crypto.urlEncode(Crypto.encrypt("{\"customerId\":10001}")));
        assertEquals(CodeError.RELOGIN, reply.get("CODE").getAsString());
    }
}
