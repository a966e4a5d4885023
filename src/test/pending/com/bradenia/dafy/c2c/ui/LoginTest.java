package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TabActivity;
import android.widget.TabHost;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log-in with phone and password through the stand-in, then the tab host. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void toLogIn() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
    }

    private void logIn(String phone, String password) {
        host.run("type df_login_usernameEt " + phone);
        host.run("type df_login_passwordEt " + password);
        host.run("click df_login_commit");
    }

    @Test
    public void seededUserReachesTabHostAndEachTab() {
        logIn("13800000001", "abc123");
        long end = System.currentTimeMillis() + 10000;
        while (!(host.current() instanceof TabActivity) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        assertEquals(host.show(), "com.bradenia.dafy.c2c.ui.MainActivity", host.current().getClass().getName());
        TabHost tabs = ((TabActivity) host.current()).getTabHost();
        String[] screens = {"home.HomeActivity", "myself.MyselfActivity", "more.MoreActivity"};
        String[] bar = {"首页", "我的", "更多"};
        for (int i = 2; i >= 0; i--) {
            host.clickText(bar[i]);
            assertEquals(i, tabs.getCurrentTab());
            assertEquals("com.bradenia.dafy.c2c.ui." + screens[i],
                    shadowOf(shadowOf(tabs).getSpecByTag(String.valueOf(i))).getContentAsIntent().getComponent().getClassName());
        }
    }

    @Test
    public void refusedLogInShowsServerMessageAndStays() {
        logIn("13800000001", "wrong1");
        assertTrue(host.show(), host.waitForText("登录密码错误", 10000));
        logIn("13900000000", "abc123");
        assertTrue(host.show(), host.waitForText("该手机号尚未注册", 10000));
        assertEquals("com.bradenia.dafy.c2c.ui.LoginActivity", host.current().getClass().getName());
    }

    @Test
    public void emptyFieldsAreRefused() {
        logIn("", "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        assertEquals("com.bradenia.dafy.c2c.ui.LoginActivity", host.current().getClass().getName());
    }
}
