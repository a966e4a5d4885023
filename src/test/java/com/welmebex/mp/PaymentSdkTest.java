package com.welmebex.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import c2cserver.PayGatewayHandlers;
import com.bradenia.dafy.c2c.host.Servers;
import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.lib.ui.BillingFormActivity;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.CountryListActivity;
import com.welmebex.mp.lib.ui.ProvinceListActivity;
import com.welmebex.mp.lib.ui.PEKcInfoWebView;
import com.welmebex.mp.lib.ui.PEPayResultUI;
import com.welmebex.mp.lib.ui.PEQuickBankUI;
import com.welmebex.mp.lib.ui.PEQuickKCUI;
import com.welmebex.mp.lib.ui.PEQuickPayUI;
import com.welmebex.mp.lib.ui.PEWildPayUI;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.ui.PEUpmpPayUI;
import com.welmebex.mp.lib.ui.PEUpmpPayVerifyUI;
import com.welmebex.mp.lib.ui.PEUpopInfoUI;
import com.welmebex.mp.lib.ui.PEUpopPayUI;
import com.welmebex.mp.lib.ui.SendMailUI;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentSdkTest {
    final List<Integer> results = new ArrayList<>();

    @BeforeClass
    public static void startGateway() {
        Servers.start();
    }

    /** Runs the main looper, with real time passing for the gateway's replies, until ready. */
    static <T> T await(Supplier<T> ready) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = ready.get();
            if (t != null) return t;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The code in the last text the gateway sent to the mobile (the stand-in's SMS outbox); null before any. */
    static String smsCode(String mobile) {
        try (InputStream in = new URL("http://127.0.0.1:" + System.getProperty("c2c.server.port", "18080")
                + "/sms/outbox?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\D*(\\d{6}).*", "$1");
        } catch (IOException e) {
            return null;
        }
    }

    /** The host's call: PaymentManager(ctx, handler, key, key2).checkNetworkAndQuery(mid, oid, amount). */
    Intent openCardInput(String oid) throws Exception {
        return openCardInput("M1", oid);
    }

    Intent openCardInput(String mid, String oid) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        new PaymentManager(host, handler, "test", "testtest").checkNetworkAndQuery(mid, oid, "0.01");
        return await(() -> shadowOf(host).getNextStartedActivity());
    }

    Intent submitCard(Intent cardInput, String cardNo) throws Exception {
        CardNoInputUI ui = Robolectric.buildActivity(CardNoInputUI.class, cardInput).setup().get();
        ((EditText) ui.findViewById(R.id.etPECardNo)).setText(cardNo);
        ui.findViewById(R.id.btnPESubmit).performClick();
        return await(() -> shadowOf(ui).peekNextStartedActivity() != null ? shadowOf(ui).getNextStartedActivity()
                : ShadowToast.getTextOfLatestToast() != null ? new Intent("toast") : null);
    }

    @Test
    public void queryOpensCardInputAndCardQueryRoutesByServiceType() throws Exception {
        Intent cardInput = openCardInput("O1");
        assertEquals(CardNoInputUI.class.getName(), cardInput.getComponent().getClassName());
        assertNotNull(cardInput.getSerializableExtra("detail"));

        Intent next = submitCard(cardInput, "4111 1111 1111 1111");
        assertEquals(PEWildPayUI.class.getName(), next.getComponent().getClassName());
    }

    /** Expiry and CVV given, sent: the next screen (result page, or billing form). */
    Intent sendForeignCard(Intent wildPay) throws Exception {
        PEWildPayUI ui = Robolectric.buildActivity(PEWildPayUI.class, wildPay).setup().get();
        ((EditText) ui.findViewById(R.id.peEtCE)).setText("12/30");
        ((EditText) ui.findViewById(R.id.peEtCV)).setText("123");
        ui.findViewById(R.id.peBtnSubmit).performClick();
        return await(() -> shadowOf(ui).getNextStartedActivity());
    }

    /** The result page's confirm hands its code to the host's Handler. */
    int payForeignCard(Intent wildPay) throws Exception {
        Intent result = sendForeignCard(wildPay);
        PEPayResultUI page = Robolectric.buildActivity(PEPayResultUI.class, result).setup().get();
        page.findViewById(R.id.peBtnSubmit).performClick();
        return results.remove(results.size() - 1);
    }

    @Test
    public void foreignCardPaymentEndsUnpaidUntilTheGatewayMarksItPaid() throws Exception {
        Intent wildPay = submitCard(openCardInput("O3"), "4111 1111 1111 1111");
        assertEquals(1, payForeignCard(wildPay));
        PayGatewayHandlers.markPaid("M1", "O3");
        assertEquals(2, payForeignCard(wildPay));
    }

    /** Clicks and waits for the screen's next toast. */
    static String clickForToast(Activity ui, int id) throws Exception {
        int shown = ShadowToast.shownToastCount();
        ui.findViewById(id).performClick();
        return await(() -> ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null);
    }

    @Test
    public void quickPayRefusesAWrongSmsCode() throws Exception {
        Intent quickPay = submitCard(openCardInput("O4"), "6222 0200 0000 0000");
        assertEquals(PEQuickPayUI.class.getName(), quickPay.getComponent().getClassName());
        PEQuickPayUI ui = Robolectric.buildActivity(PEQuickPayUI.class, quickPay).setup().get();
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000000");
        assertEquals(ui.getString(R.string.sms_send_successed), clickForToast(ui, R.id.peBtnMP));

        String code = smsCode("13800000000");
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误", clickForToast(ui, R.id.peBtnSubmit));
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    /** Picks the list row showing name on a country/province list; its result goes back to the form. */
    static void pick(BillingFormActivity form, int field, Class<? extends Activity> list, String name) {
        form.findViewById(field).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(list, request).setup().get();
        ListView rows = picker.findViewById(R.id.side_list);
        for (int i = 1; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (name.equals(row instanceof ItemBundle ? ((ItemBundle) row).getGroupName() : ((StringPairFlag) row).getSecond())) {
                shadowOf(rows).performItemClick(i);
                break;
            }
        }
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void billingFormTakesCountryAndStateFromTheListsAndChecksThePostCode() throws Exception {
        Intent billing = sendForeignCard(submitCard(openCardInput("M2", "O5"), "4111 1111 1111 1111"));
        assertEquals(BillingFormActivity.class.getName(), billing.getComponent().getClassName());
        // the holder is the order's ID name
        assertEquals("Test", ((Map<?, ?>) billing.getSerializableExtra("map")).get("v_card_holder"));
        BillingFormActivity form = Robolectric.buildActivity(BillingFormActivity.class, billing).setup().get();
        TextView country = form.findViewById(R.id.fk_country_tv);
        await(() -> country.getText().length() > 0 ? country : null);

        pick(form, R.id.fk_country_tv, CountryListActivity.class, "United States of America");
        assertEquals("United States of America", country.getText().toString());
        TextView state = form.findViewById(R.id.fk_province_tv);
        pick(form, R.id.fk_province_tv, ProvinceListActivity.class, "New York");
        assertEquals("New York", state.getText().toString());
        ((EditText) form.findViewById(R.id.fk_city)).setText("New York");
        ((EditText) form.findViewById(R.id.fk_street)).setText("1 Main St");
        ((EditText) form.findViewById(R.id.pfk_tel)).setText("2125550100");
        ((EditText) form.findViewById(R.id.fk_email)).setText("payer@mail.test");
        ((EditText) form.findViewById(R.id.fk_post)).setText("1000");
        assertEquals("please input the right message", clickForToast(form, R.id.peBtnSubmit));

        ((EditText) form.findViewById(R.id.fk_post)).setText("10001");
        form.findViewById(R.id.peBtnSubmit).performClick();
        Intent result = await(() -> shadowOf(form).getNextStartedActivity());
        assertEquals(PEPayResultUI.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void tappingTheCountryListsTitleRowKeepsTheListOpen() throws Exception {
        Intent billing = sendForeignCard(submitCard(openCardInput("M2", "O7"), "4111 1111 1111 1111"));
        BillingFormActivity form = Robolectric.buildActivity(BillingFormActivity.class, billing).setup().get();
        TextView country = form.findViewById(R.id.fk_country_tv);
        await(() -> country.getText().length() > 0 ? country : null);
        country.performClick();
        Activity picker = Robolectric.buildActivity(CountryListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // row 0 is the list's title row ("United States of America Postal Service Abbreviations")
        shadowOf((ListView) picker.findViewById(R.id.side_list)).performItemClick(0);
        assertFalse(picker.isFinishing());
    }

    /** A card whose bank takes sign-ups (KT=0, several KC): the agreement ticked, Next opens the sign-up page. */
    PEQuickKCUI openSignUp(String oid, String cardNo) throws Exception {
        CardNoInputUI card = Robolectric.buildActivity(CardNoInputUI.class, openCardInput(oid)).setup().get();
        // the bank-list flag is "0": no holder field shows
        for (int id : new int[] {R.id.peIdAddress, R.id.peIdCountry, R.id.peIdName, R.id.peIdNumber, R.id.peIdTel, R.id.peIdType}) {
            assertFalse(card.findViewById(id).isShown());
        }
        ((EditText) card.findViewById(R.id.etPECardNo)).setText(cardNo);
        card.findViewById(R.id.btnPESubmit).performClick();
        Dialog agreement = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.peIvBox) != null ? d : null;
        });
        // its link, a line the user can read, shows the benefits page
        assertTrue(((TextView) agreement.findViewById(R.id.peTvKcInfo)).getText().length() > 0);
        agreement.findViewById(R.id.peTvKcInfo).performClick();
        PEKcInfoWebView info = Robolectric.buildActivity(PEKcInfoWebView.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals(PayConstants.PROMO_URL, shadowOf((WebView) info.findViewById(R.id.wvSimple)).getLastLoadedUrl());
        agreement.findViewById(R.id.peIvBox).performClick();
        agreement.findViewById(R.id.peBtnOk).performClick();
        Intent signUp = shadowOf(card).getNextStartedActivity();
        assertEquals(PEQuickKCUI.class.getName(), signUp.getComponent().getClassName());
        PEQuickKCUI ui = Robolectric.buildActivity(PEQuickKCUI.class, signUp).setup().get();
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000000");
        return ui;
    }

    /** Types the code and submits; the next screen (built, so it must open). */
    static Activity submitWithCode(Activity ui, String code, Class<? extends Activity> next) throws Exception {
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(code);
        ui.findViewById(R.id.peBtnSubmit).performClick();
        Intent intent = await(() -> shadowOf(ui).getNextStartedActivity());
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void signUpWithTheBanksCodeLeadsToQuickPay() throws Exception {
        PEQuickKCUI ui = openSignUp("S1", "6010 0000 0000 0001");
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000021");
        ui.findViewById(R.id.peBtnMP).performClick();
        String code = await(() -> smsCode("13800000021"));
        submitWithCode(ui, code, PEQuickPayUI.class);
    }

    @Test
    public void signUpThatNeedsBankDataTopsItUpThenQuickPay() throws Exception {
        PEQuickKCUI ui = openSignUp("S2", "6020 0000 0000 0002");
        assertEquals(ui.getString(R.string.sms_send_successed), clickForToast(ui, R.id.peBtnMP));
        PEQuickBankUI bank = (PEQuickBankUI) submitWithCode(ui, smsCode("13800000000"), PEQuickBankUI.class);
        assertEquals(View.GONE, bank.findViewById(R.id.peLyMN).getVisibility());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.peLyCH).getVisibility());
        ((EditText) bank.findViewById(R.id.peEtCH)).setText("张三");
        ((EditText) bank.findViewById(R.id.peEtIN)).setText("110101199001010011");
        submitWithCode(bank, smsCode("13800000000"), PEQuickPayUI.class);
    }

    @Test
    public void signUpRefusesAWrongSmsCode() throws Exception {
        PEQuickKCUI ui = openSignUp("S3", "6020 0000 0000 0003");
        assertEquals(ui.getString(R.string.sms_send_successed), clickForToast(ui, R.id.peBtnMP));
        String code = smsCode("13800000000");
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误", clickForToast(ui, R.id.peBtnSubmit));
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void cardNumberOfWrongLengthIsRefused() throws Exception {
        Intent next = submitCard(openCardInput("O2"), "4111 1111");
        assertEquals("toast", next.getAction());
        assertEquals("卡号错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureCheckAndMasking() {
        PayUtil.init(RuntimeEnvironment.getApplication());
        assertFalse(PayUtil.verifySign("0M1O1", "AAAA"));
        assertFalse(PayUtil.verifySign("0M1O1", null));
        assertEquals("411111******1111", PayUtil.maskCardNo("4111111111111111"));
        assertEquals("110***********0011", PayUtil.maskIdNumber("110101199001010011"));
        assertEquals(PayUtil.getIdTypes()[1], PayUtil.getIdTypeName("02"));
        assertEquals("1", PayUtil.parseServiceData("KC=CN,MN|ZF=MN|KT=1|CT=0|BV=").getMerchantId());
        assertTrue(PayUtil.parseServiceData("KC=CN,MN|ZF=MN|KT=1").getBankNames().length == 2);
    }

    // UnionPay (UMS verify-and-pay, UPMP), the e-mail receipt and UPOP card opening.

    /** A UMS debit card (30..., card type 14): phone and PIN given, the SMS code asked for. */
    PEUpmpPayVerifyUI umsVerify(String oid) throws Exception {
        Intent verify = submitCard(openCardInput(oid), "3000 0000 0000 0000");
        assertEquals(PEUpmpPayVerifyUI.class.getName(), verify.getComponent().getClassName());
        PEUpmpPayVerifyUI ui = Robolectric.buildActivity(PEUpmpPayVerifyUI.class, verify).setup().get();
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000000");
        ((EditText) ui.findViewById(R.id.peEtCP)).setText("123456");
        assertEquals("发送成功", clickForToast(ui, R.id.peBtnMP));
        return ui;
    }

    @Test
    public void umsVerifyAndPayEndsOnTheResultPageUnpaid() throws Exception {
        PEUpmpPayVerifyUI ui = umsVerify("U1");
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(smsCode("13800000000"));
        ui.findViewById(R.id.peBtnSubmit).performClick();
        Intent result = await(() -> shadowOf(ui).getNextStartedActivity());
        PEPayResultUI page = Robolectric.buildActivity(PEPayResultUI.class, result).setup().get();
        // The gateway's answer is pending: a 15 s countdown, then the order is asked again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView status = page.findViewById(R.id.peTvStatus);
        await(() -> status.getText().length() > 0 ? status : null);
        assertEquals(page.getString(R.string.pay_failed), status.getText().toString());
        page.findViewById(R.id.peBtnSubmit).performClick();
        assertEquals(Integer.valueOf(1), results.get(results.size() - 1));
    }

    @Test
    public void umsPayRefusesAWrongSmsCode() throws Exception {
        PEUpmpPayVerifyUI ui = umsVerify("U2");
        String code = smsCode("13800000000");
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误", clickForToast(ui, R.id.peBtnSubmit));
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void umsSmsButtonRefusesAWrongPhoneNumber() throws Exception {
        Intent verify = submitCard(openCardInput("U5"), "3000 0000 0000 0000");
        PEUpmpPayVerifyUI ui = Robolectric.buildActivity(PEUpmpPayVerifyUI.class, verify).setup().get();
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("1380000000");
        assertEquals("请输入正确的手机号", clickForToast(ui, R.id.peBtnMP));
    }

    @Test
    public void resultPageTurnedDuringTheCountdownAsksTheOrderAgain() throws Exception {
        PEUpmpPayVerifyUI ui = umsVerify("U6");
        ((EditText) ui.findViewById(R.id.peEtMP)).setText(smsCode("13800000000"));
        ui.findViewById(R.id.peBtnSubmit).performClick();
        Intent result = await(() -> shadowOf(ui).getNextStartedActivity());
        ActivityController<PEPayResultUI> page = Robolectric.buildActivity(PEPayResultUI.class, result).setup();
        // the phone is turned while the 15 s countdown runs: the screen is made anew
        page.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView status = page.get().findViewById(R.id.peTvStatus);
        await(() -> status.getText().length() > 0 ? status : null);
        assertEquals(page.get().getString(R.string.pay_failed), status.getText().toString());
    }

    @Test
    public void upmpPayWithTheSmsCodeEndsOnTheResultPageUnpaid() throws Exception {
        Intent upmp = submitCard(openCardInput("U3"), "3100 0000 0000 0000");
        assertEquals(PEUpmpPayUI.class.getName(), upmp.getComponent().getClassName());
        PEUpmpPayUI ui = Robolectric.buildActivity(PEUpmpPayUI.class, upmp).setup().get();
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000023");
        ui.findViewById(R.id.peBtnMP).performClick();
        submitWithCode(ui, await(() -> smsCode("13800000023")), PEPayResultUI.class).findViewById(R.id.peBtnSubmit).performClick();
        assertEquals(Integer.valueOf(1), results.get(results.size() - 1));
    }

    /** A screen nothing in the SDK starts, opened by an intent the manifest resolves. */
    static <T extends Activity> T openByIntent(Class<T> screen, String oid) {
        CardInfo card = new CardInfo();
        card.setMid("M1");
        card.setOid(oid);
        card.setCardno("6222020000000000");
        card.setEnctype("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cardInfo", card);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void sendMailUiMailsTheReceipt() throws Exception {
        SendMailUI ui = openByIntent(SendMailUI.class, "U4");
        ((EditText) ui.findViewById(R.id.send_mail_edit)).setText("payer@mail.test");
        assertEquals(ui.getString(R.string.sendyemail), clickForToast(ui, R.id.click));
        assertEquals("payer@mail.test", PayGatewayHandlers.sentMail("M1", "U4"));
        assertTrue(ui.isFinishing());
    }

    /** Clicks a field that opens a list dialog and picks a row in it and in each dialog that follows. */
    static void pickFromDialog(Activity ui, int field, int... rows) {
        ui.findViewById(field).performClick();
        for (int row : rows) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void upopInfoOpensTheCardThenUpopPay() throws Exception {
        PEUpopInfoUI ui = openByIntent(PEUpopInfoUI.class, "U5");
        ((EditText) ui.findViewById(R.id.peEtCH)).setText("张三");
        pickFromDialog(ui, R.id.peEtID, 0);
        ((EditText) ui.findViewById(R.id.peEtIN)).setText("110101199001010011");
        pickFromDialog(ui, R.id.peEtCE, 11, 3);
        ((EditText) ui.findViewById(R.id.peEtCV)).setText("123");
        ((EditText) ui.findViewById(R.id.peEtMN)).setText("13800000000");
        ui.findViewById(R.id.peBtnSubmit).performClick();
        Intent next = await(() -> shadowOf(ui).getNextStartedActivity());
        assertEquals(PEUpopPayUI.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(PEUpopPayUI.class, next).setup().get().findViewById(R.id.peBtnMP));
    }
}
