package com.android.clientengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.ui.ScanActivity;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.bradenia.dafy.c2c.R;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The scan job as a page asks for it: the page calls richScan(), the bridge starts the scan screen,
 * the camera (the picture named by c2c.camera.image) shows a code, and the page gets its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ClientWebView page;
    private ActivityController<ScanActivity> screen;
    private ScanActivity scan;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        System.clearProperty("c2c.camera.image");
        ViewStack.clearStack();
        JsBridgeApplication.instance = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG of a QR code holding text, 8 pixels a module, with a quiet zone. */
    private File qr(String text) throws Exception {
        ByteMatrix m = Encoder.encode(text, ErrorCorrectionLevel.M).getMatrix();
        int side = (m.getWidth() + 8) * 8;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int mx = x / 8 - 4, my = y / 8 - 4;
                boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my) == 1;
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The page calls richScan(); the scan screen opens (its camera surface comes up as it shows). */
    private void scanFromPage(String picture) {
        System.setProperty("c2c.camera.image", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_URI, "gesture.html");
        MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (ClientWebView) ((ViewGroup) host.findViewById(R.id.rl_main)).getChildAt(0);
        shadowOf((WebView) page).getWebViewClient().onPageFinished(page, "");
        shadowOf(Looper.getMainLooper()).idle();

        host.jsBridge.richScan();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ScanActivity.class, next).setup();
        scan = screen.get();
    }

    /** Runs the main looper until a dialog is open or the page is called (decoding is in the background). */
    private void waitForOutcome() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if ((dialog != null && dialog.isShowing()) || String.valueOf(shadowOf((WebView) page).getLastLoadedUrl()).startsWith("javascript:")) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void scannedTextGoesBackToThePage() throws Exception {
        scanFromPage(qr("https://pay.example/o?id=42").getPath());
        waitForOutcome();
        assertEquals("javascript:callbackRichScan('https\\u003a\\u002f\\u002fpay\\u002eexample\\u002fo\\u003fid\\u003d42','QR\\u005fCODE')",
                shadowOf((WebView) page).getLastLoadedUrl());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void codeWithoutTextAsksToScanAgain() throws Exception {
        scanFromPage(qr("").getPath());
        waitForOutcome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未能识别二维码内容，请重新扫描", ((TextView) dialog.findViewById(R.id.df_dialog_message)).getText().toString());
        dialog.findViewById(R.id.df_dialog_button_confirm).performClick();
        waitForOutcome();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.df_dialog_button_cancel).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unreadablePictureLeavesOnlyClosing() throws Exception {
        scanFromPage(new File(folder.getRoot(), "missing.png").getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法打开摄像头，请检查摄像头权限", ((TextView) dialog.findViewById(R.id.df_dialog_message)).getText().toString());
        dialog.findViewById(R.id.df_dialog_button_confirm).performClick();
        assertTrue(scan.isFinishing());
        assertTrue(!String.valueOf(shadowOf((WebView) page).getLastLoadedUrl()).startsWith("javascript:"));
    }
}
