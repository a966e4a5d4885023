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
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.net.LocalCache;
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
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        host.run("type df_login_usernameEt " + phone);
        host.run("type df_login_passwordEt abc123");
        host.run("click df_login_commit");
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

    @Test
    public void homeShowsServerBannersAndStatisticsAndCachesThem() {
        HomeActivity home = logIn("13800000001");
        // every seeded customer, 3 loans of 5000 + 8000 + 2500.50, 6 + 5 + 0 repayments
        assertTrue(host.show(), host.waitForText("15,500.50", 10000));
        assertEquals(String.valueOf(C2cServer.store().customers.size()), home.terraceItems.get(0).getMoney());
        assertEquals("3", home.terraceItems.get(2).getMoney());
        assertEquals("11", home.terraceItems.get(3).getMoney());
        // three banners are shown as a, b, c, a
        assertEquals(4, home.bannerViews.size());
        assertEquals(3, LocalCache.getCachedList("home_banner_url", false).getStructs("cdosAD").length);

        // a new Home screen shows the cached copies before any reply comes
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals("15,500.50", again.terraceItems.get(1).getMoney());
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
}
