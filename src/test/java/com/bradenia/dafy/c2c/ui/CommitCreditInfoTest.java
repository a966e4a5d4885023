package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TabActivity;
import android.widget.Spinner;
import c2cserver.C2cServer;
import c2cserver.Customer;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Completing the credit info of the seeded customer who still has to (state 4). */
@RunWith(RobolectricTestRunner.class)
public class CommitCreditInfoTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInAsCustomerWithoutCreditInfo() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn("13800000002");
        long end = System.currentTimeMillis() + 10000;
        while (!(host.current() instanceof TabActivity) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
    }

    private void fill(String name, String idCard, String bankCard, String branch) {
        host.run("type df_credit_customerName " + name);
        host.run("type df_credit_cardNo " + idCard);
        host.run("type df_credit_bankNo " + bankCard);
        host.run("type df_credit_subbranchName " + branch);
        host.run("click df_credit_commit");
    }

    /** Reached as the app reaches it: the scan cell of a customer in state 4, then 去完善. */
    @Test
    public void scanLeadsToTheFormWhichRefusesBadFieldsAndSendsGoodOnesToReview() {
        host.item("df_home_gridView", 5);
        assertTrue(host.show(), host.waitForText("为了您更好的体验我们的服务，请完善您的个人信息", 5000));
        host.clickText("去完善");
        assertEquals(CommitCreditInfoActivity.class, host.current().getClass());
        assertEquals("10002", host.current().getIntent().getStringExtra("customerId"));
        String[][] cases = {
                { "", "11010519491231002X", "6222020200112233446", "朝阳支行", "请输入客户姓名！" },
                { "李华", "110105194912310021", "6222020200112233446", "朝阳支行", "身份证号码无效！" },
                { "李华", "110105491331002", "6222020200112233446", "朝阳支行", "身份证号码无效！" },
                { "李华", "1101051949", "6222020200112233446", "朝阳支行", "请输入正确的身份证号！" },
                { "李华", "11010519491231002X", "62220202001122", "朝阳支行", "请输入正确的银行卡号！" },
                { "李华", "11010519491231002X", "6222020200112233446", "", "请输入开户支行！" } };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertTrue(host.view("df_credit_commit").isEnabled());
        }
        assertEquals("4", ((C2cApp) app).getCurrentUser().getState());

        // 招商银行; the place spinners keep their first entries: 北京市 / 北京市
        host.run("pick df_credit_bankNameSpinner 5");
        fill("李华", "11010519491231002X", "6222020200112233446", "朝阳支行");
        assertTrue(host.show(), host.waitForText("恭喜，您的授信信息已提交审核！", 10000));
        assertEquals("3", ((C2cApp) app).getCurrentUser().getState());
        host.clickText("返回");
        assertTrue(host.current() instanceof TabActivity);

        // the Home screen still holds state 4 until the state refresh that the scan cell starts comes back
        host.item("df_home_gridView", 5);
        host.clickText("取消");
        host.waitFor(1500);
        host.item("df_home_gridView", 5);
        assertEquals("审核未全部通过", ShadowToast.getTextOfLatestToast());

        // logged in again, Mine's bank card is the one given, in review
        host.run("click channel2");
        host.run("click df_myself_exitAccount");
        host.clickText("确定");
        host.logIn("13800000002");
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("click channel2");
        host.run("click df_myself_mybank_list");
        assertTrue(host.show(), host.waitForText("审核中", 10000));
        assertTrue(host.show(), host.show().contains("df_myself_myBankCard_bankName TextView \"招商银行\""));
        assertTrue(host.show(), host.show().contains("df_myself_myBankCard_bankCardNumber TextView \"6222********3446\""));
    }

    /** A province picked after a city leaves the city spinner on its row: the city that row shows is the one sent. */
    @Test
    public void provinceChangedAfterTheCitySendsTheCityShown() {
        Customer customer = C2cServer.store().customerByMobile("13800000002");
        String state = customer.state;
        customer.state = "4";
        try {
            host.open(".ui.CommitCreditInfoActivity customerId=10002");
            host.run("pick df_credit_bankNameSpinner 5");
            host.run("pick df_credit_provinceSpinner 2");
            host.run("pick df_credit_citySpinner 1");
            host.run("pick df_credit_provinceSpinner 3");
            assertEquals("宁波市", ((Spinner) host.view("df_credit_citySpinner")).getSelectedItem());
            fill("李华", "11010519491231002X", "6222020200112233446", "朝阳支行");
            assertTrue(host.show(), host.waitForText("恭喜，您的授信信息已提交审核！", 10000));
            assertEquals("330200", customer.profile.get("bankCity").getAsString());
        } finally {
            customer.state = state;
        }
    }
}
