/*
 * Stand-in for the app's servers (see C2cServer): the life services and the cooperating shops.
 * State in memory, seeded from data/live.json:
 *   E  GET  phoneSegment?tel=<11 digits>        "__GetZoneResult_ = {mts, province, catName, telString}";
 *        a number of no known carrier is not found (404), which the app's lookup takes as its failure
 *   A  OrderService.getMobieRechargeProductInfo {phoneType}         -> cdosMobileProductList[]
 *   A  OrderService.feeRecharge {lUserId, payPassword (md5), realAmount, amount, credentialNo, phoneNum, phoneType}
 *        debits the balance (fen); nCode 5 wrong pay password, 6 none set, 2 balance too low
 *   C  GET  o2o/?...&userName=<mobile>  (the older top-up path's balance, signed; its card number
 *        has no key and is not sent) -> {status 1, money (yuan)} | {status 0} unknown customer
 *   C  GET  o2o/mobile/recharge?rechargeMoney&payMoney&mobile  (its pay, signed, no password): the
 *        logged-in customer pays payMoney for that mobile, the top-up is recorded -> {status 1, orderId} | {status 0}
 *   A  OrderService.getUserMobieRechargeInfo {credentialNo, nPageIndex (row offset), nPageSize}
 *        -> cdosUserRechargeList[], nCode 3 when no (more) rows
 *   A  OrderService.getUserMRechargeDetailInfo {tradeNum} -> cdosUserRecharge
 *   D  POST sso/life_sdm_queryInstInfo / queryBillInfo / doBillChargeApply / doBillCharge.shtml,
 *        sign = md5(lower(sorted "k=v&..." + zkey setting)), secret_key = the login token;
 *        the reply is URL-encoded JSON for the two queries, plain JSON for the charge calls
 *   E  GET  geosearch/v3/nearby?location=lng,lat&radius=&tags=&page_index=&page_size=
 *        shops of the tag within the radius, nearest first, by great-circle distance, paged
 */
