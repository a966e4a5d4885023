/*
 * Stand-in for the app's servers (see C2cServer): one customer, seeded from data/customers.json.
 */
package c2cserver;

import com.google.gson.JsonObject;

public class Customer {
    public long customerId;
    public String mobile;
    /** Plain password of the seed; only passwordHash is kept once loaded. */
    String password;
    public String salt;
    /** md5(salt + md5(password)), the stage of the login token the server keeps. */
    public String passwordHash;
    /** Approval state as the app reads it: 1/2 credited, 3/5 under review, 4 credit info to complete. */
    public String state;
    /** Balance of the consumption account, in fen. */
    public long consumeMoney;
    public int loginTimes;
    /** The per-login token (UserBean.verificationCode), new at every log-in. */
    public String verificationCode = "";
    /** The pay password set by request 003 (plain, as the app sends it); null until set. */
    public String payPassword;
    /** The other UserBean fields (realName, lineCredit, bank fields ...), as the app's Gson reads them. */
    public JsonObject profile = new JsonObject();

    /** The UserBean JSON the app parses from 0X0001. */
    public JsonObject userBean() {
        JsonObject o = profile.deepCopy();
        o.addProperty("customerId", String.valueOf(customerId));
        o.addProperty("mobile", mobile);
        o.addProperty("userName", mobile);
        o.addProperty("state", state);
        o.addProperty("loginTimes", loginTimes);
        o.addProperty("verificationCode", verificationCode);
        return o;
    }
}
