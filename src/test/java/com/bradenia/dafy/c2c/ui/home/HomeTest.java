package com.bradenia.dafy.c2c.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import c2cserver.C2cServer;
import android.app.TabActivity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.GridView;
import java.math.BigDecimal;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.lib.data.record.typed.TypedRecord;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The Home tab from log-in: banners, platform statistics, cached copies, the service grid, the big screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    /** Logs in and waits for the tab host; returns the Home tab's activity. */
    private HomeActivity logIn(String phone) {
        host.logIn(phone);
        return home();
    }

    /** Waits for the tab host; returns the Home tab's activity. */
    private HomeActivity home() {
        long end = System.currentTimeMillis() + 10000;
        while (!(host.current() instanceof TabActivity) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        return (HomeActivity) ((TabActivity) host.current()).getCurrentActivity();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The class the grid cell at position starts, without starting it. */
    private String opened(HomeActivity home, int position) {
        GridView grid = (GridView) host.view("df_home_gridView");
        grid.performItemClick(null, position, position);
        shadowOf(app).getNextStartedActivity();
        Intent next = shadowOf(host.current()).getNextStartedActivityForResult().intent;
        return next.getComponent().getClassName();
    }

    /** The platform's loan count once the server's figures have replaced the count shown before. */
    private int loanCount(HomeActivity home, String before) {
        long end = System.currentTimeMillis() + 10000;
        while (home.terraceItems.get(2).getMoney().equals(before) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        return Integer.parseInt(home.terraceItems.get(2).getMoney());
    }

    private static BigDecimal volume(HomeActivity home) {
        return new BigDecimal(home.terraceItems.get(1).getMoney().replace(",", ""));
    }

    @Test
    public void homeShowsTheLoanLedgersFiguresAndCachesThem() {
        HomeActivity home = logIn("13800000004");
        int loans = loanCount(home, "0");
        BigDecimal volume = volume(home);
        assertEquals(String.valueOf(C2cServer.store().customers.size()), home.terraceItems.get(0).getMoney());
        // three banners are shown as a, b, c, a
        assertEquals(4, home.bannerViews.size());
        assertEquals(3, LocalCache.getCachedList("home_banner_url", false).getStructs("cdosAD").length);

        // a loan taken now is among the platform's figures when Home opens again
        host.run("clicktext 借款");
        assertTrue(host.show(), host.waitForText("ll_applyloan", 10000));
        host.run("click ll_applyloan");
        host.run("type ok_apply_money_amount 1000");
        host.run("click apply_button");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("恭喜，借款申请已提交!", 10000));
        host.start();
        home = home();
        assertEquals(loans + 1, loanCount(home, String.valueOf(loans)));
        assertEquals(volume.add(BigDecimal.valueOf(1000)), volume(home));

        // a new Home screen shows the cached copies before any reply comes
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(home.terraceItems.get(1).getMoney(), again.terraceItems.get(1).getMoney());
        assertEquals(4, again.bannerViews.size());
    }

    @Test
    public void gridStartsEachServiceByClass() {
        HomeActivity home = logIn("13800000001");
        String[] targets = { "financing.FinancingActivity", "loan.LoanActivity", "live.PhoneRechargeActivity",
                "live.NearByShopsActivity", "shop.ShopActivity", "o2o.ScanActivity", "bonus.CreateRedPacketsActivity" };
        for (int i = 0; i < targets.length; i++) {
            assertEquals("com.bradenia.dafy.c2c.ui." + targets[i], opened(home, i));
        }
    }

    @Test
    public void bigScreenLoadsTheStatisticsPageAsTheNetworkAllows() {
        logIn("13800000001");
        network(ConnectivityManager.TYPE_WIFI);
        host.run("click big_screen");
        WebView web = (WebView) host.view("df_big_screen_webView");
        assertEquals(AppConstants.dataDisplayUrl, shadowOf(web).getLastLoadedUrl());
        host.back();

        network(ConnectivityManager.TYPE_MOBILE);
        host.run("click big_screen");
        assertTrue(host.show(), host.waitForText("当前网络将产生较多流量，建议在WIFI的环境下查看！", 2000));
        assertEquals(null, shadowOf((WebView) host.view("df_big_screen_webView")).getLastLoadedUrl());
        host.clickText("查看");
        assertEquals(AppConstants.dataDisplayUrl, shadowOf((WebView) host.view("df_big_screen_webView")).getLastLoadedUrl());
        host.back();

        network(-1);
        host.run("click big_screen");
        assertTrue(host.show(), host.waitForText("无法链接服务器，请检查您的网络", 2000));
        network(ConnectivityManager.TYPE_WIFI);
        host.clickText("重试");
        assertEquals(AppConstants.dataDisplayUrl, shadowOf((WebView) host.view("df_big_screen_webView")).getLastLoadedUrl());
        host.back();

        network(-1);
        host.run("click big_screen");
        host.clickText("取消");
        assertTrue(host.current() instanceof TabActivity);
    }

    /** A banner reply with a single image: the banner turns by the finger as with several. */
    @Test
    public void oneBannerTurns() {
        HomeActivity home = logIn("13800000001");
        List<?> builtIn = home.bannerViews;
        host.waitUntil(() -> home.bannerViews != builtIn, 10000);
        TypedRecord ad = new TypedRecord();
        ad.putString("strImageUrl", "/banner/ad1.png");
        TypedRecord reply = new TypedRecord();
        reply.putStructs("cdosAD", new TypedRecord[] { ad });
        home.applyBannerData(reply);
        host.pump();
        for (String way : new String[] { "left", "left", "right", "right", "right" }) {
            host.run("swipe df_home_bannerViewPager " + way);
        }
        assertEquals(1, home.bannerAdapter.getItems().size());
    }
}
