package com.bradenia.dafy.c2c.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.webkit.WebView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More tab's jobs, driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /** The shared customer (read only) and this area's own ones, whose passwords the tests change. */
    private static final String MOBILE = "13800000001", OWN = "13800000006", OWN2 = "13800000007", PASSWORD = "abc123";
    private final Host host = new Host();

    @Before
    public void servers() {
        Servers.start();
    }

    /** The app keeps its preferences in a static field that outlives the test: no gesture lock for the next. */
    @After
    public void forgetPreferences() {
        C2cApp.getPrefsEditor().clear().commit();
    }

    /** Logs in from the launcher and opens the More tab. */
    private void more(String mobile, String password) {
        host.start();
        assertTrue(host.waitForText("df_login_commit", 10000));
        logIn(mobile, password);
        host.run("click channel3");
    }

    private void logIn(String mobile, String password) {
        host.run("type df_login_usernameEt " + mobile);
        host.run("type df_login_passwordEt " + password);
        host.run("click df_login_commit");
        assertTrue(host.waitForText("channel3", 10000));
    }

    private boolean shows(String text) {
        return host.waitForText(text, 5000);
    }

    private String screen() {
        return host.current().getClass().getSimpleName();
    }

    /** The last SMS the stand-in server's gateway sent to the mobile. */
    private static String lastSms(String mobile) throws Exception {
        URL url = new URL("http://127.0.0.1:" + System.getProperty("c2c.server.port", "18080") + "/sms/outbox?mobile=" + mobile);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String code(String sms) {
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }

    /** The SMS arrives on the phone: a GSM SMS-DELIVER in UCS-2. */
    private void receiveSms(String body) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0);
        p.write(0x04);
        p.write(6);
        p.write(0x81);
        p.write(0x01);
        p.write(0x69);
        p.write(0x05);
        p.write(0);
        p.write(0x08);
        p.writeBytes(new byte[] {0x41, (byte) 0x90, 0x10, 0x21, 0x43, 0x65, 0x00});
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        p.write(text.length);
        p.writeBytes(text);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[] {p.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        host.pump();
    }

    @Test
    public void menuRowsAndSettings() {
        more(MOBILE, PASSWORD);
        String[][] rows = {{"ll_messagehistory", "MessageHistoryActivity"}, {"ll_phone_password", "SafeSetupActivity"},
                {"ll_feedback", "FeedbackActivity"}, {"ll_help", "NewbieHelpActivity"}, {"ll_about", "AboutActivity"}};
        for (String[] row : rows) {
            host.run("click " + row[0]);
            assertEquals(row[1], screen());
            // a screen's loading dialog can't be cancelled: Back goes through once its reply has come
            assertTrue(host.show(), host.waitUntil(() -> host.openDialog() == null, 5000));
            host.run("back");
        }
        host.run("clicktext 设置");
        host.run("click df_setting_isOneHandOperation");
        host.run("back");
        host.run("clicktext 设置");
        assertTrue(host.show().contains("df_setting_isOneHandOperation CheckBox [x]"));
    }

    @Test
    public void aboutChecksTheVersionOnceAndOffersTheUpdate() {
        more(MOBILE, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        host.run("click ll_about");
        assertTrue(host.show().contains("版本: v"));
        host.run("click df_more_version_update");
        assertTrue(shows("发现新版本"));
        assertTrue(host.show().contains("修复若干已知问题"));
        String link = AppConstants.apkDownloadLink;
        // the network drops: nothing answers on this port; the download fails and is offered again
        AppConstants.apkDownloadLink = "http://127.0.0.1:1/c2c.apk";
        host.run("clicktext 立即更新");
        assertTrue(shows("下载失败"));
        AppConstants.apkDownloadLink = link;
        host.run("clicktext 重新下载");
        assertTrue(shows("点击安装"));
    }

    @Test
    public void changeLoginPasswordChecksTheOldOne() {
        more(OWN2, PASSWORD);
        host.run("click ll_phone_password");
        host.run("click ll_login_password_set");
        host.run("type current_password wrong1");
        host.run("type new_password abc456");
        host.run("type confirm_new_password abc456");
        host.run("click save_button");
        assertTrue(shows("原密码错误"));
        host.run("type current_password " + PASSWORD);
        host.run("click save_button");
        assertTrue(shows("密码修改成功"));
        host.run("click backBtn");
        assertEquals("LoginActivity", screen());
        logIn(OWN2, "abc456");
    }

    @Test
    public void setPayPasswordWithTheSmsCode() throws Exception {
        more(OWN, PASSWORD);
        host.run("click ll_phone_password");
        host.run("click ll_pay_password_set");
        assertEquals("SetPayPasswordActivity", screen());
        host.run("click df_more_setPayPassword_getSmsCodeBtn");
        assertTrue(shows("短信验证码已发送"));
        String sms = lastSms(OWN);
        String wrong = code(sms).equals("000000") ? "111111" : "000000";
        host.run("type df_more_setPayPassword_SmsCodeEt " + wrong);
        host.run("click df_more_setPayPassword_nextStepBtn");
        assertTrue(shows("短信验证码不正确，请重试"));
        receiveSms(sms);
        assertTrue(host.show().contains(code(sms)));
        host.run("click df_more_setPayPassword_nextStepBtn");
        host.waitFor(1000);
        host.run("type df_more_setPayPassword_newPayPasswordEt 246810");
        host.run("type df_more_setPayPassword_newPayPasswordEt2 246810");
        host.run("click df_more_setPayPassword_commitBtn");
        assertTrue(shows("支付密码设置成功"));
    }

    @Test
    public void setGestureThenUnlockWithIt() {
        more(OWN, PASSWORD);
        host.run("click ll_phone_password");
        host.run("click df_gesture_password_switch");
        host.run("type login_password " + PASSWORD);
        host.run("clicktext 确定");
        assertEquals("GesturePasswordSetActivity", screen());
        host.run("draw df_gesture_lock_view 0,1,2,5");
        assertTrue(host.show().contains("请再次绘制解锁图案"));
        host.run("draw df_gesture_lock_view 0,1,2,5");
        assertTrue(shows("手势密码设置成功"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.run("click ll_about");
        host.run("back");
        assertEquals("GesturePasswordActivity", screen());
        // the lock screen has nothing to redraw
        assertFalse(host.show(), host.show().contains("重绘"));
        host.run("draw df_gesture_lock_view 0,3,6,7");
        assertTrue(shows("还剩4次机会"));
        host.run("draw df_gesture_lock_view 0,1,2,5");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void findLoginPasswordWithCaptchaIdCardAndSms() throws Exception {
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        host.run("type df_login_usernameEt " + OWN);
        host.run("click activity_login_findLoginPasswordBtn");
        Object captcha = host.current().getClass().getDeclaredField("captchaCode").get(host.current());
        host.run("type df_findLoginPassword_verifyCodeEt " + captcha);
        host.run("click df_findLoginPassword_nextStep1Btn");
        assertTrue(shows("身份证"));
        host.run("type df_findLoginPassword_identityCardNumberEt 440305198506121237");
        host.run("click df_findLoginPassword_step2GetSmsVerifyCodeBtn");
        assertTrue(shows("短信验证码已发送"));
        host.run("sms df_findLoginPassword_step2SmsVerifyCodeEt " + OWN);
        host.run("click df_findLoginPassword_nextStep2Btn");
        host.waitFor(1000);
        host.run("type df_findLoginPassword_newLoginPassword " + PASSWORD);
        host.run("type df_findLoginPassword_newLoginPassword2 " + PASSWORD);
        host.run("click df_findLoginPassword_commitNewLoginPassBtn");
        assertTrue(shows("恭喜，密码修改成功"));
    }

    @Test
    public void messagesListAndDetail() {
        more(MOBILE, PASSWORD);
        host.run("click ll_messagehistory");
        assertTrue(shows("授信额度调整"));
        host.run("clicktext 还款提醒");
        assertEquals("MessageDetailsActivity", screen());
        assertTrue(shows("请按时还款"));
    }

    @Test
    public void feedbackOfTenToHundredCharacters() {
        more(MOBILE, PASSWORD);
        host.run("click ll_feedback");
        host.run("type df_more_feedback_content 太短了");
        host.run("click df_more_feedback_commitBtn");
        assertTrue(shows("反馈内容长度在10~100个字符之间"));
        host.run("type df_more_feedback_content 希望能增加账单按月导出的功能，谢谢");
        host.run("click df_more_feedback_commitBtn");
        assertTrue(shows("提交成功"));
    }

    @Test
    public void helpListSearchAndPage() {
        more(MOBILE, PASSWORD);
        host.run("click ll_help");
        host.run("clicktext 如何设置支付密码？");
        assertEquals("NewbieHelpDetailsActivity", screen());
        WebView page = (WebView) host.view("df_common_questions_webView");
        assertEquals("file:///android_asset/help/pay_password.htm", shadowOf(page).getLastLoadedUrl());
        host.run("back");
        host.run("click top_right_menu");
        host.run("type df_more_help_searchEt 手势");
        host.run("click df_more_help_searchBtn");
        assertTrue(host.show().contains("如何设置手势密码？") && !host.show().contains("如何还款？"));
    }

    @Test
    public void newFeatureGuideCountsItsShowing() throws Exception {
        more(MOBILE, PASSWORD);
        host.run("click ll_show_new_function");
        View pager = host.view("viewpager");
        pager.getClass().getMethod("setCurrentItem", int.class).invoke(pager, 6);
        host.pump();
        assertTrue(host.show().contains("立刻体验"));
        host.run("click show_open_button");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void onlineServiceSignsTheUser() {
        more(MOBILE, PASSWORD);
        host.run("click ll_service_online_server");
        String url = shadowOf((WebView) host.view("df_big_screen_webView")).getLastLoadedUrl();
        assertTrue(url, url.contains("/kefu/chat.jsp?cid=") && url.contains("&uan=" + MOBILE + "&k="));
    }
}
