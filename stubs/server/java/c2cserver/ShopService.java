/*
 * Stand-in for the app's servers (see C2cServer): the shop (mall), all format A, seeded from
 * data/shop.json. Prices are in fen. Goods, their SKUs and stock are shared; addresses, orders and
 * bills belong to the session's customer.
 *   CatService.getCatList {} -> cdosCat[]{nId, strName}
 *   GoodsService.getGoodsList {nStartIndex, nPageSize, nCatId (0 all)} -> cdoGoodsList[]; code 1 past the end
 *   GoodsService.getGoodsDetailsByGoodsId {lGoodsId} -> cdoDefaultGoods, cdoGoodsSKUInfo{sku0..},
 *     cdoFeePercentList[]{strDictCode, strDictValue}, cdoGoodDetailsList[] (one per SKU)
 *   AddressService.getAddressList {lBuyerId} -> cdoAddressList[]; code 1 none
 *   AddressService.getDefaultAddressByBuyerId {lBuyerId} -> cdoDefaultAddress; code 1 none
 *   AddressService.addAddress / updateAddressById / updateAddressToDefaultById
 *   OrderService.addOrder {...} -> lOrderId: totals from the SKU price, count and down payment; the
 *     count is taken from the stock
 *   OrderService.updateOrderStateByOrderIdAndState {nState=1, nOrderId[, lAddressId]} pays an
 *     unpaid order: the financed part must fit the customer's remaining credit, else nState 0 with
 *     the minutes left to pay again; paying grants the financed part as a loan of the ledger
 *     (LoanService), in the order's terms at the monthly service fee
 *   OrderService.getOrderListByBuyerId {lBuyerId, nType (2 all, 0 finished, 1 unpaid), nStartIndex, nPageSize}
 *   AccountService.getAccountListByOrderSIdAndState {strSerlNum, strState (-1 unpaid, 2 paid)} -> cdosAccount[]:
 *     the bills of the order's loan, in yuan
 *   GET .../mall/goods.png: the goods pictures (one plain placeholder)
 *   GET .../mall/goods.html?id=, .../mall/agreement.html?id=: the goods' details page and its service agreement
 */
package c2cserver;

