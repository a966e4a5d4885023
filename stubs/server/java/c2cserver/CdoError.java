/*
 * Stand-in for the app's servers (see C2cServer): a format-A refusal, sent back as
 * cdoReturn{nCode, strText} with an empty cdoResponse.
 */
package c2cserver;

public class CdoError extends RuntimeException {
    /** Not logged in, or the session is gone. */
    public static final int NO_SESSION = -1;
    /** A request the server cannot read. */
    public static final int BAD_REQUEST = -2;
    /** A refusal of the business rules (unknown user, wrong password, ...). */
    public static final int REFUSED = 1;

    final int nCode;

    public CdoError(int nCode, String text) {
        super(text);
        this.nCode = nCode;
    }
}
