/*
 * Stand-in for the app's servers (see C2cServer): the O2O consumption account (scan to pay a
 * cooperating merchant, recharge, withdrawal, trading records), seeded from data/o2o.json
 * (merchants with the signature their QR code carries, each customer's points, past records).
 * The account's money is the customer's consumption balance (Customer.consumeMoney, fen); points
 * are kept here, in fen of their money value. All C signed GETs (path under AppConstants'
 * lifeApiBaseUrl); every one but queryMerchant is signed, and a bad signature gets the request's
 * own "signature error" status:
 *   queryMerchant {merchantId, signature} -> status 1 {merchantName} | 2 unknown merchant | 3 signature
 *     does not match the merchant | 4 merchant paused
 *   getAccountInfo {idCardNo} + {userName, ...} -> status 1 {money, score} | 3 | 4 no account
 *   createOrder {merchantId, price, idCardNo, userName} -> status 1 {orderId} | 2 bad price | 3 | 4 no merchant
 *   pay {idCardNo, userName, orderId, merchantId, payPassword=md5, payType 2 balance first | 3 points first}
 *     -> status 1 {transactionType 1, id} | 3 | 4 wrong password | 5 not enough | 7 paid already |
 *     8 no merchant | 9 no order | 10 order of another merchant/customer | 11 no pay password
 *   deposit {idCardNo, userName, money, payPassword=md5, bank...} -> status 1 {transactionType 2, id} |
 *     3 | 4 wrong password | 8 no pay password
 *   withdrawal {same} -> status "7" {transactionType 3, id} (held from the balance, processing) | 3 |
 *     4 wrong password | 5 more than the balance | 8 no pay password
 *   getTransactionInfo {idCardNo, transactionType, typeId} -> status 1 + the record's details | 2 none
 *   getTransactionList {idCardNo, pageNumber (1-based)} -> status 1 {number, list[] newest first, 10 a page}
 */