import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopService implements Routes.Area {
    /** Order states (the app's AppConstants.orderStatusMap). */
    static final int CANCELLED = 0, UNPAID = 1, PAID = 2;

    static final class Category {
        int nId;
        String strName;
    }

    static final class Sku {
        long lGoodsSKUId;
        List<String> values;
        int nPrice;
        int nStock;
        int nMaxBuyCount;
    }

    static final class Goods {
        long lId;
        int nCatId;
        String strBrandName, strTitle, strBrandModel, strDetail, strNotice;
        String strFirstPriceList, strTermCountList;
        int nDefaultProfit;
        List<String> skuNames;
        List<Sku> skus;
    }

    static final class Address {
        long lId;
        long lBuyerId;
        String strConsigneeName, strMobile, strFullDistrictName, strAddress;
        int nIsDefault;
    }

    static final class Seed {
        String monthServiceFeeProfit;
        int payMinutes;
        List<Category> categories;
        List<Goods> goods;
        List<Address> addresses;
    }

    static final class Order {
        long lId;
        String strSerlNum;
        long lBuyerId;
        Goods goods;
        Sku sku;
        Address address;
        int nAmount, nGoodsAmount, nPrice, nFirstPrice, nTermCount, nTermPrice, nProfit;
        int nState = UNPAID;
        long created;
        String dealTime = "";
        String strBuyerName, strBuyerLoginId;
        /** The financed part, once paid. */
        LoanService.Loan loan;
    }

    /** 1x1 grey PNG, the picture of every goods. */
    static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR42mPoAAAAigCJUps7QwAAAABJRU5ErkJggg==");

    private final Store store;
    private final Seed seed;
    private final LoanService loans;
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextAddressId = 1;
    private long nextOrderId = 5001;

    public ShopService(Store store, LoanService loans) {
        this.store = store;
        this.loans = loans;
        seed = store.load("shop.json", new TypeToken<Seed>() {}.getType());
        for (Address a : seed.addresses) {
            nextAddressId = Math.max(nextAddressId, a.lId + 1);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("CatService", "getCatList", this::catList);
        routes.cdo("GoodsService", "getGoodsList", this::goodsList);
        routes.cdo("GoodsService", "getGoodsDetailsByGoodsId", this::goodsDetails);
        routes.cdo("AddressService", "getAddressList", this::addressList);
        routes.cdo("AddressService", "getDefaultAddressByBuyerId", this::defaultAddress);
        routes.cdo("AddressService", "addAddress", this::addAddress);
        routes.cdo("AddressService", "updateAddressById", this::updateAddress);
        routes.cdo("AddressService", "updateAddressToDefaultById", this::setDefault);
        routes.cdo("OrderService", "addOrder", this::addOrder);
        routes.cdo("OrderService", "updateOrderStateByOrderIdAndState", this::pay);
        routes.cdo("OrderService", "getOrderListByBuyerId", this::orderList);
        routes.cdo("AccountService", "getAccountListByOrderSIdAndState", this::bills);
        routes.raw("GET", "/mall/goods.png", r -> PICTURE);
        routes.raw("GET", "/mall/goods.html", this::goodsPage);
        routes.raw("GET", "/mall/agreement.html", this::agreementPage);
    }

    void catList(Routes.CdoCall call) {
        List<Cdo> list = new ArrayList<>();
        for (Category c : seed.categories) {
            list.add(new Cdo().putInt("nId", c.nId).putString("strName", c.strName));
        }
        if (list.isEmpty()) {
            throw new CdoError(1, "暂无分类");
        }
        call.out.putCdos("cdosCat", list);
    }

    void goodsList(Routes.CdoCall call) {
        int cat = call.in.getInt("nCatId");
        long start = call.in.getLong("nStartIndex");
        long size = call.in.getLong("nPageSize");
        List<Cdo> page = new ArrayList<>();
        int i = 0;
        for (Goods g : seed.goods) {
            if (cat != 0 && g.nCatId != cat) {
                continue;
            }
            if (i >= start && i < start + size) {
                page.add(new Cdo().putLong("lId", g.lId).putString("strBrandName", g.strBrandName)
                        .putString("strTitle", g.strTitle).putString("strLogoURL", picture(call, g, 0))
                        .putString("strBrandModel", g.strBrandModel).putString("strDetail", g.strDetail)
                        .putInt("nPrice", g.skus.get(0).nPrice).putString("strNotice", g.strNotice));
            }
            i++;
        }
        if (page.isEmpty()) {
            throw new CdoError(1, start == 0 ? "商品未上架" : "没有数据了");
        }
        call.out.putCdos("cdoGoodsList", page);
    }

    void goodsDetails(Routes.CdoCall call) {
        Goods g = goods(call.in.getLong("lGoodsId"));
        Sku first = g.skus.get(0);
        for (Sku s : g.skus) {
            if (s.nStock > 0) {
                first = s;
                break;
            }
        }
        call.out.putCdo("cdoDefaultGoods", variant(call, g, first));
        Cdo skuInfo = new Cdo();
        for (int n = 0; n < g.skuNames.size(); n++) {
            List<String> values = new ArrayList<>();
            for (Sku s : g.skus) {
                if (!values.contains(s.values.get(n))) {
                    values.add(s.values.get(n));
                }
            }
            skuInfo.putString("sku" + n, g.skuNames.get(n) + ":" + String.join("|", values));
        }
        call.out.putCdo("cdoGoodsSKUInfo", skuInfo);
        List<Cdo> fees = new ArrayList<>();
        fees.add(new Cdo().putString("strDictCode", "monthServiceFeeProfit").putString("strDictValue", seed.monthServiceFeeProfit));
        call.out.putCdos("cdoFeePercentList", fees);
        List<Cdo> variants = new ArrayList<>();
        for (Sku s : g.skus) {
            variants.add(variant(call, g, s));
        }
        call.out.putCdos("cdoGoodDetailsList", variants);
    }

    private Cdo variant(Routes.CdoCall call, Goods g, Sku s) {
        Cdo v = new Cdo().putLong("lGoodsSKUId", s.lGoodsSKUId)
                .putInt("nMaxBuyCount", Math.min(s.nMaxBuyCount, s.nStock))
                .putString("strDetail", g.strDetail).putString("strLogoURL", picture(call, g, 0))
                .putString("strLogo1URL", picture(call, g, 1)).putString("strLogo2URL", picture(call, g, 2))
                .putString("strGoodsShowUrl", call.request.baseUrl() + "/mall/goods.html?id=" + g.lId)
                .putString("strAgreementUrl", call.request.baseUrl() + "/mall/agreement.html?id=" + g.lId)
                .putInt("nPrice", s.nPrice).putString("strBrandName", g.strBrandName)
                .putString("strBrandModel", g.strBrandModel).putString("strTitle", g.strTitle)
                .putString("strFirstPriceList", g.strFirstPriceList).putString("strTermCountList", g.strTermCountList)
                .putInt("nDefaultProfit", g.nDefaultProfit);
        for (int n = 0; n < g.skuNames.size(); n++) {
            v.putString("strSKUItem" + n + "Name", g.skuNames.get(n)).putString("strSKUItem" + n + "Value", s.values.get(n));
        }
        return v;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    Object goodsPage(Request r) {
        Goods g = goods(Long.parseLong(r.param("id")));
        StringBuilder body = new StringBuilder("<p>" + g.strDetail + "</p>\n<table>\n");
        for (Sku s : g.skus) {
            body.append("<tr><td>").append(String.join(" ", s.values)).append("</td><td>").append(yuan(s.nPrice)).append(" 元</td></tr>\n");
        }
        List<String> firstPrices = new ArrayList<>();
        for (int first : options(g.strFirstPriceList)) {
            firstPrices.add(yuan(first) + " 元");
        }
        return FinanceService.page(g.strTitle, body + "</table>\n<p>首付可选 " + String.join("、", firstPrices) + "，分 "
                + g.strTermCountList.replace("|", "、") + " 期。" + g.strNotice + "</p>");
    }

    Object agreementPage(Request r) {
        Goods g = goods(Long.parseLong(r.param("id")));
        return FinanceService.page(g.strTitle + " 分期服务协议", "<p>买方以首付加分期的方式购买 " + g.strTitle
                + "。</p><p>分期部分按期数等额还本，每期另付分期金额的 "
                + new BigDecimal(seed.monthServiceFeeProfit).movePointRight(2).stripTrailingZeros().toPlainString()
                + "% 作为月服务费。</p>");
    }

    private static String picture(Routes.CdoCall call, Goods g, int n) {
        return call.request.baseUrl() + "/mall/goods.png?id=" + g.lId + "&n=" + n;
    }

    private Goods goods(long id) {
        for (Goods g : seed.goods) {
            if (g.lId == id) {
                return g;
            }
        }
        throw new CdoError(1, "商品不存在");
    }

    /** The session's customer, who must be the buyer the request names. */
    private Customer buyer(Routes.CdoCall call) {
        Customer c = call.user();
        if (call.in.getLong("lBuyerId") != c.customerId) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        return c;
    }

    private List<Address> addressesOf(long buyer) {
        List<Address> list = new ArrayList<>();
        for (Address a : seed.addresses) {
            if (a.lBuyerId == buyer) {
                list.add(a);
            }
        }
        return list;
    }

    private Address address(long buyer, long id) {
        for (Address a : addressesOf(buyer)) {
            if (a.lId == id) {
                return a;
            }
        }
        throw new CdoError(-1, "收货地址不存在");
    }

    private static Cdo addressCdo(Address a, String idName) {
        return new Cdo().putLong(idName, a.lId).putLong("lBuyerId", a.lBuyerId)
                .putString("strConsigneeName", a.strConsigneeName).putString("strMobile", a.strMobile)
                .putString("strFullDistrictName", a.strFullDistrictName).putString("strAddress", a.strAddress)
                .putInt("nIsDefault", a.nIsDefault);
    }

    void addressList(Routes.CdoCall call) {
        List<Cdo> list = new ArrayList<>();
        for (Address a : addressesOf(buyer(call).customerId)) {
            list.add(addressCdo(a, "addressId"));
        }
        if (list.isEmpty()) {
            throw new CdoError(1, "您还没有添加地址");
        }
        call.out.putCdos("cdoAddressList", list);
    }

    void defaultAddress(Routes.CdoCall call) {
        for (Address a : addressesOf(buyer(call).customerId)) {
            if (a.nIsDefault == 1) {
                call.out.putCdo("cdoDefaultAddress", addressCdo(a, "lId"));
                return;
            }
        }
        throw new CdoError(1, "默认地址不存在");
    }

    /** Name, mobile, district and street must all be given; the mobile is 11 digits. */
    private static void checkAddress(Cdo in) {
        String[] fields = {"strConsigneeName", "strMobile", "strFullDistrictName", "strAddress"};
        for (String f : fields) {
            String v = in.getString(f);
            if (v == null || v.trim().isEmpty()) {
                throw new CdoError(-1, "收货地址信息不完整");
            }
        }
        if (!in.getString("strMobile").matches("1\\d{10}")) {
            throw new CdoError(-1, "手机号码有误");
        }
    }

    void addAddress(Routes.CdoCall call) {
        long buyer = buyer(call).customerId;
        checkAddress(call.in);
        List<Address> own = addressesOf(buyer);
        for (Address a : own) {
            if (a.strConsigneeName.equals(call.in.getString("strConsigneeName")) && a.strMobile.equals(call.in.getString("strMobile"))
                    && a.strFullDistrictName.equals(call.in.getString("strFullDistrictName")) && a.strAddress.equals(call.in.getString("strAddress"))) {
                throw new CdoError(1, "该地址已存在");
            }
        }
        if (own.size() >= 10) {
            throw new CdoError(2, "收货地址最多10个");
        }
        Address a = new Address();
        a.lId = nextAddressId++;
        a.lBuyerId = buyer;
        fill(a, call.in);
        // the new address becomes the default, as the app stores it
        for (Address o : own) {
            o.nIsDefault = 0;
        }
        a.nIsDefault = 1;
        seed.addresses.add(a);
        call.out.putLong("lAddressId", a.lId);
    }

    private static void fill(Address a, Cdo in) {
        a.strConsigneeName = in.getString("strConsigneeName").trim();
        a.strMobile = in.getString("strMobile");
        a.strFullDistrictName = in.getString("strFullDistrictName");
        a.strAddress = in.getString("strAddress").trim();
    }

    void updateAddress(Routes.CdoCall call) {
        Address a = address(buyer(call).customerId, call.in.getLong("nAddressId"));
        checkAddress(call.in);
        fill(a, call.in);
    }

    void setDefault(Routes.CdoCall call) {
        long buyer = buyer(call).customerId;
        Address chosen = address(buyer, call.in.getLong("nAddressId"));
        List<Cdo> list = new ArrayList<>();
        for (Address a : addressesOf(buyer)) {
            a.nIsDefault = a == chosen ? 1 : 0;
            list.add(addressCdo(a, "addressId"));
        }
        call.out.putCdos("cdoAddressList", list);
    }

    private static int[] options(String list) {
        String[] parts = list.split("\\|");
        int[] v = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            v[i] = Integer.parseInt(parts[i].trim());
        }
        return v;
    }

    private static boolean contains(int[] options, int v) {
        for (int o : options) {
            if (o == v) {
                return true;
            }
        }
        return false;
    }

    void addOrder(Routes.CdoCall call) {
        Customer c = buyer(call);
        Goods g = goods(call.in.getLong("lGoodsId"));
        Sku sku = null;
        for (Sku s : g.skus) {
            if (s.lGoodsSKUId == call.in.getLong("lGoodsSKUId")) {
                sku = s;
            }
        }
        if (sku == null) {
            throw new CdoError(-1, "商品规格不存在");
        }
        Address address = address(c.customerId, call.in.getLong("lAddressId"));
        int count = call.in.getInt("nGoodsAmount");
        if (count < 1 || count > sku.nMaxBuyCount) {
            throw new CdoError(-1, "购买数量有误");
        }
        if (count > sku.nStock) {
            throw new CdoError(-1, "库存不足，仅剩" + sku.nStock + "件");
        }
        int firstPrice = call.in.getInt("nFirstPrice");
        int terms = call.in.getInt("nTermCount");
        if (!contains(options(g.strFirstPriceList), firstPrice) || !contains(options(g.strTermCountList), terms)) {
            throw new CdoError(-1, "分期方案有误");
        }
        Order o = new Order();
        o.lId = nextOrderId++;
        o.strSerlNum = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.lId;
        o.lBuyerId = c.customerId;
        o.goods = g;
        o.sku = sku;
        o.address = address;
        o.nGoodsAmount = count;
        o.nPrice = sku.nPrice;
        o.nAmount = sku.nPrice * count;
        o.nFirstPrice = firstPrice;
        o.nTermCount = terms;
        // the financed part of all units, paid back in equal terms (as the app's ProductBean shows it)
        o.nTermPrice = (sku.nPrice - firstPrice) * count / terms;
        o.nProfit = call.in.getInt("nProfit");
        o.strBuyerLoginId = c.mobile;
        o.strBuyerName = call.in.getString("strBuyerName");
        o.created = System.currentTimeMillis();
        sku.nStock -= count;
        orders.put(o.lId, o);
        call.out.putLong("lOrderId", o.lId);
    }

    private long minutesLeft(Order o) {
        return Math.max(0, seed.payMinutes - (System.currentTimeMillis() - o.created) / 60000);
    }

    void pay(Routes.CdoCall call) {
        Customer c = call.user();
        Order o = orders.get(call.in.getLong("nOrderId"));
        if (o == null || o.lBuyerId != c.customerId) {
            throw new CdoError(-1, "订单不存在");
        }
        if (call.in.getLong("nState") != PAID - 1 || o.nState != UNPAID) {
            throw new CdoError(1, "订单状态有误");
        }
        if (minutesLeft(o) == 0) {
            o.nState = CANCELLED;
            o.sku.nStock += o.nGoodsAmount;
            throw new CdoError(1, "订单已过期");
        }
        if (call.in.has("lAddressId")) {
            o.address = address(c.customerId, call.in.getLong("lAddressId"));
        }
        BigDecimal loan = BigDecimal.valueOf((long) (o.nPrice - o.nFirstPrice) * o.nGoodsAmount, 2);
        int state;
        if (loan.compareTo(loans.surplus(c)) > 0) {
            state = 0;
        } else {
            state = 1;
            o.nState = PAID;
            o.dealTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.loan = loans.grant(c, loan, o.nTermCount, new BigDecimal(seed.monthServiceFeeProfit));
        }
        call.out.putCdo("cdoOrderInfo", new Cdo().putInt("nState", state).putString("strSerlNum", o.strSerlNum)
                .putString("dealTime", o.dealTime).putInt("nFirstPrice", o.nFirstPrice * o.nGoodsAmount)
                .putLong("diffMINUTE", state == 0 ? minutesLeft(o) : 0));
        if (state == 0) {
            call.text = "可用额度不足";
        }
    }

    void orderList(Routes.CdoCall call) {
        Customer c = buyer(call);
        long type = call.in.getLong("nType");
        int start = call.in.getInt("nStartIndex");
        int size = call.in.getInt("nPageSize");
        List<Order> own = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.lBuyerId == c.customerId && o.nState == UNPAID && minutesLeft(o) == 0) {
                o.nState = CANCELLED;
                o.sku.nStock += o.nGoodsAmount;
            }
            if (o.lBuyerId == c.customerId && (type == 2 || (type == 1) == (o.nState == UNPAID))) {
                own.add(0, o);
            }
        }
        List<Cdo> page = new ArrayList<>();
        for (int i = start; i < Math.min(own.size(), start + size); i++) {
            page.add(orderCdo(own.get(i)));
        }
        if (page.isEmpty()) {
            throw new CdoError(1, "没有订单数据");
        }
        call.out.putCdos("cdoOrderList", page);
    }

    private Cdo orderCdo(Order o) {
        StringBuilder sku = new StringBuilder();
        for (int n = 0; n < o.goods.skuNames.size(); n++) {
            sku.append(n == 0 ? "" : " ").append(o.goods.skuNames.get(n)).append(':').append(o.sku.values.get(n));
        }
        return new Cdo().putLong("lId", o.lId).putString("strSerlNum", o.strSerlNum).putInt("nAmount", o.nAmount)
                .putInt("nState", o.nState)
                .putDateTime("dtCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created)))
                .putLong("diffMINUTE", o.nState == UNPAID ? minutesLeft(o) : 0)
                .putString("strBuyerName", o.strBuyerName).putString("strBuyerLoginId", o.strBuyerLoginId)
                .putString("strConsigneeName", o.address.strConsigneeName).putString("strAddress", o.address.strAddress)
                .putString("strFullDistrictName", o.address.strFullDistrictName).putString("strMobile", o.address.strMobile)
                .putString("strGoodsBrandName", o.goods.strBrandName).putString("strGoodsTitle", o.goods.strTitle)
                .putString("strGoodsDetail", o.goods.strDetail)
                .putString("strGoodsLogoURL", "http://127.0.0.1:" + C2cServer.port() + "/mall/goods.png?id=" + o.goods.lId + "&n=0")
                .putString("strNotice", o.goods.strNotice).putInt("nGoodsAmount", o.nGoodsAmount)
                .putString("strSKU", sku.toString()).putInt("nPrice", o.nPrice).putInt("nFirstPrice", o.nFirstPrice)
                .putInt("nProfit", o.nProfit).putInt("nTermCount", o.nTermCount).putInt("nTermPrice", o.nTermPrice)
                .putString("strInvoiceNo", "").putString("strPaySeqNo", o.nState >= PAID ? o.strSerlNum : "")
                .putString("strTPLName", "").putString("strGoodsBrandModel", o.goods.strBrandModel);
    }

    void bills(Routes.CdoCall call) {
        Customer c = call.user();
        Order order = null;
        for (Order o : orders.values()) {
            if (o.lBuyerId == c.customerId && o.strSerlNum.equals(call.in.getString("strSerlNum"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new CdoError(-1, "订单不存在");
        }
        boolean repaid = "2".equals(call.in.getString("strState"));
        List<Cdo> list = new ArrayList<>();
        List<LoanService.Bill> bills = order.loan == null ? new ArrayList<>() : order.loan.bills;
        BigDecimal interest = order.loan == null ? BigDecimal.ZERO : loans.termInterest(order.loan);
        for (int t = 1; t <= bills.size(); t++) {
            LoanService.Bill b = bills.get(t - 1);
            if (b.paid != repaid) {
                continue;
            }
            BigDecimal principal = b.termPrincipal.setScale(2);
            BigDecimal should = principal.add(interest);
            String none = "0.00";
            list.add(new Cdo().putLong("lId", order.loan.applyId * 100L + t).putString("strSerlNum", order.strSerlNum)
                    .putString("strCustomerName", order.strBuyerName).putString("strCustomerMobile", c.mobile)
                    .putString("strIDNum", c.profile.has("card_no") ? c.profile.get("card_no").getAsString() : "")
                    .putString("strGoodsName", order.goods.strTitle).putString("dtOrderCreate", order.dealTime)
                    .putString("dtRepaymentDate", b.repayDate.toString()).putInt("nState", b.paid ? 2 : -1)
                    .putString("strState", b.paid ? "已还" : "未还").putInt("nCurrentTermNum", t)
                    .putString("nShouldPrincipal", principal.toPlainString()).putString("nShouldInterest", interest.toPlainString())
                    .putString("nLeftPrincipal", b.paid ? none : b.principal.setScale(2).toPlainString())
                    .putString("nLeftInterest", b.paid ? none : interest.toPlainString())
                    .putString("nShouldMoney", should.toPlainString()).putString("nAlreadyMoney", b.paid ? should.toPlainString() : none)
                    .putString("strRepayTimeShow", t + "/" + order.nTermCount).putInt("nOrverDays", 0));
        }
        if (list.isEmpty()) {
            throw new CdoError(1, repaid ? "暂无已还账单" : "暂无未还账单");
        }
        call.out.putCdos("cdosAccount", list);
    }
}
