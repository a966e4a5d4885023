package com.bradenia.dafy.c2c.ui.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The O2O jobs (scan to pay, pending order, recharge, withdrawal, records), through the app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class O2OTest {
    private static final String MERCHANT_QR = "M10001,5f2b9c0e7d1a4e36", PAY_PASSWORD = "123456";
    private final Host host = new Host();

    @Before
    public void logIn() {
        Servers.start();
        // the phone is on vibrate: the scanner vibrates instead of beeping
        android.media.AudioManager audio = (android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        host.run("type df_login_usernameEt 13800000001");
        host.run("type df_login_passwordEt abc123");
        host.run("click df_login_commit");
        assertTrue(host.show(), host.waitForText("MainActivity", 10000));
    }

    private boolean shows(String text) {
        boolean shown = host.waitForText(text, 5000);
        if (!shown) {
            System.out.println("O2OTEST missing " + text + "\n" + host.show());
        }
        return shown;
    }

    private String screen() {
        return host.current().getClass().getSimpleName();
    }

    /** Points the camera at a QR code of the text and opens the scanner; its surface comes up as on a device. */
    private void scan(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("o2o-qr", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        System.setProperty(CameraManager.CAMERA_IMAGE_SETTING, png.getPath());
        host.open(".ui.o2o.ScanActivity");
        SurfaceView preview = host.current().findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        host.pump();
    }

    private void typePassword(String password) {
        for (int i = 0; i < password.length(); i++) {
            host.run("type df_et_input_bankcard_password_" + (i + 1) + " " + password.charAt(i));
        }
        host.run("click df_btn_financing_dafeibao_dialog_confirm");
    }

    /** Scans the merchant's code and enters the amount: the flow stops at the pay-mode dialog. */
    private void scanAndOrder(String amount) throws Exception {
        scan(MERCHANT_QR);
        assertTrue(shows("输入支付金额"));
        assertEquals("ScanResultActivity", screen());
        assertTrue(shows("示例咖啡馆"));
        host.run("type df_pay_money " + amount);
        host.run("clicktext 下一步");
        assertTrue(shows("选择支付方式"));
    }

    @Test
    public void rechargeNeedsThePayPassword() {
        host.open(".ui.o2o.O2ORechargeActivity");
        host.run("type df_o2o_recharge_money 20");
        host.run("type df_o2o_recharge_payPassword 111111");
        host.run("click df_o2o_recharge_commit");
        assertTrue(shows("您准备充值20.00元"));
        host.run("clicktext 确认");
        assertTrue(shows("支付密码错误"));
        host.run("clicktext 确定");
        host.run("type df_o2o_recharge_payPassword " + PAY_PASSWORD);
        host.run("click df_o2o_recharge_commit");
        host.run("clicktext 确认");
        assertTrue(shows("充值成功"));
        assertEquals("O2OTradingDetailsActivity", screen());
    }

    @Test
    public void withdrawalAboveBalanceRefusedElseSubmitted() {
        host.open(".ui.o2o.O2OWithdrawalActivity");
        host.run("type df_o2o_withdrawal_money 100000");
        host.run("type df_o2o_withdrawal_payPassword " + PAY_PASSWORD);
        host.run("click df_o2o_withdrawal_commit");
        assertTrue(shows("余额不足"));
        host.run("clicktext 确定");
        host.run("type df_o2o_withdrawal_money 10");
        host.run("click df_o2o_withdrawal_commit");
        assertTrue(shows("恭喜，提现申请已提交成功"));
        host.run("clicktext 查看详情");
        assertTrue(shows("处理中"));
    }

    /** A finger drag over the view, by dy pixels (negative: up). */
    private void drag(android.view.View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = 10, y = dy < 0 ? 600 : 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.pump();
    }

    private int rows() {
        return ((ListView) ((PullToRefreshListView) host.view("df_o2o_trading_record_list")).getRefreshableView()).getAdapter().getCount();
    }

}
