/*
 * Stand-in for the app's servers, which can't be had here: one plain Java program (JDK
 * com.sun.net.httpserver and Gson) listening on 127.0.0.1 at the port of the system property
 * c2c.server.port (default 18080), the same property the app's AppConstants.serverPort reads.
 * Its state lives in memory, seeded from the JSON files of stubs/server/data (Store).
 *
 * It speaks the app's wire formats (Routes): A CDO transactions, B the 3DES CODE/DATA form,
 * C signed GETs, D signed posts, E raw posts. Each area of the app has one class of handlers
 * (UserService, VersionService, RedPacketService ...), listed in areas() below.
 *
 * Run: main() (from the project folder, so that stubs/server/data is found); tests call start().
 */
package c2cserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public final class C2cServer {

    /** The areas of handlers, one class each. */
    static List<Routes.Area> areas(Store store) {
        // the loan ledger and the financing purchases are read by the areas of other screens too
        LoanService loans = new LoanService(store);
        FinanceService finance = new FinanceService(store);
        MyselfService myself = new MyselfService(store, loans, finance);
        return Arrays.asList(
                new UserService(store),
                new VersionService(store),
                new RedPacketService(store),
                new MoreService(store),
                new HomeService(store, loans, myself),
                loans,
                new LiveService(store),
                new O2OService(store),
                myself,
                new ShopService(store, loans),
                finance);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String CDO_TYPE = "text/xml; charset=UTF-8";
    static final String JSON_TYPE = "application/json; charset=UTF-8";
    static final String TEXT_TYPE = "text/plain; charset=UTF-8";
    static final String HTML_TYPE = "text/html; charset=UTF-8";

    private static final String STARTED = "c2c.server.started";
    private static C2cServer running;

    public final Store store;
    final Routes routes = new Routes();
    private final HttpServer server;

    C2cServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        for (Routes.Area area : areas(store)) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "c2c-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        PayGatewayHandlers.register(server, store);
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("c2c.server.port", "18080"));
    }

    /**
     * Starts the server once per JVM; later calls leave the running one. Robolectric loads this
     * class again in its sandbox, so the JVM-wide system property below tells a second copy that
     * the port is already served.
     */
    public static synchronized void start() throws IOException {
        if (running == null && System.getProperty(STARTED) == null) {
            C2cServer s = new C2cServer(port(), Store.defaultDataDir());
            s.server.start();
            running = s;
            System.setProperty(STARTED, String.valueOf(port()));
        }
    }

    /** For tests only: the state of the server this JVM runs (null before start). */
    public static Store store() {
        return running == null ? null : running.store;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("c2c stand-in server on http://127.0.0.1:" + port() + "/ (data " + Store.defaultDataDir().toAbsolutePath() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request r = new Request(exchange, store);
            synchronized (store) {
                route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            exchange.close();
        }
    }

    private void route(Request r) throws Exception {
        Routes.PathRoute p = routes.find(r);
        if (p != null) {
            routePath(r, p);
        } else if (r.param("strServiceName") != null || r.param("$$CDORequest$$") != null) {
            cdo(r);
        } else if (r.param("CODE") != null) {
            code(r);
        } else {
            r.send(404, TEXT_TYPE, "no such request: " + r.method + " " + r.path);
        }
    }

    /** A: the reply is <CDO> with cdoReturn{nCode,strText,strInfo} and cdoResponse. */
    private void cdo(Request r) throws Exception {
        int nCode = 0;
        String text;
        String info = "";
        Cdo response;
        try {
            Cdo in;
            try {
                in = Cdo.fromXml(r.param("$$CDORequest$$"));
            } catch (RuntimeException e) {
                throw new CdoError(CdoError.BAD_REQUEST, "请求数据有误");
            }
            String service = r.param("strServiceName") != null ? r.param("strServiceName") : in.getString("strServiceName");
            String trans = r.param("strTransName") != null ? r.param("strTransName") : in.getString("strTransName");
            Routes.CdoHandler handler = routes.cdo.get(service + "." + trans);
            if (handler == null) {
                throw new CdoError(CdoError.BAD_REQUEST, "未知的交易 " + service + "." + trans);
            }
            Routes.CdoCall call = new Routes.CdoCall(r, in);
            handler.handle(call);
            text = call.text;
            info = call.info;
            response = call.out;
        } catch (CdoError e) {
            nCode = e.nCode;
            text = e.getMessage();
            response = new Cdo();
        }
        r.send(200, CDO_TYPE, cdoReply(nCode, text, info, response));
    }

    static String cdoReply(int nCode, String text, String info, Cdo response) {
        Cdo ret = new Cdo().putInt("nCode", nCode).putString("strText", text).putString("strInfo", info);
        return new Cdo().putCdo("cdoReturn", ret).putCdo("cdoResponse", response).toXml();
    }

    /** B: the reply is {CODE, MSG, DATA=Base64(3DES(URL-encoded JSON))}. */
    private void code(Request r) throws Exception {
        JsonObject reply = new JsonObject();
        try {
            String code = r.param("CODE");
            JsonObject data;
            try {
                data = JsonParser.parseString(Crypto.decrypt(r.param("DATA") == null ? "" : r.param("DATA"))).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new CodeError(CodeError.BAD_REQUEST, "请求数据有误");
            }
            Routes.CodeHandler handler = routes.codes.get(code);
            if (handler == null) {
                throw new CodeError(CodeError.BAD_REQUEST, "未知的请求 " + code);
            }
            Routes.CodeCall call = new Routes.CodeCall(r, code, data);
            Object result = handler.handle(call);
            reply.addProperty("CODE", call.replyCode);
            reply.addProperty("MSG", call.msg);
            reply.addProperty("DATA", result == null ? "" : encodeData(result));
        } catch (CodeError e) {
            reply.addProperty("CODE", e.code);
            reply.addProperty("MSG", e.getMessage());
            reply.addProperty("DATA", "");
        }
        r.send(200, JSON_TYPE, GSON.toJson(reply));
    }

    /** DATA of a B reply: Base64(3DES(URLEncoder.encode(json, "UTF-8"))). */
    static String encodeData(Object result) {
        String json = result instanceof String ? (String) result : GSON.toJson(result);
        return Crypto.encrypt(Crypto.urlEncode(json));
    }

    private void routePath(Request r, Routes.PathRoute p) throws Exception {
        if (p.kind instanceof Boolean) {
            if ((Boolean) p.kind && !Signatures.checkSignedGet(r.rawQuery)) {
                JsonObject refused = new JsonObject();
                refused.addProperty("status", 0);
                refused.addProperty("message", "签名校验失败");
                r.send(200, JSON_TYPE, GSON.toJson(refused));
                return;
            }
            r.send(200, JSON_TYPE, GSON.toJson(((Routes.JsonHandler) p.handler).handle(r)));
        } else if (p.kind instanceof Routes.Sign) {
            boolean ok = p.kind == Routes.Sign.D1 ? Signatures.checkD1(r.form) : Signatures.checkD2(r.form);
            if (!ok) {
                JsonObject refused = new JsonObject();
                refused.addProperty("ret_code", "9999");
                refused.addProperty("ret_reason", "签名校验失败");
                r.send(200, JSON_TYPE, GSON.toJson(refused));
                return;
            }
            r.send(200, JSON_TYPE, GSON.toJson(((Routes.JsonHandler) p.handler).handle(r)));
        } else {
            Object body = ((Routes.RawHandler) p.handler).handle(r);
            if (body == null) {
                r.send(404, TEXT_TYPE, "not found: " + r.path);
            } else if (body instanceof byte[]) {
                r.send(200, "application/octet-stream", (byte[]) body);
            } else {
                r.send(200, r.path.endsWith(".html") ? HTML_TYPE : TEXT_TYPE, body.toString());
            }
        }
    }
}
