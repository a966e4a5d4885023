package com.android.clientengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.util.SharedPrefs;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Servers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import c2cserver.C2cServer;

/** The version check at the engine's start: the HTML bundle is updated from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleUpdateTest {
    private JsonObject version;
    private String seedVersion;
    private String seedCompatible;

    @Before
    public void setUp() {
        Servers.start();
        version = C2cServer.store().version;
        seedVersion = version.get("strHVersionCode").getAsString();
        seedCompatible = version.get("strHCompatibilityVersions").getAsString();
        ClientApp.isFirstRun = false;
        JsBridgeApplication.instance = null;
    }

    @After
    public void tearDown() {
        synchronized (C2cServer.store()) {
            version.addProperty("strHVersionCode", seedVersion);
            version.addProperty("strHCompatibilityVersions", seedCompatible);
        }
        ViewStack.clearStack();
        JsBridgeApplication.instance = null;
        ClientApp.isFirstRun = false;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the main screen shows a window (the requests run on threads). */
    private ClientWebView firstWindow(MainActivity activity) throws InterruptedException {
        ViewGroup root = activity.findViewById(R.id.rl_main);
        for (int i = 0; i < 300 && root.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ClientWebView window = (ClientWebView) root.getChildAt(0);
        shadowOf((WebView) window).getWebViewClient().onPageFinished(window, "");
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    @Test
    public void newerBundleOnServerIsDownloadedUnzippedAndOpened() throws Exception {
        synchronized (C2cServer.store()) {
            version.addProperty("strHVersionCode", "35");
            version.addProperty("strHCompatibilityVersions", "35");
        }
        // The built-in bundle (34) was installed on an earlier run.
        ClientApp.currentActivity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SharedPrefs.getEditor().remove("localZipVersionCode").commit();
        SharedPrefs.putString("localVersionCode", "34");
        Application app = RuntimeEnvironment.getApplication();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClientWebView start = firstWindow(activity);

        assertTrue(shadowOf((WebView) start).getLastLoadedUrl().endsWith("/data/index.html?"));
        assertTrue(new File(app.getFilesDir(), "data/operator.html").exists());
        assertFalse(new File(app.getFilesDir(), "zip/assets.zip").exists());
        assertEquals("35", SharedPrefs.getPrefs().getString("localVersionCode", null));
    }

    /** The dialog on top, once its title reads the text. */
    private Dialog dialogTitled(String title) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.dialog_top_title);
            if (shown != null && dialog.isShowing() && title.equals(shown.getText().toString())) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    public void appDownloadThatFailsSaysSoAndOffersItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = dialogTitled("发现新版本");
        // the network drops: nothing answers on this port
        ClientApp.apkDownloadUrl = "http://127.0.0.1:1/c2c.apk";
        update.findViewById(R.id.df_dialog_button_confirm).performClick();
        Dialog failed = dialogTitled("下载失败");
        assertEquals("重新下载", ((TextView) failed.findViewById(R.id.df_dialog_button_confirm)).getText().toString());
    }
}
