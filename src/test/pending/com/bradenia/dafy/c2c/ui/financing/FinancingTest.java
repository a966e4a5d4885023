package com.bradenia.dafy.c2c.ui.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TabActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import c2cserver.C2cServer;
import c2cserver.PayGatewayHandlers;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.ui.protocol.InvestmentProtocolActivity;
import com.welmebex.mp.lib.payflow.PaymentManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Financing from the Home grid: products, a product, its pages, records, buying and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class FinancingTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    @After
    public void creditedAgain() {
        C2cServer.store().customer(10001).state = "1";
    }

    /** Logs in, taps the grid's financing cell and waits for the product list. */
    private void toProducts() {
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        host.run("type df_login_usernameEt 13800000001");
        host.run("type df_login_passwordEt abc123");
        host.run("click df_login_commit");
        long end = System.currentTimeMillis() + 10000;
        while (!(host.current() instanceof TabActivity) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        GridView grid = (GridView) host.view("df_home_gridView");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.pump();
        assertTrue(host.show(), host.waitForText("鑫源季季享", 10000));
    }

    private void toProduct(int row, String rate) {
        ((ListView) host.view("financing_listview")).getChildAt(row).performClick();
        host.pump();
        assertTrue(host.show(), host.waitForText(rate, 10000));
    }

    /** Buy screen of the first product, with its buy info loaded. */
    private void toBuy() {
        toProducts();
        toProduct(0, "8.5%");
        host.run("click btn_financing_daFeiBao_buy");
        assertTrue(host.show(), host.waitForText("鑫源月月盈购买协议", 10000));
    }

    private String webUrl(String id) {
        host.waitFor(500);
        return shadowOf((WebView) host.view(id)).getLastLoadedUrl();
    }

    @Test
    public void productListLeavesTestProductsOutAndOpensTheProduct() {
        toProducts();
        String screen = host.show();
        assertTrue(screen, screen.contains("鑫源月月盈") && screen.contains("鑫源往期精选"));
        assertFalse(screen, screen.contains("TEST"));
        // the seeded purchases' income so far: 5000 for 90 days at 8.5% gives 104.79, and so on
        assertTrue(screen, screen.contains("累计收益："));
        toProduct(1, "9.6%");
        assertEquals(DaFeiBaoActivity.class, host.current().getClass());
        assertEquals(5000.0, AppConstants.minBuyAmount, 0);
        assertEquals(0.0, AppConstants.maxBuyAmount, 0);
        assertTrue(host.show(), host.show().contains("10,000.00"));
    }

    @Test
    public void productPagesExplainQuestionsAndRecords() {
        toProducts();
        toProduct(0, "8.5%");
        host.run("click btn_financing_daFeiBao_productExplain");
        host.waitFor(1000);
        assertEquals(AppConstants.baseUrl + "financing/explain/P001.html", webUrl("product_explain_wb"));
        host.run("back");
        host.run("click btn_financing_daFeiBao_commonQuestion");
        assertTrue(host.show(), host.waitForText("收益如何计算？", 10000));
        host.clickText("收益如何计算？");
        host.waitFor(1000);
        assertEquals(AppConstants.baseUrl + "financing/faq/Q002.html", webUrl("df_common_questions_webView"));
        host.run("back");
        host.run("back");
        host.run("click btn_financing_daFeiBao_bankrollDetails");
        assertTrue(host.show(), host.waitForText("购买失败", 10000));
        ListView list = (ListView) host.view("df_financing_details_pullToRefreshListView").findViewById(android.R.id.list);
        // 9 of the seeded records are of this product, all on the first page
        assertEquals(9, list.getAdapter().getCount());
    }

    @Test
    public void fundsDetailsPageTenAtATimeAndSayWhenNoneAreLeft() {
        toProducts();
        host.run("click rl_bankrollDetails");
        assertTrue(host.show(), host.waitForText("购买成功", 10000));
        FinancingDetailsActivity details = (FinancingDetailsActivity) host.current();
        ListView list = details.pullToRefreshListView.getRefreshableView();
        assertEquals(10, list.getAdapter().getCount());
        details.requestTransactions(false);
        host.waitFor(1500);
        assertEquals(11, list.getAdapter().getCount());
        details.requestTransactions(false);
        host.waitFor(1500);
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, details.pageNumber);
    }

    @Test
    public void buyingFromTheCardShowsTheResultAndAddsTheRecord() {
        toBuy();
        host.run("type df_financing_dafeibao_buyMoney 2000");
        host.run("click df_cb_agree_protocol");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        assertTrue(host.show(), host.waitForText("使用中国工商银行(尾号3445)付款", 5000));
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("提交成功", 10000));
        assertTrue(host.show(), host.show().contains("2,000.00"));
        host.run("click buy_result_wancheng_btn");
        host.run("click btn_financing_daFeiBao_bankrollDetails");
        assertTrue(host.show(), host.waitForText("+2,000.00", 10000));
    }

    @Test
    public void amountsOutsideTheLimitsAreRefused() {
        toBuy();
        host.run("type df_financing_dafeibao_buyMoney 500");
        host.run("click df_cb_agree_protocol");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        assertEquals(DaFeiBaoBuyActivity.class, host.current().getClass());
        assertTrue(host.view("df_btn_financing_dingCunBao_buy_commitBuy").isEnabled());
        host.run("type df_financing_dafeibao_buyMoney 1050");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        assertEquals(null, host.openDialog());
        // above the limit of 50000
        host.run("type df_financing_dafeibao_buyMoney 50100");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        assertEquals(null, host.openDialog());
    }

    @Test
    public void theServerRefusesMoreThanTheProductHasLeft() {
        toProducts();
        toProduct(1, "9.6%");
        host.run("click btn_financing_daFeiBao_buy");
        assertTrue(host.show(), host.waitForText("鑫源季季享购买协议", 10000));
        host.run("type df_financing_dafeibao_buyMoney 40000");
        host.run("click df_cb_agree_protocol");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("产品剩余额度不足", 10000));
        assertTrue(host.show(), host.show().contains("提交失败"));
    }

    @Test
    public void agreementOpensWithTheAmount() {
        toBuy();
        host.run("type df_financing_dafeibao_buyMoney 3000");
        host.clickText("1.鑫源月月盈购买协议");
        host.waitFor(1500);
        assertEquals(InvestmentProtocolActivity.class, host.current().getClass());
        assertEquals(AppConstants.baseUrl + "financing/agreement/P001-0.html?amount=3000&customerId=10001",
                webUrl("dafy_investment_protocol"));
    }

    /** Quick pay (state 2): the gateway says unpaid, so even a success reported by the SDK fails; paid succeeds. */
    @Test
    public void quickPayIsCreditedOnlyWhenTheGatewaySaysPaid() {
        C2cServer.store().customer(10001).state = "2";
        for (boolean paid : new boolean[] { false, true }) {
            toBuy();
            host.run("type df_financing_dafeibao_buyMoney 1000");
            host.run("click df_cb_agree_protocol");
            host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
            host.clickText("确定");
            DaFeiBaoBuyActivity buy = (DaFeiBaoBuyActivity) host.current();
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(app).peekNextStartedActivity() == null && buy.payApplyNo == null && System.currentTimeMillis() < end) {
                host.waitFor(100);
            }
            host.waitFor(2000);
            if (paid) {
                PayGatewayHandlers.markPaid("YOUR_MERCHANT_ID", buy.payApplyNo);
            }
            // the SDK's result screen reports success to the buy screen's handler
            PaymentManager.handler.sendEmptyMessage(2);
            assertTrue(host.show(), host.waitForText(paid ? "提交成功" : "支付未完成", 10000));
        }
    }
}
