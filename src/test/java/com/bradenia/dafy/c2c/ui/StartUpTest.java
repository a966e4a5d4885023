package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up: launcher, version check through the stand-in, then log-in or the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() {
        Servers.start();
    }

    /** The installed version code (the stand-in's latest is 1). */
    private void installed(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    @Test
    public void upToDateStartReachesLogIn() {
        installed(1);
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        assertEquals("com.bradenia.dafy.c2c.ui.LoginActivity", host.current().getClass().getName());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() {
        installed(0);
        host.start();
        assertTrue(host.show(), host.waitForText("发现新版本", 10000));
        assertTrue(host.show().contains("修复若干已知问题"));
        String link = AppConstants.apkDownloadLink;
        // the network drops: nothing answers on this port; the download fails and is offered again
        AppConstants.apkDownloadLink = "http://127.0.0.1:1/c2c.apk";
        host.clickText("立即更新");
        assertTrue(host.show(), host.waitForText("下载失败", 10000));
        AppConstants.apkDownloadLink = link;
        host.clickText("重新下载");
        assertTrue(host.show(), host.waitForText("点击安装", 10000));
        assertEquals("com.bradenia.dafy.c2c.ui.UpDateActivity", host.current().getClass().getName());
    }

    @Test
    public void noNetworkShowsErrorAndRetryGoesOn() {
        installed(1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.start();
        assertTrue(host.show(), host.waitForText("无法链接服务器", 5000));
        shadowOf(cm).setActiveNetworkInfo(connected);
        host.clickText("重试");
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
    }
}
