package com.bradenia.dafy.c2c.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import c2cserver.C2cServer;
import c2cserver.Customer;
import java.math.BigDecimal;
import android.app.Dialog;
import android.widget.EditText;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The life-service and cooperating-shop jobs from log-in on, against the stand-in server's
 * data/live.json (shops around the default location 22.543,114.058; Shijiazhuang water bills of
 * account 1000200030 at its first company, 1000200040 at its second).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private final Host host = new Host();

    @Before
    public void logIn() {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn("13800000001");
        host.waitFor(3000);
    }

    /** The markers the shop map holds (the map stand-in keeps them behind its package). */
    @SuppressWarnings("unchecked")
    private static List<Object> overlays(BaiduMap map) throws Exception {
        Method m = BaiduMap.class.getDeclaredMethod("getOverlays");
        m.setAccessible(true);
        return (List<Object>) m.invoke(map);
    }

    private static void tapMarker(BaiduMap map, Marker marker) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("markerListener");
        f.setAccessible(true);
        ((BaiduMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker);
    }

    /**
     * Types the six digits into the pay-password dialog and confirms. The state check's loading
     * dialog opened after it, so the host's latest dialog is not this one.
     */
    private void payPassword(String six) {
        host.waitFor(500);
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            d = shown instanceof PasswordDialog && shown.isShowing() ? shown : d;
        }
        int[] boxes = {R.id.df_et_input_bankcard_password_1, R.id.df_et_input_bankcard_password_2, R.id.df_et_input_bankcard_password_3,
                R.id.df_et_input_bankcard_password_4, R.id.df_et_input_bankcard_password_5, R.id.df_et_input_bankcard_password_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) d.findViewById(boxes[i])).setText(six.substring(i, i + 1));
        }
        d.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm).performClick();
        host.pump();
    }

    @Test
    public void phoneTopUpRefusesAWrongPayPasswordThenPaysAndIsListed() {
        host.run("clicktext 手机充值");
        // 138 0000 0001: a China Mobile number of 广东, whose 50-yuan top-up sells at 49.80
        assertTrue(host.show(), host.waitForText("广东移动", 5000));
        assertTrue(host.show(), host.waitForText("售价:49.80元", 5000));
        host.run("click activity_phone_rechare_btn");
        payPassword("654321");
        assertTrue(host.show(), host.waitForText("忘记密码", 5000));
        host.run("clicktext 重新输入");
        host.run("click activity_phone_rechare_btn");
        payPassword("123456");
        assertTrue(host.show(), host.waitForText("充值中", 5000));
        assertEquals(PhoneRechargeResultActivity.class, host.current().getClass());
        // the result's button opens the history, where the new top-up is listed
        host.run("click activity_phone_rechare_btn");
        assertTrue(host.show(), host.waitForText("充值50元-13800000001", 5000));
    }

    @Test
    public void shopsNearbyByCategoryThenRouteToOne() throws Exception {
        // the Home grid's 合作商户 item opens the category list without extras
        host.run("clicktext 合作商户");
        host.run("item list_nearby 0");
        assertTrue(host.show(), host.waitForText("附近商家(美食)", 5000));
        BaiduMap map = ((MapView) host.view("bmapView")).getMap();
        // the first fix centres the map, and the pan's end loads the food shops within 1 km
        for (int i = 0; i < 50 && overlays(map).size() < 4; i++) {
            host.waitFor(200);
        }
        List<Object> markers = overlays(map);
        assertEquals(4, markers.size());
        Marker nearest = (Marker) markers.get(0);
        assertTrue(nearest.getTitle().startsWith("海上渔村@#"));
        tapMarker(map, nearest);
        host.pump();
        assertTrue(host.show(), host.waitForText("距离182m", 2000));
        host.run("click tv_shop_Details");
        assertTrue(host.show(), host.waitForText("地址  :  福田区福华路12号", 2000));
        host.run("click go_2_shop");
        assertTrue(host.show(), host.waitForText("步行的最佳路线 :", 5000));
        assertEquals(DafyCooperationShopsRoadDetailsActivity.class, host.current().getClass());
    }

    @Test
    public void routeBeyondFifteenKilometresIsRefused() {
        // the shop's detail panel passes the user's and the shop's coordinates as doubles
        Intent intent = new Intent(host.current(), DafyCooperationShopsRoadDetailsActivity.class)
                .putExtra("lat", 22.543).putExtra("lon", 114.058)
                .putExtra("shopLat", 23.0207).putExtra("shopLon", 113.7518).putExtra("city", "东莞市");
        host.current().startActivity(intent);
        host.pump();
        assertEquals(DafyCooperationShopsRoadDetailsActivity.class, host.current().getClass());
        assertEquals("距离太远，请选择其它方案！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waterBillOfChosenCityIsPaid() {
        host.run("open .ui.live.LivePayActivity");
        host.run("item live_pay_gridview 0");
        host.run("clicktext 切换");
        assertTrue(host.show(), host.waitForText("石家庄市", 5000));
        host.run("clicktext 石家庄市");
        host.run("clicktext 确定");
        assertTrue(host.show(), host.waitForText("石家庄市自来水公司", 5000));
        host.run("click activity_live_request_account_account_checkbox");
        host.run("type activity_live_request_account_account 100020003");
        host.run("click activity_live_request_account_account_btn");
        assertEquals("您输入的编号格式不正确!", ShadowToast.getTextOfLatestToast());
        assertEquals(RequestAccoutActivity.class, host.current().getClass());
        host.run("type activity_live_request_account_account 1000200030");
        host.run("click activity_live_request_account_account_btn");
        assertTrue(host.show(), host.waitForText("46.5", 5000));
        // the 51.20 bill with its late fee of 1.20 takes what it shows, 51.20
        host.clickText("51.20");
        assertTrue(host.show(), host.waitForText("activity_live_user_account_details_zhinajin_num TextView \"1.20\"", 5000));
        Customer c = C2cServer.store().customer(10001);
        long before = c.consumeMoney;
        host.run("click activity_live_user_account_details_btn");
        assertTrue(host.show(), host.waitUntil(() -> "充值成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(before - 5120, c.consumeMoney);
    }

    /** The company picked from the city's list (its second) is the one whose bills are asked for. */
    @Test
    public void billsAreAskedOfThePickedCompany() {
        host.run("open .ui.live.LivePayActivity");
        host.run("item live_pay_gridview 0");
        host.run("clicktext 切换");
        host.run("clicktext 石家庄市");
        host.run("clicktext 确定");
        assertTrue(host.show(), host.waitForText("石家庄市自来水公司", 5000));
        host.run("click activity_live_request_account_checkcompany");
        host.run("clicktext 石家庄高新区供水公司");
        host.run("click activity_live_request_account_account_checkbox");
        host.run("type activity_live_request_account_account 1000200040");
        host.run("click activity_live_request_account_account_btn");
        assertTrue(host.show(), host.waitForText("tv_user_account_amount TextView \"38.80\"", 5000));
    }

    /** The 生活 grid: each cell opens its screen; the bill cell only tells that it is coming. */
    @Test
    public void liveGridOpensItsScreens() {
        host.run("open .ui.live.LiveActivity");
        host.run("item gv_live 0");
        assertEquals(PhoneRechargeActivity.class, host.current().getClass());
        host.run("back");
        host.run("item gv_live 1");
        assertTrue(host.show(), host.show().contains("敬请期待..."));
        assertEquals(LiveActivity.class, host.current().getClass());
    }

    /** A number of no known carrier: the area lookup fails as the app handles it, and the top-up is refused. */
    @Test
    public void unknownSegmentLeavesTheScreenToRefuseTheNumber() {
        host.run("clicktext 手机充值");
        assertTrue(host.show(), host.waitForText("广东移动", 5000));
        host.run("type activity_phone_rechare_phonenumber_et 170 1234 5678");
        host.waitFor(1000);
        host.run("click activity_phone_rechare_btn");
        assertEquals(PhoneRechargeActivity.class, host.current().getClass());
        assertTrue(host.show(), host.show().contains("请输入正确的手机号！"));
    }

    /**
     * The older top-up path, opened with its extras as another screen would: a top-up above the
     * balance gets no submit button; one within it debits the logged-in customer's balance, whoever's
     * number it tops up, and hands back the order id.
     */
    @Test
    public void olderTopUpPathPaysOnlyWithinTheBalance() {
        Customer c = C2cServer.store().customer(10001);
        long before = c.consumeMoney;
        String balance = "￥" + BigDecimal.valueOf(before, 2).toPlainString();
        host.run("open .ui.live.SumitMenuActivity price=5000 content=5000 number=13800000001");
        assertTrue(host.show(), host.waitForText(balance, 5000));
        assertTrue(host.show(), host.show().contains("余额不足") && !host.show().contains("apply_menu_tijiao_btn"));
        host.run("back");
        host.run("open .ui.live.SumitMenuActivity price=19.90 content=20 number=13912345678");
        assertTrue(host.show(), host.waitForText(balance, 5000));
        Activity menu = host.current();
        host.run("click apply_menu_tijiao_btn");
        long end = System.currentTimeMillis() + 5000;
        while (!menu.isFinishing() && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        assertEquals(8, shadowOf(menu).getResultCode());
        assertTrue(shadowOf(menu).getResultIntent().getIntExtra("ordId", 0) > 0);
        assertEquals(before - 1990, c.consumeMoney);
        // the history and the detail read the top-up in fen
        host.run("open .ui.live.PhoneRechargeHistoryActivity");
        assertTrue(host.show(), host.waitForText("充值20元-13912345678", 5000));
        host.clickText("充值20元-13912345678");
        assertTrue(host.show(), host.waitForText("user_phone_chongzhijine_content TextView \"20\"", 5000));
    }

    /** The order screen before the older top-up: 69 a piece, the count held at three digits. */
    @Test
    public void orderCountSetsTheTotalUpToThreeDigits() {
        host.run("open .ui.live.ApplyMenuActivity");
        host.run("click apply_menu_count_jia");
        host.run("click apply_menu_count_jia");
        assertTrue(host.show(), host.show().contains("￥207.00"));
        host.run("type apply_menu_count 1234");
        assertEquals("购买的数目不能超过999!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.show(), host.show().contains("\"123\"") && host.show().contains("￥8487.00"));
    }

    /** A pasted count too long for an int is cut to three digits like a shorter one. */
    @Test
    public void pastedLongCountIsCutToThreeDigits() {
        host.run("open .ui.live.ApplyMenuActivity");
        host.run("type apply_menu_count 12345678901");
        assertEquals("购买的数目不能超过999!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.show(), host.show().contains("\"123\"") && host.show().contains("￥8487.00"));
    }

    /** The geocoder screen asks the map SDK's geocoder for the address of a point; the host's platform geocoder knows none. */
    @Test
    public void geocoderScreenSaysWhenNothingIsFound() {
        host.run("open .ui.live.GeoCoderDafyActivity");
        host.run("type lat 22.543");
        host.run("type lon 114.058");
        host.run("click reversegeocode");
        long end = System.currentTimeMillis() + 5000;
        while (!"抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
    }
}
