/*
 * Stand-in for the app's servers (see C2cServer): one request as the handlers see it (query,
 * form, body, cookies, session) and the reply written back.
 */
package c2cserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public static final String SESSION_COOKIE = "JSESSIONID";

    final HttpExchange exchange;
    final Store store;
    public final String method;
    public final String path;
    /** The query as sent (the app does not URL-encode the values of its signed GETs). */
    public final String rawQuery;
    public final Map<String, String> query;
    /** The body as UTF-8 text. */
    public final String body;
    /** The form fields of a POST (URL-decoded); empty for other bodies. */
    public final Map<String, String> form;

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        rawQuery = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        query = parsePairs(rawQuery);
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = header("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parsePairs(body) : new LinkedHashMap<>();
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(Crypto.urlDecode(k), Crypto.urlDecode(v));
            } catch (IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, else a form field. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    public String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String part : h.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    /** The session the request's cookie names, or null. */
    public Store.Session session() {
        return store.session(cookie(SESSION_COOKIE));
    }

    /** The logged-in customer of the session, or null. */
    public Customer user() {
        Store.Session s = session();
        return s == null ? null : s.customer;
    }

    /** Sets the session cookie on the reply. */
    public void setSession(Store.Session session) {
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/");
    }

    /** This server's own address, for URLs it hands out (e.g. downloads). */
    public String baseUrl() {
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    void send(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
