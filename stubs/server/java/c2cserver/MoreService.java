/*
 * Stand-in for the app's servers (see C2cServer): the More tab's requests, all format B.
 *   02  {customerId, oldPassword, newPassword, userName, verificationCode} -> "000"; old password wrong "008"
 *   001 {customerId} -> "0000", {failureTime}: an SMS code (6 digits, valid SMS_VALID_SECONDS) "sent" to the
 *       customer's mobile, i.e. put in the SMS outbox (GET .../sms/outbox?mobile= gives the last text sent)
 *   002 {customerId, smsCheckcode, cardNo} -> "0000"; no/wrong code "0007", expired "0008", ID card not the
 *       customer's "0006". A good code is used up and lets one 003 or 011 follow within VERIFIED_SECONDS.
 *   003 {customerId, payPassword, rePayPassword, userName, verificationCode} -> "0000" (after 002)
 *   009 {mobile} -> "0000", {customerId}; unknown mobile "0001"
 *   011 {customerId, newPassword, rePassword} -> "000" (after 002)
 *   031 {customerId, userName, mobile} -> "000"; not that customer's "041"
 *   019 {customerId, gestureOpen, gesturePassword, userName, verificationCode} -> "0000"
 *   15  {beginIndex, userName, verificationCode} -> "0000", [{id, title, oper_time}] 10 a page; none "888"
 *   16  {noticeId, userName, verificationCode} -> "000", {title, content, oper_time}
 *   014 {customerId, backSuggest, userName, verificationCode} -> "0000"; 10 to 100 characters, else "666"
 *   GET .../kefu/chat.jsp?cid=&uan=&k=&t= the online service page; k = last 10 of md5(uan + salt + t)
 * Messages are seeded from data/messages.json and kept per customer.
 */
