/*
 * Stand-in for the app's servers (see C2cServer): the table of requests the areas register, one
 * method per wire format (core.md 1.3):
 *   A cdo(service, transaction)  GET ...?strServiceName=&strTransName=&$$CDORequest$$=<xml>, any path
 *   B code(CODE)                 POST CODE=..&DATA=Base64(3DES(json)), any path
 *   C signedGet(path)            GET with the md5 "signature" over the signed part of the query
 *   D signedPost(path, kind)     POST form carrying "sign" (D1 sorted+lower-cased with secret_key, D2 sorted)
 *   E raw(method, path)          any body, plain text reply
 * Path routes match the end of the request path, so they do not depend on the prefixes in the
 * app's AppConstants.
 */
package c2cserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {

    /** A format-A transaction: reads call.in, fills call.out, or throws CdoError. */
    public interface CdoHandler {
        void handle(CdoCall call) throws Exception;
    }

    /** A format-B request: reads call.data, returns what DATA carries (null for none), or throws CodeError. */
    public interface CodeHandler {
        Object handle(CodeCall call) throws Exception;
    }

    /** Formats C and D: returns the object written back as the JSON body. */
    public interface JsonHandler {
        Object handle(Request request) throws Exception;
    }

    /** Format E and plain routes: returns the body, a String (text) or a byte[] (a file). */
    public interface RawHandler {
        Object handle(Request request) throws Exception;
    }

    /** An area of the server: registers its handlers. */
    public interface Area {
        void register(Routes routes);
    }

    public enum Sign { D1, D2 }

    public static final class CdoCall {
        public final Request request;
        public final Cdo in;
        public final Cdo out = new Cdo();
        /** strText of cdoReturn on success. */
        public String text = "成功";
        public String info = "";

        CdoCall(Request request, Cdo in) {
            this.request = request;
            this.in = in;
        }

        /** The session's customer; a CdoError NO_SESSION when there is none. */
        public Customer user() {
            Customer c = request.user();
            if (c == null) {
                throw new CdoError(CdoError.NO_SESSION, "登录已失效，请重新登录");
            }
            return c;
        }
    }

    public static final class CodeCall {
        public final Request request;
        public final String code;
        /** The decrypted DATA. */
        public final JsonObject data;
        /** CODE of the reply on success ("000"; some requests answer "0000"). */
        public String replyCode = "000";
        public String msg = "成功";

        CodeCall(Request request, String code, JsonObject data) {
            this.request = request;
            this.code = code;
            this.data = data;
        }

        /**
         * The session's customer. Without a session, or when DATA names another user (customerId,
         * userName) or another token (verificationCode), a CodeError RELOGIN.
         */
        public Customer user() {
            Customer c = request.user();
            if (c == null) {
                throw new CodeError(CodeError.RELOGIN, "登录已失效，请重新登录");
            }
            if ((data.has("customerId") && !data.get("customerId").getAsString().equals(String.valueOf(c.customerId)))
                    || (data.has("userName") && !data.get("userName").getAsString().equals(c.mobile))
                    || (data.has("verificationCode") && !data.get("verificationCode").getAsString().equals(c.verificationCode))) {
                throw new CodeError(CodeError.RELOGIN, "登录已失效，请重新登录");
            }
            return c;
        }

        public String string(String name) {
            return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
        }
    }

    static final class PathRoute {
        final String method;
        final String suffix;
        final Object handler;
        final Object kind; // Boolean (C: signed), Sign (D) or null (E)

        PathRoute(String method, String suffix, Object kind, Object handler) {
            this.method = method;
            this.suffix = suffix;
            this.kind = kind;
            this.handler = handler;
        }
    }

    final Map<String, CdoHandler> cdo = new HashMap<>();
    final Map<String, CodeHandler> codes = new HashMap<>();
    final List<PathRoute> paths = new ArrayList<>();

    public void cdo(String service, String transaction, CdoHandler handler) {
        cdo.put(service + "." + transaction, handler);
    }

    public void code(String code, CodeHandler handler) {
        codes.put(code, handler);
    }

    /** C: a GET whose path ends with path; with signed, the signature must check (Signatures.checkSignedGet). */
    public void signedGet(String path, boolean signed, JsonHandler handler) {
        paths.add(new PathRoute("GET", path, signed, handler));
    }

    /** D: a form POST whose path ends with path, its "sign" checked as kind says. */
    public void signedPost(String path, Sign kind, JsonHandler handler) {
        paths.add(new PathRoute("POST", path, kind, handler));
    }

    /** E (and plain GETs such as downloads): method null matches any. */
    public void raw(String method, String path, RawHandler handler) {
        paths.add(new PathRoute(method, path, null, handler));
    }

    PathRoute find(Request r) {
        for (PathRoute p : paths) {
            if ((p.method == null || p.method.equals(r.method)) && r.path.endsWith(p.suffix)) {
                return p;
            }
        }
        return null;
    }
}
