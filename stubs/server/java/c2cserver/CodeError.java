/*
 * Stand-in for the app's servers (see C2cServer): a format-B refusal, sent back as
 * {"CODE": code, "MSG": message, "DATA": ""}. The app shows AppConstants.errorMessages.get(CODE).
 */
package c2cserver;

public class CodeError extends RuntimeException {
    /** The request could not be read (DATA not 3DES/Base64 JSON, unknown CODE): the general error. */
    public static final String BAD_REQUEST = "666";
    /** No session, or the session's user differs from the one the request names: log in again. */
    public static final String RELOGIN = "099";
    /** Nothing to list (the list callbacks show their empty view). */
    public static final String NO_RECORDS = "888";

    final String code;

    public CodeError(String code, String message) {
        super(message);
        this.code = code;
    }
}