package c2cserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoreService implements Routes.Area {
    static final long SMS_VALID_SECONDS = 120;
    static final long VERIFIED_SECONDS = 600;
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /** One seeded or stored message of a customer. */
    static final class Message {
        long customerId;
        int id;
        String title;
        String oper_time;
        String content;
    }

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final Store store;
    private final Random random = new Random();
    private final List<Message> messages;
    private final Map<Long, SmsCode> smsCodes = new HashMap<>();
    /** customerId -> until when a checked SMS code allows setting a password. */
    private final Map<Long, Long> verified = new HashMap<>();
    private final Map<Long, String> gesturePasswords = new HashMap<>();
    private final Map<Long, List<String>> feedback = new HashMap<>();

    public MoreService(Store store) {
        this.store = store;
        messages = store.load("messages.json", new TypeToken<List<Message>>() {}.getType());
    }

    @Override
    public void register(Routes routes) {
        routes.code("02", this::changePassword);
        routes.code("001", this::sendSmsCode);
        routes.code("002", this::checkSmsCode);
        routes.code("003", this::setPayPassword);
        routes.code("009", this::customerOfMobile);
        routes.code("011", this::resetPassword);
        routes.code("031", this::checkMobileAndUserName);
        routes.code("019", this::saveGesture);
        routes.code("15", this::messageList);
        routes.code("16", this::messageDetail);
        routes.code("014", this::feedback);
        routes.raw("GET", "/sms/outbox", r -> store.smsOutbox.get(r.param("mobile")));
        routes.raw("GET", "/kefu/chat.jsp", this::onlineService);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private Customer byId(Routes.CodeCall call, String failCode) {
        String id = call.string("customerId");
        Customer c = null;
        try {
            c = id == null ? null : store.customer(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) {
            throw new CodeError(failCode, "用户不存在");
        }
        return c;
    }

    private static boolean passwordIs(Customer c, String password) {
        return password != null && Crypto.md5(c.salt + Crypto.md5(password)).equals(c.passwordHash);
    }

    private static void checkLoginPassword(String password, String again) {
        if (password == null || password.length() < 6 || password.length() > 20 || !password.equals(again)) {
            throw new CodeError(CodeError.BAD_REQUEST, "密码长度为6至20位，且两次输入一致");
        }
    }

    /** Uses up the permission a checked SMS code gave. */
    private void useVerification(Customer c) {
        Long until = verified.remove(c.customerId);
        if (until == null || until < now()) {
            throw new CodeError("0007", "请先验证短信验证码");
        }
    }

    Object changePassword(Routes.CodeCall call) {
        Customer c = call.user();
        if (!passwordIs(c, call.string("oldPassword"))) {
            throw new CodeError("008", "原密码错误");
        }
        String newPassword = call.string("newPassword");
        checkLoginPassword(newPassword, newPassword);
        c.passwordHash = Crypto.md5(c.salt + Crypto.md5(newPassword));
        return null;
    }

    Object sendSmsCode(Routes.CodeCall call) {
        Customer c = byId(call, "0004");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(c.customerId, new SmsCode(code, now() + SMS_VALID_SECONDS * 1000));
        store.smsOutbox.put(c.mobile, "您的验证码为" + code + "，" + SMS_VALID_SECONDS / 60 + "分钟内有效，请勿泄露。");
        call.replyCode = "0000";
        JsonObject o = new JsonObject();
        o.addProperty("failureTime", SMS_VALID_SECONDS);
        return o;
    }

    Object checkSmsCode(Routes.CodeCall call) {
        Customer c = byId(call, "0007");
        String cardNo = c.profile.has("card_no") ? c.profile.get("card_no").getAsString() : "";
        if (cardNo.isEmpty() || !cardNo.equalsIgnoreCase(String.valueOf(call.string("cardNo")).trim())) {
            throw new CodeError("0006", "身份证号码与注册信息不符");
        }
        SmsCode sent = smsCodes.get(c.customerId);
        if (sent == null || !sent.code.equals(call.string("smsCheckcode"))) {
            throw new CodeError("0007", "短信验证码不正确");
        }
        if (sent.expires < now()) {
            smsCodes.remove(c.customerId);
            throw new CodeError("0008", "短信验证码已超时");
        }
        smsCodes.remove(c.customerId);
        verified.put(c.customerId, now() + VERIFIED_SECONDS * 1000);
        call.replyCode = "0000";
        return null;
    }

    Object setPayPassword(Routes.CodeCall call) {
        Customer c = call.user();
        String pay = call.string("payPassword");
        if (pay == null || !pay.matches("\\d{6}") || !pay.equals(call.string("rePayPassword"))) {
            throw new CodeError(CodeError.BAD_REQUEST, "支付密码须为两次一致的6位数字");
        }
        useVerification(c);
        c.payPassword = pay;
        c.profile.addProperty("isPayPassword", "1");
        call.replyCode = "0000";
        return null;
    }

    Object customerOfMobile(Routes.CodeCall call) {
        String mobile = call.string("mobile");
        Customer c = mobile == null ? null : store.customerByMobile(mobile.trim());
        if (c == null) {
            throw new CodeError("0001", "手机号码不存在");
        }
        call.replyCode = "0000";
        JsonObject o = new JsonObject();
        o.addProperty("customerId", String.valueOf(c.customerId));
        return o;
    }

    Object resetPassword(Routes.CodeCall call) {
        Customer c = byId(call, CodeError.BAD_REQUEST);
        String newPassword = call.string("newPassword");
        checkLoginPassword(newPassword, call.string("rePassword"));
        useVerification(c);
        c.passwordHash = Crypto.md5(c.salt + Crypto.md5(newPassword));
        return null;
    }

    Object checkMobileAndUserName(Routes.CodeCall call) {
        Customer c = byId(call, "041");
        if (!c.mobile.equals(call.string("mobile")) || !c.mobile.equals(call.string("userName"))) {
            throw new CodeError("041", "手机号码与用户名不匹配");
        }
        return null;
    }

    Object saveGesture(Routes.CodeCall call) {
        Customer c = call.user();
        String gesture = call.string("gesturePassword");
        if (gesture == null || gesture.isEmpty()) {
            throw new CodeError(CodeError.BAD_REQUEST, "手势密码为空");
        }
        gesturePasswords.put(c.customerId, gesture);
        call.replyCode = "0000";
        return null;
    }

    Object messageList(Routes.CodeCall call) {
        Customer c = call.user();
        int begin = call.data.has("beginIndex") ? call.data.get("beginIndex").getAsInt() : 0;
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m.customerId == c.customerId) {
                mine.add(m);
            }
        }
        if (begin < 0 || begin >= mine.size()) {
            throw new CodeError(CodeError.NO_RECORDS, "暂无数据");
        }
        List<JsonObject> page = new ArrayList<>();
        for (Message m : mine.subList(begin, Math.min(begin + 10, mine.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("title", m.title);
            o.addProperty("oper_time", m.oper_time);
            page.add(o);
        }
        call.replyCode = "0000";
        return page;
    }

    Object messageDetail(Routes.CodeCall call) {
        Customer c = call.user();
        String id = call.string("noticeId");
        for (Message m : messages) {
            if (m.customerId == c.customerId && String.valueOf(m.id).equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", m.title);
                o.addProperty("content", m.content);
                o.addProperty("oper_time", m.oper_time);
                return o;
            }
        }
        throw new CodeError(CodeError.BAD_REQUEST, "消息不存在");
    }

    Object feedback(Routes.CodeCall call) {
        Customer c = call.user();
        String text = call.string("backSuggest");
        if (text == null || text.trim().length() < 10 || text.trim().length() > 100) {
            throw new CodeError(CodeError.BAD_REQUEST, "反馈内容长度在10~100个字符之间");
        }
        feedback.computeIfAbsent(c.customerId, k -> new ArrayList<>()).add(text.trim());
        call.replyCode = "0000";
        return null;
    }

    Object onlineService(Request r) {
        String user = r.param("uan");
        String t = r.param("t");
        String k = r.param("k");
        String sign = user == null || t == null ? "" : Crypto.md5(user + SIGN_SALT + t).toLowerCase();
        if (k == null || sign.length() < 10 || !sign.substring(sign.length() - 10).equalsIgnoreCase(k)) {
            return "<html><body><p>签名校验失败</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>在线客服</h3><p>您好，" + user
                + "，请问有什么可以帮您？</p></body></html>";
    }
}