package c2cserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class O2OService implements Routes.Area {
    static final int PAGE_SIZE = 10;

    public static final class Merchant {
        public String merchantId;
        public String signature;
        public String merchantName;
        public String merchantCode;
        /** 1 cooperating, 4 paused. */
        public int status;
    }

    /** One record: an order (type 1), a recharge (2) or a withdrawal (3). */
    public static final class Transaction {
        public long id;
        public String idCardNo;
        public String transactionType;
        /** 1 pending/processing, 2 done, 3 failed. */
        public int transactionStatus;
        public String merchantId;
        /** Fen. */
        public long money;
        public long payMoney;
        public long payScore;
        public String bankName;
        public String bankCardName;
        public String bankCardNo;
        public String transactionTime;
        public String transactionCode;
    }

    static final class Seed {
        List<Merchant> merchants = new ArrayList<>();
        /** idCardNo -> points (fen). */
        Map<String, Long> scores = new HashMap<>();
        List<Transaction> transactions = new ArrayList<>();
    }

    private final Store store;
    private final Map<String, Merchant> merchants = new HashMap<>();
    private final Map<String, Long> scores;
    private final List<Transaction> transactions;
    private long nextId;

    public O2OService(Store store) {
        this.store = store;
        Seed seed = store.load("o2o.json", new TypeToken<Seed>() {}.getType());
        for (Merchant m : seed.merchants) {
            merchants.put(m.merchantId, m);
        }
        scores = seed.scores;
        transactions = seed.transactions;
        for (Transaction t : transactions) {
            nextId = Math.max(nextId, t.id);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.signedGet("/o2o/queryMerchant", false, this::queryMerchant);
        routes.signedGet("/o2o/getAccountInfo", false, r -> signed(r, 3, this::accountInfo));
        routes.signedGet("/o2o/createOrder", false, r -> signed(r, 3, this::createOrder));
        routes.signedGet("/o2o/pay", false, r -> signed(r, 3, this::pay));
        routes.signedGet("/o2o/deposit", false, r -> signed(r, 3, this::deposit));
        routes.signedGet("/o2o/withdrawal", false, r -> signed(r, 3, this::withdrawal));
        routes.signedGet("/o2o/getTransactionInfo", false, r -> signed(r, 3, this::transactionInfo));
        routes.signedGet("/o2o/getTransactionList", false, r -> signed(r, 3, this::transactionList));
    }

    /**
     * Format C's check, on the signed part as the app hashed it: the transport percent-encodes the
     * characters a URL can't carry (the Chinese bank and holder names), so they are decoded first.
     */
    private Object signed(Request r, int refusal, Routes.JsonHandler handler) throws Exception {
        String raw = r.rawQuery;
        int at = raw.indexOf("&signature=");
        if (at >= 0) {
            String signedPart = URLDecoder.decode(raw.substring(0, at).replace("+", "%2B"), StandardCharsets.UTF_8);
            int from = at + "&signature=".length();
            int end = raw.indexOf('&', from);
            if (Crypto.md5(signedPart).equals(raw.substring(from, end < 0 ? raw.length() : end))) {
                return handler.handle(r);
            }
        }
        return status(refusal);
    }

    private static JsonObject status(Object status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status instanceof Integer ? (Integer) status : Integer.parseInt(status.toString()));
        return o;
    }

    private Customer customerOf(Request r) {
        String card = r.param("idCardNo");
        for (Customer c : store.customers.values()) {
            if (card != null && !card.isEmpty() && c.profile.has("card_no")
                    && card.equals(c.profile.get("card_no").getAsString())
                    && (r.param("userName") == null || r.param("userName").equals(c.mobile))) {
                return c;
            }
        }
        return null;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValueExact();
    }

    /** null when the customer has set it and it matches; else the status to answer. */
    private static Integer checkPassword(Customer c, String md5, int notSet, int wrong) {
        if (c.payPassword == null) {
            return notSet;
        }
        return Crypto.md5(c.payPassword).equalsIgnoreCase(md5 == null ? "" : md5) ? null : wrong;
    }

    private Transaction record(Customer c, String type, int status, long money) {
        Transaction t = new Transaction();
        t.id = ++nextId;
        t.idCardNo = c.profile.get("card_no").getAsString();
        t.transactionType = type;
        t.transactionStatus = status;
        t.money = money;
        t.transactionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        t.transactionCode = "O2O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.id;
        transactions.add(t);
        return t;
    }

    private static JsonObject done(Object status, Transaction t) {
        JsonObject o = status(status);
        o.addProperty("transactionType", Integer.parseInt(t.transactionType));
        o.addProperty("id", t.id);
        return o;
    }

    Object queryMerchant(Request r) {
        Merchant m = merchants.get(r.param("merchantId"));
        if (m == null) {
            return status(2);
        }
        if (!m.signature.equals(r.param("signature"))) {
            return status(3);
        }
        if (m.status != 1) {
            return status(4);
        }
        JsonObject o = status(1);
        o.addProperty("merchantName", m.merchantName);
        return o;
    }

    Object accountInfo(Request r) {
        Customer c = customerOf(r);
        if (c == null) {
            return status(4);
        }
        JsonObject o = status(1);
        o.addProperty("money", yuan(c.consumeMoney));
        o.addProperty("score", yuan(scores.getOrDefault(c.profile.get("card_no").getAsString(), 0L)));
        return o;
    }

    Object createOrder(Request r) {
        Customer c = customerOf(r);
        Merchant m = merchants.get(r.param("merchantId"));
        if (m == null || m.status != 1) {
            return status(4);
        }
        long price;
        try {
            price = fen(r.param("price"));
        } catch (RuntimeException e) {
            return status(2);
        }
        if (c == null || price <= 0) {
            return status(2);
        }
        Transaction t = record(c, "1", 1, price);
        t.merchantId = m.merchantId;
        JsonObject o = status(1);
        o.addProperty("orderId", t.id);
        return o;
    }

    Object pay(Request r) {
        Customer c = customerOf(r);
        Merchant m = merchants.get(r.param("merchantId"));
        if (m == null) {
            return status(8);
        }
        Transaction order = find(r.param("orderId"), "1");
        if (order == null) {
            return status(9);
        }
        if (c == null || !order.merchantId.equals(m.merchantId)
                || !order.idCardNo.equals(c.profile.get("card_no").getAsString())) {
            return status(10);
        }
        if (order.transactionStatus == 2) {
            return status(7);
        }
        Integer refused = checkPassword(c, r.param("payPassword"), 11, 4);
        if (refused != null) {
            return status(refused);
        }
        long score = scores.getOrDefault(order.idCardNo, 0L);
        if (c.consumeMoney + score < order.money) {
            return status(5);
        }
        long fromBalance = "3".equals(r.param("payType"))
                ? Math.max(0, order.money - score) : Math.min(order.money, c.consumeMoney);
        long fromScore = order.money - fromBalance;
        c.consumeMoney -= fromBalance;
        scores.put(order.idCardNo, score - fromScore);
        order.payMoney = fromBalance;
        order.payScore = fromScore;
        order.transactionStatus = 2;
        return done(1, order);
    }

    private Transaction bankRecord(Request r, Customer c, String type, int status, long money) {
        Transaction t = record(c, type, status, money);
        t.bankName = r.param("bankName");
        t.bankCardName = r.param("bankCardName");
        String card = r.param("bankCard") == null ? "" : r.param("bankCard");
        t.bankCardNo = card.substring(Math.max(0, card.length() - 4));
        return t;
    }

    Object deposit(Request r) {
        Customer c = customerOf(r);
        if (c == null) {
            return status(2);
        }
        Integer refused = checkPassword(c, r.param("payPassword"), 8, 4);
        if (refused != null) {
            return status(refused);
        }
        long money;
        try {
            money = fen(r.param("money"));
        } catch (RuntimeException e) {
            return status(2);
        }
        if (money <= 0) {
            return status(2);
        }
        c.consumeMoney += money;
        return done(1, bankRecord(r, c, "2", 2, money));
    }

    Object withdrawal(Request r) {
        Customer c = customerOf(r);
        if (c == null) {
            return status(2);
        }
        Integer refused = checkPassword(c, r.param("payPassword"), 8, 4);
        if (refused != null) {
            return status(refused);
        }
        long money;
        try {
            money = fen(r.param("money"));
        } catch (RuntimeException e) {
            return status(2);
        }
        if (money <= 0) {
            return status(2);
        }
        if (money > c.consumeMoney) {
            return status(5);
        }
        c.consumeMoney -= money;
        return done(7, bankRecord(r, c, "3", 1, money));
    }

    private Transaction find(String id, String type) {
        for (Transaction t : transactions) {
            if (String.valueOf(t.id).equals(id) && t.transactionType.equals(type)) {
                return t;
            }
        }
        return null;
    }

    Object transactionInfo(Request r) {
        Customer c = customerOf(r);
        Transaction t = find(r.param("typeId"), r.param("transactionType"));
        if (c == null || t == null || !t.idCardNo.equals(c.profile.get("card_no").getAsString())) {
            return status(2);
        }
        JsonObject o = status(1);
        o.addProperty("id", String.valueOf(t.id));
        o.addProperty("transactionType", t.transactionType);
        o.addProperty("transactionStatus", t.transactionStatus);
        o.addProperty("money", yuan(t.money));
        o.addProperty("transactionTime", t.transactionTime);
        o.addProperty("transactionCode", t.transactionCode);
        Merchant m = t.merchantId == null ? null : merchants.get(t.merchantId);
        if (m != null) {
            o.addProperty("merchantId", m.merchantId);
            o.addProperty("merchantName", m.merchantName);
            o.addProperty("merchantCode", m.merchantCode);
            o.addProperty("payMoney", yuan(t.payMoney));
            o.addProperty("payScore", yuan(t.payScore));
        } else {
            o.addProperty("bankName", t.bankName);
            o.addProperty("bankCardName", t.bankCardName);
            o.addProperty("bankCardNo", t.bankCardNo);
        }
        return o;
    }

    Object transactionList(Request r) {
        Customer c = customerOf(r);
        int page;
        try {
            page = Integer.parseInt(r.param("pageNumber"));
        } catch (RuntimeException e) {
            page = 1;
        }
        List<Transaction> mine = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Transaction t = transactions.get(i);
            if (c != null && t.idCardNo.equals(c.profile.get("card_no").getAsString())) {
                mine.add(t);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(mine.size(), Math.max(page, 1) * PAGE_SIZE); i++) {
            Transaction t = mine.get(i);
            Merchant m = t.merchantId == null ? null : merchants.get(t.merchantId);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("transactionType", t.transactionType);
            o.addProperty("status", t.transactionStatus);
            o.addProperty("logo", "");
            o.addProperty("name", m != null ? m.merchantName : t.bankName);
            o.addProperty("transactionTime", t.transactionTime);
            o.addProperty("money", yuan(t.money));
            list.add(o);
        }
        JsonObject o = status(1);
        o.addProperty("number", list.size());
        o.add("list", C2cServer.GSON.toJsonTree(list));
        return o;
    }
}
