package com.bradenia.dafy.c2c.ui.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TabActivity;
import android.os.Message;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import c2cserver.C2cServer;
import c2cserver.PayGatewayHandlers;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.ui.protocol.InvestmentProtocolActivity;
import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.ui.CardNoInputUI;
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
    /** The customer whose purchases the buying tests add (13800000001's seeded records stay as they are). */
    private static final String BUYER = "13800000011";
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    @After
    public void creditedAgain() {
        C2cServer.store().customer(10011).state = "1";
    }

    private void toProducts() {
        toProducts("13800000001");
    }

    /** Logs in, taps the grid's financing cell and waits for the product list. */
    private void toProducts(String mobile) {
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 20000));
        host.run("type df_login_usernameEt " + mobile);
        host.run("type df_login_passwordEt abc123");
        host.run("click df_login_commit");
        long end = System.currentTimeMillis() + 20000;
        while (!(host.current() instanceof TabActivity) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        GridView grid = (GridView) host.view("df_home_gridView");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.pump();
        assertTrue(host.show(), host.waitForText("鑫源季季享", 20000));
    }

    private void toProduct(int row, String rate) {
        ((ListView) host.view("financing_listview")).getChildAt(row).performClick();
        host.pump();
        assertTrue(host.show(), host.waitForText(rate, 20000));
    }

    /** Buy screen of the first product, with its buy info loaded. */
    private void toBuy() {
        toProducts(BUYER);
        toProduct(0, "8.5%");
        host.run("click btn_financing_daFeiBao_buy");
        assertTrue(host.show(), host.waitForText("鑫源月月盈购买协议", 20000));
        // the buy info shows before its loading dialog closes
        assertTrue(host.show(), host.waitUntil(() -> host.openDialog() == null, 10000));
    }

    /** The page the web view shows once the server has named it (a screen may load ".../null" before). */
    private String webUrl(String id) {
        long end = System.currentTimeMillis() + 20000;
        String url;
        while (((url = shadowOf((WebView) host.view(id)).getLastLoadedUrl()) == null || url.endsWith("null"))
                && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        return url;
    }

    /** The list's rows (the header row left out) once there are that many, or after 20 s. */
    private int rows(ListView list, int expected) {
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getCount() - list.getHeaderViewsCount() != expected && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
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
        assertTrue(host.show(), host.show().contains("16,000.00"));
    }

    @Test
    public void productPagesExplainQuestionsAndRecords() {
        toProducts();
        toProduct(0, "8.5%");
        host.run("click btn_financing_daFeiBao_productExplain");
        assertEquals(AppConstants.baseUrl + "financing/explain/P001.html", webUrl("product_explain_wb"));
        host.run("click top_goback");
        host.run("click btn_financing_daFeiBao_commonQuestion");
        assertTrue(host.show(), host.waitForText("收益如何计算？", 20000));
        host.clickText("收益如何计算？");
        assertEquals(AppConstants.baseUrl + "financing/faq/Q002.html", webUrl("df_common_questions_webView"));
        host.run("click top_goback");
        host.run("click top_goback");
        host.run("click btn_financing_daFeiBao_bankrollDetails");
        assertTrue(host.show(), host.waitForText("购买成功", 20000));
        ListView list = (ListView) host.view("df_financing_details_pullToRefreshListView").findViewById(android.R.id.list);
        // 9 of the seeded records are of this product, all on the first page
        assertEquals(9, rows(list, 9));
        list.setSelection(list.getCount() - 1);
        host.clickText("购买失败");
        assertEquals("银行卡余额不足", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());
    }

    @Test
    public void fundsDetailsPageTenAtATimeAndSayWhenNoneAreLeft() {
        toProducts();
        host.run("click rl_bankrollDetails");
        assertTrue(host.show(), host.waitForText("购买成功", 20000));
        FinancingDetailsActivity details = (FinancingDetailsActivity) host.current();
        ListView list = details.pullToRefreshListView.getRefreshableView();
        assertEquals(10, rows(list, 10));
        details.requestTransactions(false);
        assertEquals(11, rows(list, 11));
        details.requestTransactions(false);
        long end = System.currentTimeMillis() + 20000;
        while (details.pageNumber != 1 && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        assertEquals("没有数据了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.df_mytoast_text)).getText().toString());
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
        assertTrue(host.show(), host.waitForText("提交成功", 20000));
        assertTrue(host.show(), host.show().contains("2,000.00"));
        host.run("click buy_result_wancheng_btn");
        host.run("click btn_financing_daFeiBao_bankrollDetails");
        assertTrue(host.show(), host.waitForText("+2,000.00", 20000));
        // the purchase is a holding of Mine's financing account
        host.run("open .ui.myself.FinancingAccountActivity");
        assertTrue(host.show(), host.waitForText("投资金额:2000.00元", 20000));
        assertTrue(host.show(), host.show().contains("鑫源月月盈"));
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
        toProducts(BUYER);
        toProduct(1, "9.6%");
        host.run("click btn_financing_daFeiBao_buy");
        assertTrue(host.show(), host.waitForText("鑫源季季享购买协议", 20000));
        host.run("type df_financing_dafeibao_buyMoney 40000");
        host.run("click df_cb_agree_protocol");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("产品剩余额度不足", 20000));
        assertTrue(host.show(), host.show().contains("提交失败"));
    }

    @Test
    public void agreementOpensWithTheAmount() {
        toBuy();
        host.run("type df_financing_dafeibao_buyMoney 3000");
        host.clickText("1.鑫源月月盈购买协议");
        assertEquals(InvestmentProtocolActivity.class, host.current().getClass());
        assertEquals(AppConstants.baseUrl + "financing/agreement/P001-0.html?amount=3000&customerId=10011",
                webUrl("dafy_investment_protocol"));
    }

    /** Quick pay (state 2): the gateway says unpaid, so even a success reported by the SDK shows the failure result. */
    @Test
    public void quickPayTheGatewayLeavesUnpaidShowsTheFailureResult() {
        C2cServer.store().customer(10011).state = "2";
        toBuy();
        host.run("type df_financing_dafeibao_buyMoney 1000");
        host.run("click df_cb_agree_protocol");
        host.run("click df_btn_financing_dingCunBao_buy_commitBuy");
        host.clickText("确定");
        long end = System.currentTimeMillis() + 20000;
        while (!(host.current() instanceof CardNoInputUI) && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        assertEquals(host.show(), CardNoInputUI.class, host.current().getClass());
        // what the SDK's result screen does: reports success to the buy screen's handler, closes its screens
        Message success = Message.obtain();
        success.what = 2;
        PaymentManager.handler.handleMessage(success);
        ((CardNoInputUI) host.current()).finishAll();
        assertTrue(host.show(), host.waitForText("支付未完成", 20000));
    }
}
