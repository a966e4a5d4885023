package com.bradenia.dafy.c2c.ui.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The O2O jobs (scan to pay, pending order, recharge, withdrawal, records), through the app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class O2OTest {
    /** The area's own customer (its money moves here); 13800000001 has the seeded records and red packets. */
    private static final String CUSTOMER = "13800000016", MERCHANT_QR = "M10001,5f2b9c0e7d1a4e36", PAY_PASSWORD = "123456";
    private final Host host = new Host();

    @Before
    public void startServers() {
        Servers.start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    private void logIn(String mobile) {
        host.logIn(mobile);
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

    /** Points the camera at a QR code of the text and opens the scanner from Home. */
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
        host.run("clicktext 扫一扫");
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
    public void scanToPayMovesBalanceAndPoints() throws Exception {
        logIn(CUSTOMER);
        // the consumption balance as the Mine tab shows it (other tests here move it)
        host.run("click channel2");
        assertTrue(shows("df_myself_consumeAccount TextView \""));
        String balance = ((TextView) host.view("df_myself_consumeAccount")).getText().toString().replace(" 元", "");
        host.run("click channel1");
        scanAndOrder(new BigDecimal(balance).add(BigDecimal.TEN).toPlainString());
        host.run("clicktext 下一步");
        assertTrue(shows("输入支付密码"));
        // the whole balance first, the 10.00 short from points
        assertTrue(shows("余额支付：" + balance + " 元"));
        assertTrue(shows("积分支付：10.00 分"));
        typePassword(PAY_PASSWORD);
        assertTrue(shows("支付成功"));
        assertEquals("O2OTradingDetailsActivity", screen());
        assertTrue(shows("示例咖啡馆"));
    }

    @Test
    public void qrTextInOtherFormIsRefused() throws Exception {
        logIn(CUSTOMER);
        scan("just some text");
        assertTrue(shows("扫描的二维码不支持"));
        host.run("clicktext 重新扫描");
        assertEquals("ScanActivity", screen());
        assertTrue(shows("扫描的二维码不支持"));
        host.run("clicktext 取消");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void scannerLetsTheCameraGoWhileAnotherScreenIsOnTop() throws Exception {
        logIn(CUSTOMER);
        scan("just some text");
        assertTrue(shows("扫描的二维码不支持"));
        assertTrue(CameraManager.get().isOpen());
        host.open(".ui.more.PrivacyActivity");
        assertFalse(CameraManager.get().isOpen());
        host.run("click top_goback");
        assertEquals("ScanActivity", screen());
        assertTrue(CameraManager.get().isOpen());
        host.run("clicktext 取消");
        assertFalse(CameraManager.get().isOpen());
    }

    @Test
    public void wrongPayPasswordIsRefusedThenOrderPaysFromDetails() throws Exception {
        logIn(CUSTOMER);
        scanAndOrder("5");
        host.run("clicktext 下一步");
        assertTrue(shows("输入支付密码"));
        typePassword("654321");
        assertTrue(shows("支付密码错误"));
        host.run("clicktext 取消");
        assertTrue(shows("订单已经创建"));
        host.run("clicktext 我知道了");
        // J7: the order waits in the trading records of the consumption account; its details pay it
        openRecords();
        assertTrue(shows("示例咖啡馆"));
        // this customer has no red packets: no 达赏 entry
        assertTrue(!host.show().contains("达赏"));
        host.run("item df_o2o_trading_record_list 1");
        assertTrue(shows("提交订单"));
        host.run("click df_o2oTradingDetails_commitOrder");
        assertTrue(shows("选择支付方式"));
        host.run("clicktext 下一步");
        typePassword(PAY_PASSWORD);
        assertTrue(shows("支付成功"));
    }

    /** Mine tab, consumption account, then its row (trading records, deposit, withdrawal). */
    private void openAccount(String row) {
        host.run("click channel2");
        assertTrue(shows("df_myself_consumeAccountBtn"));
        host.run("click df_myself_consumeAccountBtn");
        host.run("click " + row);
    }

    private void openRecords() {
        openAccount("df_myself_consumeAccount_tradingRecord");
        assertEquals("O2OTradingRecordActivity", screen());
    }

    @Test
    public void rechargeNeedsThePayPassword() {
        logIn(CUSTOMER);
        openAccount("df_myself_accountAccount_deposit");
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
        logIn(CUSTOMER);
        openAccount("df_myself_accountAccount_withdrawal");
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

    private int rows() {
        return ((ListView) ((PullToRefreshListView) host.view("df_o2o_trading_record_list")).getRefreshableView()).getAdapter().getCount();
    }


    @Test
    public void recordsPageAndShowTheRedPacketMenu() {
        logIn("13800000001");
        openRecords();
        assertTrue(shows("达赏"));
        assertTrue(shows("中国工商银行"));
        int first = rows();
        assertTrue(first >= 10);
        // scrolled to the end, then pulled up: the next page
        ListView list = (ListView) ((PullToRefreshListView) host.view("df_o2o_trading_record_list")).getRefreshableView();
        list.setSelection(first - 1);
        host.pump();
        host.run("swipe df_o2o_trading_record_list up");
        assertTrue(host.waitUntil(() -> rows() > first, 5000));
        host.run("item df_o2o_trading_record_list " + (rows() - 1));
        assertTrue(shows("交易详情"));
        assertTrue(shows("尾号 3445"));
        host.run("click top_goback");
        host.run("clicktext 达赏");
        assertEquals("MyRedPacketsActivity", screen());
    }
}
