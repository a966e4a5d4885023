package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
    public void seededUserReachesTabHostWhereEachTabShowsItsScreenAndBackAsksToExit() {
        logIn("13800000001", "abc123");
        assertTrue(host.show(), host.waitForText("== com.bradenia.dafy.c2c.ui.MainActivity / ", 10000));
        String[][] tabs = { { "channel3", "more.MoreActivity" }, { "channel2", "myself.MyselfActivity" },
                { "channel1", "home.HomeActivity" } };
        for (String[] tab : tabs) {
            host.run("click " + tab[0]);
            assertTrue(host.show(), host.show().startsWith(
                    "== com.bradenia.dafy.c2c.ui.MainActivity / com.bradenia.dafy.c2c.ui." + tab[1] + "\n"));
        }
        // Back goes to the Home tab's loading dialog while it is open
        assertTrue(host.show(), host.waitUntil(() -> host.openDialog() == null, 10000));
        host.back();
        assertTrue(host.show(), host.show().contains("确定退出应用程序吗？"));
        host.clickText("取消");
        assertEquals("com.bradenia.dafy.c2c.ui.MainActivity", host.current().getClass().getName());
    }

    @Test
    public void firstLogInAsksForANewPassword() {
        // the seeded customer that has never logged in
        logIn("13800000008", "abc123");
        assertTrue(host.show(), host.waitForText("== com.bradenia.dafy.c2c.ui.more.ChangePasswordActivity", 10000));
        assertTrue(host.current().getIntent().getBooleanExtra("isFirstLogin", false));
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
