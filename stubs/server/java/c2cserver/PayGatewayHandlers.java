// Stand-in for the card-payment gateway the payment SDK (com.welmebex.mp) talks to. It answers
// the SDK's .jsp form posts in the GBK XML (or key=value lines) its parsers read, signs replies
// with the test key whose certificate ships as assets/TestPayeasePublic.der, and answers every
// payment as unpaid. Only tests mark an order paid (markPaid).
package c2cserver;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayGatewayHandlers {
    static final String KEY_FILE = "stubs/server/data/pay-gateway-key.der";
    /** Orders (mid + "/" + oid) that tests have marked paid. */
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** SMS codes sent, by mid + "/" + oid. */
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Amount of each submitted order. */
    private static final Map<String, String> amounts = new ConcurrentHashMap<>();
    /** Merchants' risk data model (seed pay-gateway.json): 1 asks the payer's bill address (the billing form); others 0. */
    private static Map<String, String> dataModels;
    /** The server's state; its SMS outbox gets each text the gateway sends. */
    private static Store store;
    private static final SecureRandom random = new SecureRandom();
    private static PrivateKey key;

    /** For tests only: the gateway reports this order paid from now on. */
    public static void markPaid(String mid, String oid) {
        paid.add(mid + "/" + oid);
    }

    /** Whether the gateway reports the order paid (the app's servers ask it before crediting a purchase). */
    static boolean isPaid(String mid, String oid) {
        return paid.contains(mid + "/" + oid);
    }

    /** Texts a new code for the order to the phone: the SMS outbox (GET /sms/outbox?mobile=) gets it. */
    static void sendSmsCode(String mid, String oid, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mid + "/" + oid, code);
        store.smsOutbox.put(phone, "您的支付验证码为" + code + "，请勿泄露。");
    }

    public static void register(HttpServer server, Store store) {
        PayGatewayHandlers.store = store;
        dataModels = store.<Map<String, Map<String, String>>>load("pay-gateway.json",
                new TypeToken<Map<String, Map<String, String>>>() {}.getType()).get("dataModels");
        server.createContext("/merchant/ack/mer_fraudservice_list.jsp", ex -> reply(ex, fraudList(form(ex))));
        server.createContext("/merchant/order/order_ack_oid_list.jsp", ex -> reply(ex, orderAck(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_direct.jsp", ex -> reply(ex, direct(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_card_query.jsp", ex -> reply(ex, cardQuery(form(ex))));
        server.createContext("/customer/i18n/i18n_pay_direct.jsp", ex -> reply(ex, i18nPay(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_pay_send.jsp", ex -> reply(ex, smsSend(form(ex), "sendmessage")));
        server.createContext("/customer/gb/pay_mobile_payment_upmp_send.jsp", ex -> reply(ex, smsSend(form(ex), "sendymessage")));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_pay.jsp", ex -> reply(ex, quickPay(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_upmp_pay.jsp", ex -> reply(ex, upmpPay(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_pay_mailsend.jsp", ex -> reply(ex, mailSend(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_upop_open.jsp", ex -> reply(ex, upopOpen(form(ex))));
        registerSign(server);
        // the quick-pay benefits page the card screen's agreement links to (PayConstants.PROMO_URL)
        server.createContext("/views.do", ex -> reply(ex, "<html><head><meta charset=\"GBK\"></head><body><h1>快捷支付</h1></body></html>\n"));
    }

    static String fraudList(Map<String, String> f) {
        // datamodel 0: every service type the order names is allowed; upmpbank lists the banks.
        return xml("fsmessage", "status", "0", "statusdesc", "", "mid", f.get("v_mid"), "fraudservice", "0",
                "datamodel", dataModels.getOrDefault(f.get("v_mid"), "0"), "preauthservice", "0", "cbpservice", "0", "sign", "",
                "clientkey", f.get("v_mid"), "upmpbank", "UMS", "serviceoption", "0");
    }

    static String direct(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid");
        String expected = hmacMd5(f.get("v_moneytype") + f.get("v_ymd") + f.get("v_amount") + f.get("v_rcvname")
                + oid + mid + f.get("v_url"), "test");
        String status = expected.equals(f.get("v_md5info")) ? "0" : "1";
        if ("0".equals(status)) {
            amounts.put(mid + "/" + oid, f.get("v_amount"));
        }
        String servicetype = "789";
        return xml("ordermessage", "status", status, "statusdesc", "0".equals(status) ? "" : "md5info error",
                "mid", mid, "oid", oid, "orderdate", f.get("v_ymd"), "mername", "Test merchant", "merdata", "",
                "servicetype", servicetype, "orderamount", f.get("v_amount"),
                "sign", sign(status + mid + oid + servicetype));
    }

    static String orderAck(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid");
        boolean macOk = md5(mid + oid).equals(f.get("v_mac"));
        String amount = amounts.getOrDefault(mid + "/" + oid, "0.01");
        String pstatus = paid.contains(mid + "/" + oid) ? "1" : "0";
        return xml("ordermessage", "status", macOk ? "0" : "1", "statusdesc", !macOk ? "mac error" : "1".equals(pstatus) ? "" : "unpaid",
                "mid", mid, "oid", oid, "pstatus", pstatus, "pstring", "1".equals(pstatus) ? "paid" : "unpaid",
                "amount", amount, "moneytype", "0", "servicetype", "789", "mername", "Test merchant",
                "isshowmername", "1", "sitename", "Test site", "idtype", "01", "idname", "Test",
                "idnumber", "110101199001010011", "ordtel", "13800000000",
                "sign", sign(oid + pstatus + amount + "0"));
    }

    static String cardQuery(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno");
        boolean ok = cardno != null && cardno.matches("\\d{16,19}")
                && md5(mid + oid + cardno + "0").equals(f.get("v_mac"));
        // Cards starting with 4 or 5 are foreign cards (service 1); others quick pay (service 7).
        String servicetype = !ok ? "" : cardno.startsWith("4") || cardno.startsWith("5") ? "1" : "7";
        String signData = ok ? signServiceData(cardno) : null;
        String status = ok ? "0" : "1";
        String cardtype = ok ? "21" : "", servicedata = signData != null ? signData : "KC=MN|ZF=MN|KT=1|CT=0|BV=";
        // UnionPay cards (service 6): 30... a UMS debit card (card type 14, verify and pay);
        // 31... a credit card whose verification is done (KT=1, UPMP pay).
        if (ok && cardno.startsWith("30")) {
            servicetype = "6";
            cardtype = "14";
            servicedata = "KC=MN,CP|ZF=MN|KT=0";
        } else if (ok && cardno.startsWith("31")) {
            servicetype = "6";
            servicedata = "KC=MN|ZF=MN,MP|KT=1";
        }
        return xml("cardmessage", "status", status, "statusdesc", ok ? "" : "卡号错误", "mid", mid, "oid", oid,
                "cardno", cardno, "enctype", "0", "cardtype", cardtype, "issuer", "Test bank",
                "servicetype", servicetype, "servicedata", servicedata, "pmode", "1",
                "openmode", "1", "phone", "", "sign", sign(status + mid + oid + cardno + "0" + servicetype));
    }

    static String i18nPay(Map<String, String> f) {
        String oid = f.get("v_oid"), mid = f.get("v_mid");
        String amount = f.get("v_amount"), moneytype = f.get("v_moneytype");
        String pstatus = paid.contains(mid + "/" + oid) ? "20" : "30";
        return "v_status=0\nv_statusdesc=\nv_oid=" + oid + "\nv_pmode=" + f.get("v_pmode") + "\nv_pstatus=" + pstatus
                + "\nv_pstring=" + ("20".equals(pstatus) ? "paid" : "unpaid") + "\nv_amount=" + amount
                + "\nv_moneytype=" + moneytype + "\nv_sign=" + sign(oid + pstatus + amount + moneytype) + "\n";
    }

    static String smsSend(Map<String, String> f, String root) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), phone = f.get("v_phone");
        boolean ok = phone != null && phone.matches("1\\d{10}") && md5(mid + oid + phone).equals(f.get("v_mac"));
        if (ok) {
            sendSmsCode(mid, oid, phone);
        }
        String status = ok ? "0" : "1";
        String sendstatus = ok ? "0" : "1";
        return xml(root, "status", status, "statusdesc", ok ? "" : "phone error", "mid", mid, "oid", oid,
                "phone", phone, "sendstatus", sendstatus, "sign", sign(status + mid + oid + phone + sendstatus));
    }

    static String quickPay(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid");
        String code = smsCodes.get(mid + "/" + oid);
        boolean ok = code != null && code.equals(f.get("v_smscode"));
        String status = ok ? "0" : "1";
        String pstatus = !ok ? "" : paid.contains(mid + "/" + oid) ? "20" : "30";
        return xml("paymessage", "status", status, "statusdesc", ok ? "" : "短信验证码错误", "mid", mid, "oid", oid,
                "pstatus", pstatus, "pstring", "20".equals(pstatus) ? "paid" : "unpaid",
                "sign", sign(status + mid + oid + pstatus));
    }

    // UnionPay UMS pay, the e-mail receipt and the UPOP card opening.
    /** Receipt addresses mailed, by mid + "/" + oid. */
    private static final Map<String, String> mails = new ConcurrentHashMap<>();

    /** For tests only: the address the order's receipt was last mailed to. */
    public static String sentMail(String mid, String oid) {
        return mails.get(mid + "/" + oid);
    }

    static String upmpPay(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), smscode = f.get("v_smscode");
        boolean macOk = md5(mid + oid + f.get("v_cardno") + f.get("v_enctype") + smscode).equals(f.get("v_mac"));
        String code = smsCodes.get(mid + "/" + oid);
        boolean ok = macOk && code != null && code.equals(smscode);
        String status = ok ? "0" : "1";
        // The bank confirms a UMS payment (a 30... card) later: unless paid, the answer is "1"
        // (pending) and the order query then tells the outcome; a UPMP pay answers at once.
        String pstatus = !ok ? "" : paid.contains(mid + "/" + oid) ? "20" : String.valueOf(f.get("v_cardno")).startsWith("30") ? "1" : "30";
        return xml("paymessage", "status", status, "statusdesc", ok ? "" : macOk ? "短信验证码错误" : "mac error",
                "mid", mid, "oid", oid, "pstatus", pstatus, "pstring", "20".equals(pstatus) ? "paid" : "unpaid",
                "sign", sign(status + mid + oid + pstatus));
    }

    static String mailSend(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno"), mail = f.get("v_mail");
        boolean macOk = md5(mid + oid + cardno + mail).equals(f.get("v_mac"));
        boolean sent = macOk && mail != null && mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (sent) {
            mails.put(mid + "/" + oid, mail);
        }
        String status = macOk ? "0" : "1";
        String sendstatus = sent ? "0" : "1";
        return xml("sendymessage", "status", status, "statusdesc", macOk ? "" : "mac error", "mid", mid, "oid", oid,
                "cardno", cardno, "mail", mail, "sendstatus", sendstatus,
                "sign", sign(status + mid + oid + cardno + mail + sendstatus));
    }

    static String upopOpen(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno"), enctype = f.get("v_enctype");
        boolean macOk = md5(mid + oid + cardno + enctype).equals(f.get("v_mac"));
        boolean complete = String.valueOf(f.get("v_phone")).matches("1\\d{10}")
                && String.valueOf(f.get("v_card_cvv2")).matches("\\d{3}");
        for (String k : new String[] {"v_expire_m", "v_expire_y", "v_id_type", "v_id_number", "v_card_holder"}) {
            complete &= f.get(k) != null && !f.get(k).isEmpty();
        }
        String status = macOk ? "0" : "1";
        String openstatus = complete ? "1" : "3";
        return xml("openmessage", "status", status, "statusdesc", macOk ? "" : "mac error", "mid", mid, "oid", oid,
                "cardno", cardno, "enctype", enctype, "openstatus", openstatus, "opendesc", complete ? "" : "开通信息不完整",
                "sign", sign(status + mid + oid + cardno + enctype + openstatus));
    }

    // Quick-pay sign-up (servicetype 7, KT=0) and the bank's data top-up.

    /**
     * Banks taking sign-ups, by card BIN: the fields the sign-up page asks (KC), the fields the
     * bank needs before it signs the card, and BV (non-empty: the bank verifies the card data
     * itself and texts the code, instead of the sign-up SMS).
     */
    private static final Map<String, String[]> signBanks = Map.of(
            "601", new String[] { "CN,MN", "CN,MN", "1" },
            "602", new String[] { "CN,MN", "CN,MN,CH,IN,MP", "" });
    /** Cards signed up for quick pay. */
    private static final Set<String> signedCards = ConcurrentHashMap.newKeySet();
    /** Sign-ups waiting for the bank's data, by mid/oid/cardno: {token, the sign-up's SMS code, its phone}. */
    private static final Map<String, String[]> pendingSigns = new ConcurrentHashMap<>();

    static void registerSign(HttpServer server) {
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_sign_send.jsp", ex -> reply(ex, smsSend(form(ex), "sendmessage")));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_pay_bankverify.jsp", ex -> reply(ex, bankVerify(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_sign.jsp", ex -> reply(ex, quickSign(form(ex))));
        server.createContext("/customer/gb/pay_mobile_payment_quickpay_reverify.jsp", ex -> reply(ex, quickReverify(form(ex))));
    }

    /** servicedata of a sign-up bank's card (KT 0 until signed, then 1), or null for other cards. */
    static String signServiceData(String cardno) {
        String[] bank = signBanks.get(cardno.substring(0, 3));
        return bank == null ? null : "KC=" + bank[0] + "|ZF=MN|KT=" + (signedCards.contains(cardno) ? "1" : "0")
                + "|CT=0|BV=" + bank[2];
    }

    /** The bank checks the card data and texts a code to its phone (MN). */
    static String bankVerify(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), data = f.get("v_verifydata");
        boolean ok = md5(mid + oid + f.get("v_cardno") + f.get("v_enctype") + data + f.get("v_infoenctype")).equals(f.get("v_mac"));
        String phone = ok ? fields(decrypt(f.get("v_infoenctype"), data)).get("MN") : null;
        ok = phone != null && phone.matches("1\\d{10}");
        if (ok) {
            sendSmsCode(mid, oid, phone);
        }
        String status = ok ? "0" : "1";
        return xml("verifymessage", "status", status, "statusdesc", ok ? "" : "verify error", "mid", mid, "oid", oid,
                "sendstatusdesc", ok ? "sent" : "");
    }

    /** Sign-up: the SMS code sent to the payer, then the card data (URL-encoded) for the bank. */
    static String quickSign(Map<String, String> f) throws java.io.IOException {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno"), data = f.get("v_signdata");
        String[] pending = pendingSigns.get(mid + "/" + oid + "/" + cardno);
        String code = pending != null ? pending[1] : smsCodes.get(mid + "/" + oid);
        boolean macOk = md5(mid + oid + cardno + f.get("v_enctype") + data + f.get("v_smscode")).equals(f.get("v_mac"));
        if (!macOk || code == null || !code.equals(f.get("v_smscode"))) {
            return signReply(f, "1", macOk ? "短信验证码错误" : "mac error", "", "", "");
        }
        return signAnswer(f, fields(URLDecoder.decode(decrypt(f.get("v_infoenctype"), data), "UTF-8")), code);
    }

    /** The bank's data top-up: the fields it asked for, with the code it texted (MP), under the sign's token. */
    static String quickReverify(Map<String, String> f) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno"), data = f.get("v_signdata");
        String[] pending = pendingSigns.get(mid + "/" + oid + "/" + cardno);
        boolean ok = pending != null && pending[0].equals(f.get("v_tokenid"))
                && md5(mid + oid + cardno + f.get("v_enctype") + f.get("v_tokenid") + data).equals(f.get("v_mac"));
        Map<String, String> given = ok ? fields(decrypt(f.get("v_infoenctype"), data)) : Map.of();
        if (!ok || !given.getOrDefault("MP", "").equals(smsCodes.get(mid + "/" + oid))) {
            return signReply(f, "1", ok ? "短信验证码错误" : "mac error", "", "", "");
        }
        return signAnswer(f, given, pending[1]);
    }

    /**
     * The bank signs the card once it holds every field it needs (signstatus 1); else it lists
     * them (signstatus 2) under a token kept for the card, and texts a code to confirm them.
     */
    static String signAnswer(Map<String, String> f, Map<String, String> given, String signupCode) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno");
        String needs = signBanks.getOrDefault(cardno.substring(0, 3), new String[] { "", "CN", "" })[1];
        if (given.keySet().containsAll(java.util.Arrays.asList(needs.split(",")))) {
            signedCards.add(cardno);
            pendingSigns.remove(mid + "/" + oid + "/" + cardno);
            return signReply(f, "0", "", "1", "", "");
        }
        String[] pending = pendingSigns.computeIfAbsent(mid + "/" + oid + "/" + cardno,
                k -> new String[] { String.format("T%016x", random.nextLong()), signupCode, given.get("MN") });
        sendSmsCode(mid, oid, pending[2]);
        return signReply(f, "0", "", "2", needs, pending[0]);
    }

    static String signReply(Map<String, String> f, String status, String desc, String signstatus, String signdata, String token) {
        String mid = f.get("v_mid"), oid = f.get("v_oid"), cardno = f.get("v_cardno"), enctype = f.get("v_enctype");
        return xml("signmessage", "status", status, "statusdesc", desc, "mid", mid, "oid", oid, "cardno", cardno,
                "enctype", enctype, "signstatus", signstatus, "signdata", signdata, "tokenId", token,
                "sign", sign(status + mid + oid + cardno + enctype + signstatus + token));
    }

    /** Card data "KEY=value|KEY=value" as sent in v_signdata / v_verifydata. */
    static Map<String, String> fields(String data) {
        Map<String, String> m = new HashMap<>();
        for (String kv : String.valueOf(data).split("\\|")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                m.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return m;
    }

    /** v_infoenctype 1: RSA with the gateway certificate's key (base64); otherwise the data as sent. */
    static String decrypt(String infoenctype, String data) {
        if (!"1".equals(infoenctype)) {
            return data;
        }
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, key());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(data)), "GBK");
        } catch (Exception e) {
            return "";
        }
    }

    static String xml(String root, String... kv) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?>\n<" + root + ">");
        for (int i = 0; i < kv.length; i += 2) {
            String v = kv[i + 1] == null ? "" : kv[i + 1].replace("&", "&amp;").replace("<", "&lt;");
            sb.append('<').append(kv[i]).append('>').append(v).append("</").append(kv[i]).append('>');
        }
        return sb.append("</").append(root).append(">\n").toString();
    }

    /** The gateway's private key (the test key), read once. */
    static synchronized PrivateKey key() throws Exception {
        if (key == null) {
            key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get(KEY_FILE))));
        }
        return key;
    }

    static String sign(String data) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key());
            s.update(data.getBytes("GBK"));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data.getBytes("GBK")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacMd5(String data, String k) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacMD5");
            mac.init(new javax.crypto.spec.SecretKeySpec(k.getBytes("GBK"), "HmacMD5"));
            return hex(mac.doFinal(data.getBytes("GBK")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static Map<String, String> form(HttpExchange ex) throws java.io.IOException {
        Map<String, String> f = new HashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), "ISO-8859-1");
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, eq), "GBK"), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
                }
            }
        }
        return f;
    }

    static void reply(HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("GBK");
        ex.getResponseHeaders().set("Content-Type", body.startsWith("<?xml") ? "text/xml; charset=GBK"
                : body.startsWith("<html") ? "text/html; charset=GBK" : "text/plain; charset=GBK");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
