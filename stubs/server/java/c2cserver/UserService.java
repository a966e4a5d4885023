/*
 * Stand-in for the app's servers (see C2cServer): log-in and the user's own data.
 *   A UserService.beforeLogin {nLoginType, strLoginId} -> {strSalt, strRandom, nRealLoginType}
 *   A UserService.doLogin {strLoginId, nRealLoginType, strLoginToken} -> {cdoUser{nType}, cdoCustomer{lUserId, strMobile}}
 *     with strLoginToken = md5(md5(random) + md5(salt + md5(password))), as BeforeLoginCallback builds it
 *   B 0X0001 {customerId} -> the UserBean
 *   B 036 {customerId, userName, verificationCode} -> "0000", {state}
 */
package c2cserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class UserService implements Routes.Area {
    /** Log-in by mobile number (the only log-in id the seed knows). */
    static final int LOGIN_BY_MOBILE = 2;

    private final Store store;
    /** The random handed out by beforeLogin, per log-in id; doLogin uses it once. */
    private final Map<String, String> randoms = new HashMap<>();

    public UserService(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("UserService", "beforeLogin", this::beforeLogin);
        routes.cdo("UserService", "doLogin", this::doLogin);
        routes.cdo("UserService", "queryIsLoginPwd", this::queryIsLoginPwd);
        routes.code("0X0001", this::userInfo);
        routes.code("036", this::userState);
    }

    private Customer known(String loginId) {
        Customer c = loginId == null ? null : store.customerByMobile(loginId.trim());
        if (c == null) {
            throw new CdoError(CdoError.REFUSED, "该手机号尚未注册");
        }
        return c;
    }

    void beforeLogin(Routes.CdoCall call) {
        Customer c = known(call.in.getString("strLoginId"));
        String random = Store.randomHex(8);
        randoms.put(c.mobile, random);
        call.request.setSession(store.newSession(null));
        call.out.putString("strSalt", c.salt);
        call.out.putString("strRandom", random);
        call.out.putInt("nRealLoginType", LOGIN_BY_MOBILE);
    }

    void doLogin(Routes.CdoCall call) {
        Customer c = known(call.in.getString("strLoginId"));
        String random = randoms.remove(c.mobile);
        if (random == null) {
            throw new CdoError(CdoError.REFUSED, "登录已超时，请重新登录");
        }
        String token = call.in.getString("strLoginToken");
        if (!Crypto.md5(Crypto.md5(random) + c.passwordHash).equals(token)) {
            throw new CdoError(CdoError.REFUSED, "登录密码错误");
        }
        c.loginTimes++;
        c.verificationCode = Store.randomHex(16);
        call.request.setSession(store.newSession(c));
        call.out.putCdo("cdoUser", new Cdo().putInt("nType", 0).putLong("lUserId", c.customerId));
        call.out.putCdo("cdoCustomer", new Cdo().putLong("lUserId", c.customerId).putString("strMobile", c.mobile));
        call.text = "登录成功";
    }

    /** The engine's gesture screens check the login password (sent as md5 of what was typed) of lUserId. */
    void queryIsLoginPwd(Routes.CdoCall call) {
        Customer c = store.customer(call.in.getLong("lUserId"));
        String password = call.in.getString("strPassword");
        if (c == null || password == null || !Crypto.md5(c.salt + password).equals(c.passwordHash)) {
            throw new CdoError(CdoError.REFUSED, "密码输入错误");
        }
    }

    Object userInfo(Routes.CodeCall call) {
        return call.user().userBean();
    }

    Object userState(Routes.CodeCall call) {
        Customer c = call.user();
        call.replyCode = "0000";
        JsonObject o = new JsonObject();
        o.addProperty("state", c.state);
        return o;
    }
}
