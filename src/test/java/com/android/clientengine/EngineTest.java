package com.android.clientengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.receiver.PushMessageReceiver;
import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.ui.NotificationActivity;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineTest {

    @After
    public void tearDown() {
        ViewStack.clearStack();
        JsBridgeApplication.instance = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the host with a window to open, as JsBridgeApplication.openWindow does without one. */
    private MainActivity host(String uri, int openMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_URI, uri).putExtra(MainActivity.EXTRA_OPEN_MODE, openMode);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page of the newest window has loaded (the WebView's client reports it). */
    private ClientWebView pageLoaded(MainActivity activity) {
        ClientWebView window = (ClientWebView) ((android.view.ViewGroup) activity.findViewById(
                com.bradenia.dafy.c2c.R.id.rl_main)).getChildAt(0);
        shadowOf((WebView) window).getWebViewClient().onPageFinished(window, "");
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    @Test
    public void opensPageInNewWindowAndGoesBack() {
        MainActivity activity = host("index.html", 0);
        ClientWebView first = pageLoaded(activity);
        assertTrue(shadowOf((WebView) first).getLastLoadedUrl().endsWith("/data/index.html?null"));
        assertEquals(1, ViewStack.getStackSize());

        activity.jsBridge.openWindow("pay.html", "", "id=1", 0, "1", "");
        shadowOf(Looper.getMainLooper()).idle();
        ClientWebView second = pageLoaded(activity);
        assertTrue(shadowOf((WebView) second).getLastLoadedUrl().endsWith("/data/pay.html?id=1"));
        assertEquals(2, ViewStack.getStackSize());
        assertEquals(second, ViewStack.peekTop());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, ViewStack.peekTop());
        assertEquals(1, ViewStack.getStackSize());
    }

    /** The app's find-password screen goes back to the page that opened it, starting the engine's screen when none runs. */
    @Test
    @Config(application = C2cApp.class)
    public void findPasswordBackStartsTheEngineOnItsPage() {
        Servers.start();
        ClientApp.currentActivity = null;
        Host host = new Host();
        host.run("open .ui.more.FindLoginPasswordActivity strRetUrl=operator.html");
        host.run("back");
        ClientWebView window = pageLoaded((MainActivity) host.current());
        assertTrue(shadowOf((WebView) window).getLastLoadedUrl().endsWith("/data/operator.html?"));
    }

    @Test
    public void unknownOpenModeGetsItsToast() {
        MainActivity activity = host("index.html", 5);
        pageLoaded(activity);
        android.widget.TextView text = ShadowToast.getLatestToast().getView()
                .findViewById(com.bradenia.dafy.c2c.R.id.df_mytoast_text);
        assertEquals("启动模式不正确", text.getText().toString());
    }

    @Test
    public void bridgeCallReachesNativeAndCallsBackThePage() {
        MainActivity activity = host("operator.html", 0);
        ClientWebView window = pageLoaded(activity);
        activity.jsBridge.checkOperator("13012345678");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:callbackFunctionCheckOperator('联通','1')", shadowOf((WebView) window).getLastLoadedUrl());
        activity.jsBridge.checkOperator("12012345678");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:callbackFunctionCheckOperator('','0')", shadowOf((WebView) window).getLastLoadedUrl());
    }

    /** A page's openPayWindow: the amount shows in the password window; the page gets the password's digest, or cancel. */
    @Test
    public void payWindowGivesThePageTheDigestOrCancel() {
        MainActivity activity = host("pay.html", 0);
        ClientWebView window = pageLoaded(activity);
        activity.jsBridge.openPayWindow("x);", true, "100.00");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100.00", ((TextView) dialog.findViewById(R.id.tv_real_pay_money)).getText().toString());
        int[] boxes = {R.id.df_et_input_bankcard_password_1, R.id.df_et_input_bankcard_password_2, R.id.df_et_input_bankcard_password_3,
                R.id.df_et_input_bankcard_password_4, R.id.df_et_input_bankcard_password_5, R.id.df_et_input_bankcard_password_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        dialog.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // md5 of 123456; the page's own argument comes back escaped
        assertEquals("javascript:callbackFunctionOpenPayWindow('e10adc3949ba59abbe56e057f20f883e','x\\u0029\\u003b','1')",
                shadowOf((WebView) window).getLastLoadedUrl());
        activity.jsBridge.openPayWindow("x);", true, "100.00");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.df_btn_financing_dafeibao_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:callbackFunctionOpenPayWindow('cancel','x\\u0029\\u003b','0')",
                shadowOf((WebView) window).getLastLoadedUrl());
    }

    /** The pay window left with Back after two digits: the next pay window takes its six digits from the first box. */
    @Test
    public void payWindowLeftMidEntryStartsTheNextOneAtTheFirstBox() {
        MainActivity activity = host("pay.html", 0);
        ClientWebView window = pageLoaded(activity);
        int[] boxes = {R.id.df_et_input_bankcard_password_1, R.id.df_et_input_bankcard_password_2, R.id.df_et_input_bankcard_password_3,
                R.id.df_et_input_bankcard_password_4, R.id.df_et_input_bankcard_password_5, R.id.df_et_input_bankcard_password_6};
        activity.jsBridge.openPayWindow("x", true, "100.00");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog left = ShadowDialog.getLatestDialog();
        ((EditText) left.findViewById(boxes[0])).setText("9");
        ((EditText) left.findViewById(boxes[1])).setText("9");
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        activity.jsBridge.openPayWindow("x", true, "100.00");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        dialog.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // md5 of 123456
        assertEquals("javascript:callbackFunctionOpenPayWindow('e10adc3949ba59abbe56e057f20f883e','x','1')",
                shadowOf((WebView) window).getLastLoadedUrl());
    }

    @Test
    public void openedNotificationShowsItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, "42");
        extras.putString(JPushInterface.EXTRA_EXTRA, "hello");
        new PushMessageReceiver().onReceive(app,
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    @Test
    public void builtInBundleIsUnzippedAndItsStartPageOpened() throws Exception {
        MainActivity activity = host("index.html", 0);
        pageLoaded(activity);
        File zip = new File(activity.getFilesDir(), "assets.zip");
        assertTrue(com.android.clientengine.util.FileUtils.copyAssetToFile(activity, "assets.zip", zip.toString()));
        com.android.clientengine.util.ZipExtractor.extract(zip.toString(), activity.getFilesDir() + "/data/", activity, "34");
        activity.jsBridge.init(activity.getFilesDir() + "/data/config.json");
        shadowOf(Looper.getMainLooper()).idle();
        ClientWebView start = pageLoaded(activity);
        assertTrue(new File(activity.getFilesDir(), "data/operator.html").exists());
        assertTrue(shadowOf((WebView) start).getLastLoadedUrl().endsWith("/data/index.html?"));
        assertEquals(1, ViewStack.getStackSize());
    }
}
