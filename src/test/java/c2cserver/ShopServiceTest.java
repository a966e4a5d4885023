package c2cserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The shop's rules as the stand-in server keeps them, through format-A requests of a logged-in user. */
public class ShopServiceTest {
    private static String cookie;

    @BeforeClass
    public static void logIn() throws Exception {
        C2cServer.start();
        Cdo before = call("UserService", "beforeLogin", new Cdo().putString("strLoginId", "13800000001"));
        String hash = Crypto.md5("5e1f0a7c" + Crypto.md5("abc123"));
        call("UserService", "doLogin", new Cdo().putString("strLoginId", "13800000001")
                .putString("strLoginToken", Crypto.md5(Crypto.md5(before.getCdo("cdoResponse").getString("strRandom")) + hash)));
    }

    private static Cdo call(String service, String trans, Cdo in) throws Exception {
        URL url = new URL("http://127.0.0.1:" + C2cServer.port() + "/mall/handleTrans.cdo?strServiceName=" + service
                + "&strTransName=" + trans + "&$$CDORequest$$=" + Crypto.urlEncode(in.toXml()));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            cookie = set.split(";")[0];
        }
        return Cdo.fromXml(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static int code(Cdo reply) {
        return reply.getCdo("cdoReturn").getInt("nCode");
    }

    private static long addAddress(String name) throws Exception {
        Cdo reply = call("AddressService", "addAddress", new Cdo().putInt("lBuyerId", 10001).putString("strConsigneeName", name)
                .putString("strMobile", "13900000009").putString("strAddress", "科技路" + name.length() + "号")
                .putString("strFullDistrictName", "广东省|深圳市|南山区"));
        return code(reply) == 0 ? reply.getCdo("cdoResponse").getLong("lAddressId") : -code(reply);
    }

    private static Cdo order(long goods, long sku, int count, int firstPrice, long address) throws Exception {
        return call("OrderService", "addOrder", new Cdo().putInt("nGoodsAmount", count).putLong("lBuyerId", 10001)
                .putLong("lAddressId", address).putLong("lGoodsSKUId", sku).putString("strBuyerName", "张明")
                .putInt("nFirstPrice", firstPrice).putInt("nTermCount", 6).putLong("lGoodsId", goods));
    }

    private static Cdo pay(long orderId) throws Exception {
        return call("OrderService", "updateOrderStateByOrderIdAndState", new Cdo().putLong("nState", 1L).putLong("nOrderId", orderId));
    }

    @Test
    public void addressWithEmptyNameIsRefusedAndANewOneBecomesTheDefault() throws Exception {
        assertEquals(1, addAddress("  "));
        long id = addAddress("李雷");
        assertTrue(id > 0);
        Cdo def = call("AddressService", "getDefaultAddressByBuyerId", new Cdo().putLong("lBuyerId", 10001)).getCdo("cdoResponse");
        assertEquals(id, def.getCdo("cdoDefaultAddress").getLong("lId"));
        // another buyer's id is refused
        assertEquals(CdoError.REFUSED, code(call("AddressService", "getAddressList", new Cdo().putInt("lBuyerId", 10002))));
    }

    @Test
    public void goodsPageByCategoryAndEndOfList() throws Exception {
        Cdo first = call("GoodsService", "getGoodsList", new Cdo().putLong("nStartIndex", 0).putLong("nPageSize", 20).putInt("nCatId", 0));
        assertEquals(20, first.getCdo("cdoResponse").getCdos("cdoGoodsList").size());
        Cdo second = call("GoodsService", "getGoodsList", new Cdo().putLong("nStartIndex", 20).putLong("nPageSize", 20).putInt("nCatId", 0));
        assertEquals(5, second.getCdo("cdoResponse").getCdos("cdoGoodsList").size());
        assertEquals(1, code(call("GoodsService", "getGoodsList", new Cdo().putLong("nStartIndex", 20).putLong("nPageSize", 20).putInt("nCatId", 2))));
    }

    @Test
    public void orderingMoreThanTheStockIsRefusedAndTotalsComeFromPriceCountAndDownPayment() throws Exception {
        long address = addAddress("韩梅梅");
        // SKU 1210 of goods 121 has 2 in stock
        Cdo refused = order(121, 1210, 3, 98900, address);
        assertEquals(-1, code(refused));
        assertTrue(refused.getCdo("cdoReturn").getString("strText").contains("库存不足"));
        assertEquals(-1, code(order(121, 1210, 1, 12345, address)));

        long orderId = order(121, 1210, 2, 98900, address).getCdo("cdoResponse").getLong("lOrderId");
        assertEquals(-1, code(order(121, 1210, 1, 98900, address)));
        Cdo info = pay(orderId).getCdo("cdoResponse").getCdo("cdoOrderInfo");
        assertEquals(1, info.getInt("nState"));
        assertEquals(98900 * 2, info.getInt("nFirstPrice"));
        assertEquals(1, code(pay(orderId)));

        Cdo listed = call("OrderService", "getOrderListByBuyerId", new Cdo().putLong("lBuyerId", 10001).putLong("nType", 0)
                .putInt("nStartIndex", 0).putInt("nPageSize", 20)).getCdo("cdoResponse").getCdos("cdoOrderList").get(0);
        assertEquals(329900 * 2, listed.getInt("nAmount"));
        assertEquals((329900 - 98900) * 2 / 6, listed.getInt("nTermPrice"));
        assertEquals(2, listed.getInt("nState"));

        List<Cdo> bills = call("AccountService", "getAccountListByOrderSIdAndState", new Cdo().putString("strSerlNum",
                listed.getString("strSerlNum")).putString("strState", "-1")).getCdo("cdoResponse").getCdos("cdosAccount");
        assertEquals(6, bills.size());
        long principal = 0;
        for (Cdo b : bills) {
            principal += Long.parseLong(b.getString("nShouldPrincipal"));
        }
        assertEquals((329900 - 98900) * 2, principal);
        assertEquals(1, code(call("AccountService", "getAccountListByOrderSIdAndState", new Cdo().putString("strSerlNum",
                listed.getString("strSerlNum")).putString("strState", "2"))));
    }

    @Test
    public void payBeyondTheCreditFailsWithTimeLeftAndTheOrderStaysUnpaid() throws Exception {
        long address = addAddress("王芳");
        long orderId = order(125, 1250, 3, 297000, address).getCdo("cdoResponse").getLong("lOrderId");
        Cdo info = pay(orderId).getCdo("cdoResponse").getCdo("cdoOrderInfo");
        assertEquals(0, info.getInt("nState"));
        assertTrue(info.getLong("diffMINUTE") > 0);
        List<Cdo> unpaid = call("OrderService", "getOrderListByBuyerId", new Cdo().putLong("lBuyerId", 10001).putLong("nType", 1)
                .putInt("nStartIndex", 0).putInt("nPageSize", 20)).getCdo("cdoResponse").getCdos("cdoOrderList");
        assertEquals(orderId, unpaid.get(0).getLong("lId"));
    }
}