package c2cserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LiveService implements Routes.Area {
    /** The key setting of the life signatures (the app's AppConstants.zKeyParam). */
    static final String ZKEY_PARAM = "&zkey=ZKEY_PLACEHOLDER";

    static final class Company {
        String cityId, item, wiliCode, wiliItem, wiliName, channelId, channelKind, wltiId, billTypeCode;
        String isHaveBillDate, isHavePayAmount, isLeePay, isPrePay;
    }

    static final class Bill {
        String wiliCode, account, twqtcId, customerName, beginDate, billDate, extTypeCode, bak;
        long payAmount, leePayAmount, balanceAmount;
        boolean paid;
    }

    static final class Shop {
        int uid;
        String title, tags, address, tel, discount, running, feature, city, province, district;
        double lat, lng;
    }

    static final class Seed {
        Map<String, String> payPasswords;
        Map<String, String> carriers;
        Map<String, String> segments;
        Map<String, Map<String, Long>> products;
        List<Company> companies;
        List<Bill> bills;
        List<Shop> shops;
    }

    static final class Recharge {
        String orderSn, phone, phoneType, credentialNo, created;
        long money, realMoney;
        int status;
    }

    static final class BillOrder {
        String orderId;
        long customerId;
        Bill bill;
        long amount;
        boolean paid;
    }

    private final Store store;
    private final Seed seed;
    final List<Recharge> recharges = new ArrayList<>();
    final Map<String, BillOrder> billOrders = new HashMap<>();
    private int sequence = 1000;

    LiveService(Store store) {
        this.store = store;
        this.seed = store.load("live.json", Seed.class);
    }

    @Override
    public void register(Routes routes) {
        routes.raw("GET", "/phoneSegment", this::phoneSegment);
        routes.cdo("OrderService", "getMobieRechargeProductInfo", this::products);
        routes.cdo("OrderService", "feeRecharge", this::feeRecharge);
        routes.cdo("OrderService", "getUserMobieRechargeInfo", this::history);
        routes.signedGet("/o2o/", true, this::balance);
        routes.signedGet("/o2o/mobile/recharge", true, this::payRecharge);
        routes.cdo("OrderService", "getUserMRechargeDetailInfo", this::historyDetail);
        routes.raw("POST", "/sso/life_sdm_queryInstInfo.shtml", r -> life(r, true, this::companies));
        routes.raw("POST", "/sso/life_sdm_queryBillInfo.shtml", r -> life(r, true, this::bills));
        routes.raw("POST", "/sso/life_sdm_doBillChargeApply.shtml", r -> life(r, false, this::chargeApply));
        routes.raw("POST", "/sso/life_sdm_doBillCharge.shtml", r -> life(r, false, this::charge));
        routes.raw("GET", "/geosearch/v3/nearby", this::nearby);
    }

    // ---- phone top-up ----

    Object phoneSegment(Request r) {
        String tel = r.param("tel");
        String carrier = tel == null || !tel.matches("1\\d{10}") ? null : seed.carriers.get(tel.substring(0, 3));
        if (carrier == null) {
            return null;
        }
        String province = seed.segments.get(tel.substring(0, 7));
        JsonObject o = new JsonObject();
        o.addProperty("mts", tel.substring(0, 7));
        o.addProperty("province", province == null ? "" : province);
        o.addProperty("catName", carrier);
        o.addProperty("telString", tel);
        return "__GetZoneResult_ = " + C2cServer.GSON.toJson(o);
    }

    void products(Routes.CdoCall call) {
        call.user();
        Map<String, Long> prices = seed.products.get(call.in.getString("phoneType"));
        if (prices == null) {
            throw new CdoError(2, "不支持该运营商");
        }
        List<Cdo> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : new TreeMap<>(prices).entrySet()) {
            list.add(new Cdo().putLong("lRechargeValue", Long.parseLong(e.getKey())).putLong("lRechargeRealValue", e.getValue()));
        }
        list.sort(Comparator.comparingLong(c -> c.getLong("lRechargeValue")));
        call.out.putCdos("cdosMobileProductList", list);
    }

    /** md5 of the pay password the customer set (request 003) or was seeded with; null when none. */
    String payPasswordMd5(Customer c) {
        String plain = c.payPassword != null ? c.payPassword : seed.payPasswords.get(String.valueOf(c.customerId));
        return plain == null ? null : Crypto.md5(plain);
    }

    void feeRecharge(Routes.CdoCall call) {
        Customer c = call.user();
        if (call.in.getLong("lUserId") != c.customerId || !profile(c, "card_no").equals(call.in.getString("credentialNo"))) {
            throw new CdoError(-1, "用户信息不符");
        }
        String phone = call.in.getString("phoneNum");
        String phoneType = call.in.getString("phoneType");
        Map<String, Long> prices = phoneType == null ? null : seed.products.get(phoneType);
        if (phone == null || !phone.matches("1\\d{10}") || prices == null) {
            throw new CdoError(-1, "手机号码格式不正确");
        }
        long amount = Long.parseLong(call.in.getString("amount"));
        Long price = prices.get(String.valueOf(amount));
        if (price == null || Math.round(Double.parseDouble(call.in.getString("realAmount"))) != price) {
            throw new CdoError(-1, "充值面额或价格有误");
        }
        String pay = payPasswordMd5(c);
        if (pay == null) {
            throw new CdoError(6, "未设置支付密码");
        }
        if (!pay.equals(call.in.getString("payPassword"))) {
            throw new CdoError(5, "支付密码错误");
        }
        if (c.consumeMoney < price) {
            throw new CdoError(2, "账户余额不足");
        }
        c.consumeMoney -= price;
        Recharge rc = new Recharge();
        rc.orderSn = "MR" + (++sequence);
        rc.phone = phone;
        rc.phoneType = phoneType;
        rc.credentialNo = call.in.getString("credentialNo");
        rc.money = amount;
        rc.realMoney = price;
        rc.status = 1;
        rc.created = now();
        recharges.add(0, rc);
        call.out.putString("strOrderSn", rc.orderSn);
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    Object balance(Request r) {
        Customer c = store.customerByMobile(r.param("userName"));
        if (c == null) {
            return status(0);
        }
        JsonObject o = status(1);
        o.addProperty("money", BigDecimal.valueOf(c.consumeMoney, 2).toPlainString());
        return o;
    }

    Object payRecharge(Request r) {
        String phone = r.param("mobile");
        Customer c = r.user();
        long pay, money;
        try {
            pay = new BigDecimal(r.param("payMoney")).movePointRight(2).longValueExact();
            money = new BigDecimal(r.param("rechargeMoney")).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return status(0);
        }
        if (c == null || phone == null || !phone.matches("1\\d{10}") || pay <= 0 || money <= 0 || c.consumeMoney < pay) {
            return status(0);
        }
        c.consumeMoney -= pay;
        Recharge rc = new Recharge();
        rc.orderSn = "MR" + (++sequence);
        rc.phone = phone;
        rc.phoneType = seed.carriers.getOrDefault(phone.substring(0, 3), "");
        rc.credentialNo = profile(c, "card_no");
        rc.money = money;
        rc.realMoney = pay;
        rc.status = 1;
        rc.created = now();
        recharges.add(0, rc);
        JsonObject o = status(1);
        o.addProperty("orderId", sequence);
        return o;
    }

    private static String profile(Customer c, String name) {
        return c.profile.has(name) ? c.profile.get(name).getAsString() : "";
    }

    private Cdo record(Recharge rc) {
        return new Cdo().putLong("lRechargeMoney", rc.money).putLong("lRechargeRealMoney", rc.realMoney)
                .putString("strMobilePhone", rc.phone).putString("strOrderSn", rc.orderSn)
                .putString("strMobileType", rc.phoneType).putInt("nStatus", rc.status)
                .putDateTime("dtCreateTime", rc.created);
    }

    void history(Routes.CdoCall call) {
        Customer c = call.user();
        String card = profile(c, "card_no");
        if (!card.equals(call.in.getString("credentialNo"))) {
            throw new CdoError(-1, "用户信息不符");
        }
        int from = Math.max(0, call.in.getInt("nPageIndex"));
        int size = call.in.getInt("nPageSize") <= 0 ? 10 : call.in.getInt("nPageSize");
        List<Cdo> page = new ArrayList<>();
        int row = 0;
        for (Recharge rc : recharges) {
            if (rc.credentialNo.equals(card)) {
                if (row >= from && page.size() < size) {
                    page.add(record(rc));
                }
                row++;
            }
        }
        if (page.isEmpty()) {
            throw new CdoError(3, "没有充值记录");
        }
        call.out.putInt("nCount", row);
        call.out.putCdos("cdosUserRechargeList", page);
    }

    void historyDetail(Routes.CdoCall call) {
        Customer c = call.user();
        for (Recharge rc : recharges) {
            if (rc.orderSn.equals(call.in.getString("tradeNum")) && rc.credentialNo.equals(profile(c, "card_no"))) {
                call.out.putCdo("cdosUserRecharge", record(rc));
                return;
            }
        }
        throw new CdoError(2, "没有该充值记录");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- utility bills (life_sdm) ----

    interface LifeHandler {
        JsonObject handle(Customer c, Map<String, String> form);
    }

    /** Checks the sign and the login token, then answers URL-encoded JSON (encoded) or plain JSON. */
    Object life(Request r, boolean encoded, LifeHandler handler) throws Exception {
        Map<String, String> form = r.form;
        JsonObject reply;
        Customer c = null;
        try {
            c = store.customer(Long.parseLong(form.getOrDefault("customer_id", "0")));
        } catch (NumberFormatException e) {
            // no such customer
        }
        if (!signOk(form)) {
            reply = error("9999", "签名校验失败");
        } else if (c == null || !c.verificationCode.equals(form.get("secret_key")) || c.verificationCode.isEmpty()) {
            reply = error("0008", "登录已失效");
        } else {
            reply = handler.handle(c, form);
        }
        String json = C2cServer.GSON.toJson(reply);
        return encoded ? URLEncoder.encode(json, StandardCharsets.UTF_8.name()) : json;
    }

    /** md5(lower-case("k=v&..." over every field but sign, sorted by name, + the zkey setting)). */
    static boolean signOk(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        String sign = sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(ZKEY_PARAM);
        return sign != null && Crypto.md5(sb.toString().toLowerCase(Locale.CHINA)).equals(sign);
    }

    private static JsonObject error(String code, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", code);
        o.addProperty("ret_reason", reason);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", "0000");
        return o;
    }

    JsonObject companies(Customer c, Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (Company co : seed.companies) {
            if (co.cityId.equals(form.get("city_id")) && co.item.equals(form.get("item"))) {
                list.add(C2cServer.GSON.toJsonTree(co));
            }
        }
        if (list.size() == 0) {
            return error("0001", "该城市暂无缴费单位");
        }
        JsonObject o = ok();
        o.add("detail_data", list);
        return o;
    }

    private Company company(String wiliCode) {
        for (Company co : seed.companies) {
            if (co.wiliCode.equals(wiliCode)) {
                return co;
            }
        }
        return null;
    }

    JsonObject bills(Customer c, Map<String, String> form) {
        Company co = company(form.get("wili_code"));
        String account = form.getOrDefault("type_num", "");
        if (co == null || !co.wltiId.equals(form.get("wlti_id"))) {
            return error("0002", "缴费单位有误");
        }
        if (!account.matches("[0-9]{10,12}")) {
            return error("0003", "缴费账号有误");
        }
        JsonArray list = new JsonArray();
        for (Bill b : seed.bills) {
            if (b.wiliCode.equals(co.wiliCode) && b.account.equals(account) && !b.paid) {
                JsonObject o = new JsonObject();
                o.addProperty("customerName", b.customerName);
                o.addProperty("beginDate", b.beginDate);
                o.addProperty("payAmount", String.valueOf(b.payAmount));
                o.addProperty("leePayAmount", String.valueOf(b.leePayAmount));
                o.addProperty("balanceAmount", String.valueOf(b.balanceAmount));
                o.addProperty("extTypeCode", b.extTypeCode);
                o.addProperty("contractNo", b.account);
                o.addProperty("billDate", b.billDate);
                o.addProperty("twqtcId", b.twqtcId);
                o.addProperty("bak", b.bak);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return error("0004", "暂无待缴账单");
        }
        JsonObject o = ok();
        o.addProperty("wlti_id", co.wltiId);
        o.add("detail_data", list);
        return o;
    }

    JsonObject chargeApply(Customer c, Map<String, String> form) {
        Bill bill = null;
        for (Bill b : seed.bills) {
            if (b.twqtcId.equals(form.get("twqtc_id")) && b.account.equals(form.get("contract_no"))
                    && b.wiliCode.equals(form.get("wili_code"))) {
                bill = b;
            }
        }
        if (bill == null || bill.paid) {
            return error("0005", "账单不存在或已缴");
        }
        if (!String.valueOf(bill.payAmount).equals(form.get("pay_amount"))) {
            return error("0006", "缴费金额有误");
        }
        BillOrder order = new BillOrder();
        order.orderId = "LB" + (++sequence);
        order.customerId = c.customerId;
        order.bill = bill;
        order.amount = bill.payAmount;
        billOrders.put(order.orderId, order);
        JsonObject o = ok();
        o.addProperty("order_id", order.orderId);
        return o;
    }

    JsonObject charge(Customer c, Map<String, String> form) {
        BillOrder order = billOrders.get(form.get("order_id"));
        if (order == null || order.customerId != c.customerId || !order.bill.twqtcId.equals(form.get("wy_rec_order_no"))) {
            return error("0007", "订单不存在");
        }
        if (order.paid || order.bill.paid) {
            return error("0009", "账单已缴");
        }
        if (c.consumeMoney < order.amount) {
            return error("YEBZ", "账户余额不足");
        }
        c.consumeMoney -= order.amount;
        order.paid = true;
        order.bill.paid = true;
        return ok();
    }

    // ---- cooperating shops ----

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    Object nearby(Request r) {
        JsonObject o = new JsonObject();
        String ak = r.param("ak");
        String[] location = r.param("location") == null ? new String[0] : r.param("location").split(",");
        if (ak == null || ak.isEmpty()) {
            o.addProperty("status", 101);
            o.addProperty("message", "AK参数不存在");
            return C2cServer.GSON.toJson(o);
        }
        if (location.length != 2) {
            o.addProperty("status", 2);
            o.addProperty("message", "参数错误");
            return C2cServer.GSON.toJson(o);
        }
        double lng = Double.parseDouble(location[0]);
        double lat = Double.parseDouble(location[1]);
        double radius = r.param("radius") == null ? 1000 : Double.parseDouble(r.param("radius"));
        String tags = r.param("tags") == null ? "" : r.param("tags").trim();
        int pageIndex = r.param("page_index") == null ? 0 : Integer.parseInt(r.param("page_index"));
        int pageSize = r.param("page_size") == null ? 10 : Math.max(1, Integer.parseInt(r.param("page_size")));
        List<Object[]> found = new ArrayList<>();
        for (Shop s : seed.shops) {
            double d = distance(lat, lng, s.lat, s.lng);
            if (d <= radius && (tags.isEmpty() || s.tags.equals(tags))) {
                found.add(new Object[] {s, d});
            }
        }
        found.sort(Comparator.comparingDouble(a -> (Double) a[1]));
        JsonArray contents = new JsonArray();
        for (int i = pageIndex * pageSize; i >= 0 && i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
            Shop s = (Shop) found.get(i)[0];
            JsonObject c = new JsonObject();
            JsonArray loc = new JsonArray();
            loc.add(s.lng);
            loc.add(s.lat);
            c.add("location", loc);
            c.addProperty("uid", s.uid);
            c.addProperty("geotable_id", r.param("geotable_id") == null ? "" : r.param("geotable_id"));
            c.addProperty("title", s.title);
            c.addProperty("address", s.address);
            c.addProperty("tel", s.tel);
            c.addProperty("discount", s.discount);
            c.addProperty("running", s.running);
            c.addProperty("feature", s.feature);
            c.addProperty("business", s.tags);
            c.addProperty("agreement_code", "A" + s.uid);
            c.addProperty("tags", s.tags);
            c.addProperty("city", s.city);
            c.addProperty("province", s.province);
            c.addProperty("district", s.district);
            c.addProperty("coord_type", 3);
            c.addProperty("type", 0);
            c.addProperty("weight", 0);
            c.addProperty("create_time", 1410000000);
            c.addProperty("distance", Math.round((Double) found.get(i)[1]));
            contents.add(c);
        }
        o.addProperty("status", 0);
        o.addProperty("total", found.size());
        o.addProperty("size", contents.size());
        o.add("contents", contents);
        return C2cServer.GSON.toJson(o);
    }
}
