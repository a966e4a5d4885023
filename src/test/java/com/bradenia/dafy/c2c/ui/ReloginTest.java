package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import c2cserver.C2cServer;
import c2cserver.Store;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A relogin code from the server brings the relogin dialog; 重新登录 ends the session and goes back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {
    private final Host host = new Host();

    @Test
    public void reloginCodeBringsReloginDialog() {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn("13800000001");
        assertTrue(host.show(), host.waitForText("channel2", 10000));
        // a log-in on another device hands out a new token: the Mine tab's first request gets the relogin code
        synchronized (C2cServer.store()) {
            C2cServer.store().customerByMobile("13800000001").verificationCode = Store.randomHex(16);
        }
        host.run("click channel2");
        assertTrue(host.show(), host.waitForText("重新登录", 10000));
        android.app.Activity tabHost = host.current();
        host.clickText("重新登录");
        host.waitFor(200);
        assertEquals("com.bradenia.dafy.c2c.ui.LoginActivity", host.current().getClass().getName());
        // the tab's finish went on to the tab host: no stale screen under the log-in
        assertTrue(tabHost.isFinishing());
        // the dead session went with it: after Back → 退出, a new start asks for the log-in again
        host.back();
        host.clickText("退出");
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
    }
}
