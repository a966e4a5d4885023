/*
 * Stand-in for the app's servers (see C2cServer): financing products, buying and the purchase
 * records, seeded from data/financing.json (products with their rate, term, limits and remaining
 * amount; bank names; the customers' card balances; earlier purchases).
 *   B 006 {customerId, userName, verificationCode} -> "0000", {allProductList[{productId, productName, productType,
 *     dcbIncome}], lendMap{}}: dcbIncome is the customer's income on the product so far
 *   B 007 {productId, ...} -> {productType, amount, allMoney, dayIncome, minRate, term, term1, amountMin, amountMax}:
 *     the customer's invested sum, assets (sum + income), income, and the product's terms
 *   B 004 {productId, ...} -> {bankViewName, cardNo, endNo, term, term1, minRate, buyAgreementTitle,
 *     moneyAgreementTitle}
 *   B 005 {bankCardNo, productId, amount, ...}: checks the card, the product's limits and remaining amount.
 *     A customer in state "2" pays through the payment gateway: the purchase waits, {cusLenderApplyId, applyNo,
 *     productName}. Any other customer pays from the card: its balance is checked and moved, the product's
 *     remaining amount shrinks, {amount, applyNo, productName}. Either way a record is added.
 *   B 035 {state, applyId, ...}: the purchase is paid only when the gateway reports its order (merchant
 *     YOUR_MERCHANT_ID, order applyNo) paid, whatever state the app reports; otherwise it fails, "0023"
 *   B 008 {productId ("0" = all), beginIndex} -> the customer's records, newest first, 10 a page; "888" when none
 *   B 026 {productId} -> {url} of the product's explanation page; E GET /financing/explain/<productId>.html
 *   B 027 {productId} -> [{productId, questionId, questionTitle}]; B 028 {questionId} -> {productId, url};
 *     E GET /financing/faq/<questionId>.html
 *   B "" {productId, agreementType ("0" buy, "1" custody), amount} -> {url} of the agreement;
 *     E GET /financing/agreement/<productId>-<type>.html?amount=&customerId=
 *   A PEMP.PEMP {mid, oid, amount, ...}: keeps the payment fields sent for an order
 * The paid purchases are the customer's financing holdings on the Mine tab (MyselfService).
 */
package c2cserver;

