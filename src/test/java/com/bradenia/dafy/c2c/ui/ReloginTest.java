package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A relogin code from the server brings the relogin dialog; 重新登录 goes back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {
    private final Host host = new Host();

    @Test
    public void reloginCodeBringsReloginDialog() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        // a fresh process holds no session: drop the one an earlier test's log-in left in the shared client
        if (com.a.a.http.HttpClientManager.cookieStore != null) {
            com.a.a.http.HttpClientManager.cookieStore.clear();
        }
        // the user-state refresh (036) without a session: the stand-in answers its relogin code
        host.current().getClass().getMethod("refreshUserInfo").invoke(host.current());
        assertTrue(host.show(), host.waitForText("重新登录", 10000));
        host.clickText("重新登录");
        host.waitFor(200);
        assertEquals("com.bradenia.dafy.c2c.ui.LoginActivity", host.current().getClass().getName());
    }
}