import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FinanceService implements Routes.Area {
    /** The merchant the app's buy screen pays to; the gateway's order id is the purchase's applyNo. */
    static final String MERCHANT = "YOUR_MERCHANT_ID";
    static final String OUT_OF_STOCK = "0021";
    static final String NO_BALANCE = "0022";
    static final String UNPAID = "0023";
    static final String BAD_AMOUNT = "0024";
    static final String BOUGHT = "购买成功";
    static final String FAILED = "购买失败";
    static final String WAITING = "待支付";
    static final long DAY = 24L * 3600 * 1000;

    public static final class Question {
        public String questionId;
        public String questionTitle;
        public String answer;
    }

    public static final class Product {
        public String productId;
        public String productName;
        public String productType;
        /** Yearly rate, percent. */
        public BigDecimal rate;
        public String term;
        public String termUnit;
        public BigDecimal amountMin;
        /** 0: no upper limit. */
        public BigDecimal amountMax;
        /** Amount still for sale. */
        public BigDecimal remaining;
        public String buyAgreementTitle;
        public String moneyAgreementTitle;
        public String explain;
        public List<Question> questions = new ArrayList<>();
    }

    /** One purchase. */
    public static final class Record {
        public long customerId;
        public String productId;
        public BigDecimal amount;
        /** Seed only: how many days ago it was made. */
        public int days;
        public long time;
        public String status;
        public String failReason = "";
        public String applyNo;
        public long applyId;
        /** As a holding on the Mine tab (MyselfService): "1" held, "2" redeeming, "3" redeemed. */
        public String holdingStatus = "1";
        public String applyTxTime = "";
        public String successTimeTx = "";
    }

    static final class Seed {
        Map<String, String> banks = new HashMap<>();
        List<Product> products = new ArrayList<>();
        Map<String, BigDecimal> cardBalances = new HashMap<>();
        List<Record> records = new ArrayList<>();
    }

    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, String> banks;
    private final Map<String, BigDecimal> cardBalances;
    private final List<Record> records;
    /** The payment fields sent for each order (PEMP). */
    final Map<String, Cdo> payFields = new HashMap<>();
    private long nextApplyId = 1;

    public FinanceService(Store store) {
        Seed seed = store.load("financing.json", new TypeToken<Seed>() {}.getType());
        for (Product p : seed.products) {
            products.put(p.productId, p);
        }
        banks = seed.banks;
        cardBalances = seed.cardBalances;
        records = seed.records;
        long now = System.currentTimeMillis();
        for (Record r : records) {
            r.time = now - r.days * DAY;
            r.applyId = nextApplyId++;
            r.applyNo = applyNo(r.applyId);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.code("006", this::productList);
        routes.code("007", this::product);
        routes.code("004", this::buyInfo);
        routes.code("005", this::buy);
        routes.code("035", this::payResult);
        routes.code("008", this::records);
        routes.code("026", this::explainUrl);
        routes.code("027", this::questions);
        routes.code("028", this::question);
        routes.code("", this::agreementUrl);
        routes.cdo("PEMP", "PEMP", call -> payFields.put(call.in.getString("oid"), call.in));
        for (Product p : products.values()) {
            routes.raw("GET", "/financing/explain/" + p.productId + ".html", r -> page(p.productName + "说明",
                    "<p>" + p.explain + "</p><p>预期年化收益率 " + p.rate.toPlainString() + "%，期限 " + p.term + p.termUnit
                            + "，起投 " + p.amountMin.toPlainString() + " 元，剩余可投 " + p.remaining.toPlainString() + " 元。</p>"));
            for (Question q : p.questions) {
                routes.raw("GET", "/financing/faq/" + q.questionId + ".html", r -> page(q.questionTitle, "<p>" + q.answer + "</p>"));
            }
            for (String type : new String[] { "0", "1" }) {
                routes.raw("GET", "/financing/agreement/" + p.productId + "-" + type + ".html", r -> agreementPage(p, type, r));
            }
        }
    }

    /** The paid purchases of the customer, oldest first. */
    List<Record> bought(Customer c) {
        List<Record> list = new ArrayList<>();
        for (Record r : records) {
            if (r.customerId == c.customerId && BOUGHT.equals(r.status)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    Product product(Record r) {
        return products.get(r.productId);
    }

    static String applyNo(long applyId) {
        return "LC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", applyId);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n<h1>"
                + title + "</h1>\n" + body + "\n</body></html>\n";
    }

    Product productOf(Routes.CodeCall call) {
        Product p = products.get(call.string("productId"));
        if (p == null) {
            throw new CodeError(CodeError.BAD_REQUEST, "产品不存在");
        }
        return p;
    }

    /** Income of a paid purchase so far: amount x rate x days held / 365. */
    static BigDecimal income(Record r, Product p, long now) {
        long days = Math.max(0, (now - r.time) / DAY);
        return r.amount.multiply(p.rate).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
    }

    /** {invested, income} of the customer in the product. */
    BigDecimal[] holding(Customer c, Product p) {
        BigDecimal invested = BigDecimal.ZERO, income = BigDecimal.ZERO;
        long now = System.currentTimeMillis();
        for (Record r : records) {
            if (r.customerId == c.customerId && r.productId.equals(p.productId) && BOUGHT.equals(r.status)) {
                invested = invested.add(r.amount);
                income = income.add(income(r, p, now));
            }
        }
        return new BigDecimal[] { invested, income };
    }

    Object productList(Routes.CodeCall call) {
        Customer c = call.user();
        call.replyCode = "0000";
        List<Map<String, String>> list = new ArrayList<>();
        for (Product p : products.values()) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("productId", p.productId);
            m.put("productName", p.productName);
            m.put("productType", p.productType);
            m.put("dcbIncome", holding(c, p)[1].toPlainString());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allProductList", list);
        data.put("lendMap", new HashMap<>());
        return data;
    }

    Object product(Routes.CodeCall call) {
        Customer c = call.user();
        Product p = productOf(call);
        BigDecimal[] h = holding(c, p);
        call.replyCode = "0000";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("productType", p.productType);
        m.put("amount", h[0].toPlainString());
        m.put("allMoney", h[0].add(h[1]).toPlainString());
        m.put("dayIncome", h[1].toPlainString());
        m.put("minRate", p.rate.toPlainString());
        m.put("term", p.term);
        m.put("term1", p.termUnit);
        m.put("amountMin", p.amountMin.toPlainString());
        m.put("amountMax", p.amountMax.toPlainString());
        return m;
    }

    String bankName(Customer c) {
        String code = c.profile.has("bankCode") ? c.profile.get("bankCode").getAsString() : "";
        return banks.getOrDefault(code, "");
    }

    static String cardNo(Customer c) {
        return c.profile.has("bankCardNo") ? c.profile.get("bankCardNo").getAsString() : "";
    }

    Object buyInfo(Routes.CodeCall call) {
        Customer c = call.user();
        Product p = productOf(call);
        String card = cardNo(c);
        call.replyCode = "0000";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("bankViewName", bankName(c));
        m.put("cardNo", card);
        m.put("endNo", card.length() >= 4 ? card.substring(card.length() - 4) : "");
        m.put("term", p.term);
        m.put("term1", p.termUnit);
        m.put("minRate", p.rate.toPlainString());
        m.put("buyAgreementTitle", p.buyAgreementTitle);
        m.put("moneyAgreementTitle", p.moneyAgreementTitle);
        return m;
    }

    Object buy(Routes.CodeCall call) {
        Customer c = call.user();
        Product p = productOf(call);
        if (cardNo(c).isEmpty() || !cardNo(c).equals(call.string("bankCardNo"))) {
            throw new CodeError(CodeError.BAD_REQUEST, "银行卡信息有误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.string("amount"));
        } catch (RuntimeException e) {
            throw new CodeError(BAD_AMOUNT, "购买金额有误");
        }
        if (amount.compareTo(p.amountMin) < 0 || (p.amountMax.signum() > 0 && amount.compareTo(p.amountMax) > 0)
                || amount.remainder(BigDecimal.valueOf(100)).signum() != 0) {
            throw new CodeError(BAD_AMOUNT, "购买金额不在产品限额内");
        }
        if (amount.compareTo(p.remaining) > 0) {
            throw new CodeError(OUT_OF_STOCK, "产品剩余额度不足");
        }
        Record r = new Record();
        r.customerId = c.customerId;
        r.productId = p.productId;
        r.amount = amount;
        r.time = System.currentTimeMillis();
        r.applyId = nextApplyId++;
        r.applyNo = applyNo(r.applyId);
        records.add(r);
        call.replyCode = "0000";
        Map<String, Object> m = new LinkedHashMap<>();
        if ("2".equals(c.state)) {
            r.status = WAITING;
            m.put("cusLenderApplyId", String.valueOf(r.applyId));
        } else {
            BigDecimal balance = cardBalances.getOrDefault(String.valueOf(c.customerId), BigDecimal.ZERO);
            if (balance.compareTo(amount) < 0) {
                r.status = FAILED;
                r.failReason = "银行卡余额不足";
                throw new CodeError(NO_BALANCE, r.failReason);
            }
            cardBalances.put(String.valueOf(c.customerId), balance.subtract(amount));
            p.remaining = p.remaining.subtract(amount);
            r.status = BOUGHT;
            m.put("amount", amount.doubleValue());
        }
        m.put("applyNo", r.applyNo);
        m.put("productName", p.productName);
        return m;
    }

    Object payResult(Routes.CodeCall call) {
        Customer c = call.user();
        Record r = null;
        for (Record x : records) {
            if (x.customerId == c.customerId && String.valueOf(x.applyId).equals(call.string("applyId"))) {
                r = x;
            }
        }
        if (r == null || !WAITING.equals(r.status)) {
            throw new CodeError(CodeError.BAD_REQUEST, "购买申请不存在或已处理");
        }
        Product p = products.get(r.productId);
        if (!PayGatewayHandlers.isPaid(MERCHANT, r.applyNo)) {
            r.status = FAILED;
            r.failReason = "支付未完成";
            throw new CodeError(UNPAID, r.failReason);
        }
        if (r.amount.compareTo(p.remaining) > 0) {
            r.status = FAILED;
            r.failReason = "产品剩余额度不足";
            throw new CodeError(OUT_OF_STOCK, r.failReason);
        }
        p.remaining = p.remaining.subtract(r.amount);
        r.status = BOUGHT;
        call.replyCode = "0000";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("applyNo", r.applyNo);
        m.put("state", BOUGHT);
        return m;
    }

    Object records(Routes.CodeCall call) {
        Customer c = call.user();
        String productId = call.string("productId");
        int begin = call.data.has("beginIndex") ? call.data.get("beginIndex").getAsInt() : 0;
        List<Record> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.customerId == c.customerId && ("0".equals(productId) || r.productId.equals(productId))) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        if (begin >= mine.size()) {
            throw new CodeError(CodeError.NO_RECORDS, "暂无数据");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, String>> page = new ArrayList<>();
        for (Record r : mine.subList(begin, Math.min(begin + 10, mine.size()))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("fundstype", "购买");
            m.put("amount", r.amount.toPlainString());
            m.put("createTime", format.format(new Date(r.time)));
            m.put("lenderApplyStatus", r.status);
            m.put("failReason", r.failReason);
            m.put("peoductName", products.get(r.productId).productName);
            page.add(m);
        }
        call.replyCode = "0000";
        return page;
    }

    Object explainUrl(Routes.CodeCall call) {
        call.user();
        Product p = productOf(call);
        call.replyCode = "0000";
        Map<String, String> m = new HashMap<>();
        m.put("url", "financing/explain/" + p.productId + ".html");
        return m;
    }

    Object questions(Routes.CodeCall call) {
        call.user();
        Product p = productOf(call);
        call.replyCode = "0000";
        List<Map<String, String>> list = new ArrayList<>();
        for (Question q : p.questions) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("productId", p.productId);
            m.put("questionId", q.questionId);
            m.put("questionTitle", q.questionTitle);
            list.add(m);
        }
        return list;
    }

    Object question(Routes.CodeCall call) {
        call.user();
        for (Product p : products.values()) {
            for (Question q : p.questions) {
                if (q.questionId.equals(call.string("questionId"))) {
                    call.replyCode = "0000";
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("productId", p.productId);
                    m.put("url", "financing/faq/" + q.questionId + ".html");
                    return m;
                }
            }
        }
        throw new CodeError(CodeError.BAD_REQUEST, "问题不存在");
    }

    Object agreementUrl(Routes.CodeCall call) {
        if (!call.data.has("agreementType")) {
            throw new CodeError(CodeError.BAD_REQUEST, "未知的请求 ");
        }
        Customer c = call.user();
        Product p = productOf(call);
        String type = call.string("agreementType");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new CodeError(CodeError.BAD_REQUEST, "协议类型有误");
        }
        call.replyCode = "0000";
        Map<String, String> m = new HashMap<>();
        m.put("url", "financing/agreement/" + p.productId + "-" + type + ".html?amount=" + call.string("amount")
                + "&customerId=" + c.customerId);
        return m;
    }

    String agreementPage(Product p, String type, Request r) {
        String title = ("0".equals(type) ? p.buyAgreementTitle : p.moneyAgreementTitle).split("\\+")[0];
        return page(title.isEmpty() ? p.productName + "协议" : title, "<p>产品：" + p.productName + "</p><p>投资金额："
                + r.param("amount") + " 元</p><p>出借人客户号：" + r.param("customerId") + "</p><p>预期年化收益率 "
                + p.rate.toPlainString() + "%，期限 " + p.term + p.termUnit + "。</p>");
    }
}
