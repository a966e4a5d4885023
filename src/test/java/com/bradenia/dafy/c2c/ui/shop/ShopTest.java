package com.bradenia.dafy.c2c.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop jobs through the app, from log-in and the Home grid's shop cell, against
 * the stand-in server (ShopService).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private final Host host = new Host();

    @Before
    public void startServer() {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        // the installed version is the latest, so the start goes on to log-in
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    private void logInAndOpenShop(String mobile) {
        host.logIn(mobile);
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("clicktext 远航商城");
        assertTrue(host.show(), host.waitForText("S1 分期购，首付低至三成", 10000));
        assertTrue(host.show(), host.waitForText("家电", 10000));
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Fills the add-address form with an empty name: refused; then with the name given. */
    private void addAddress(String name) {
        host.run("type df_shop_address_mReceiverName");
        host.run("type df_shop_address_mReceiverPhone 13900000008");
        host.run("click df_shop_address_mReceiverDistrict");
        host.run("clicktext 广东省");
        host.run("click city_select_button_next");
        host.run("clicktext 深圳市");
        host.run("click city_select_button_next");
        host.run("clicktext 南山区");
        host.run("click city_select_button_next");
        assertEquals("广东省|深圳市|南山区", text("df_shop_address_mReceiverDistrict"));
        host.run("type df_shop_address_mReceiverDetailsAddress 科技路1号");
        host.run("click df_shop_address_mCommitReceiverInfo");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof ReceiverAddressSetActivity);
        host.run("type df_shop_address_mReceiverName " + name);
        host.run("click df_shop_address_mCommitReceiverInfo");
    }

    @Test
    public void shopHomePagesProductsAndFiltersByCategory() {
        logInAndOpenShop("13800000001");
        PullToRefreshListView pull = (PullToRefreshListView) host.view("df_shop_pullToRefreshListView");
        ListView list = pull.getRefreshableView();
        assertEquals(20, list.getCount() - list.getHeaderViewsCount());
        // scrolled to the end, a pull up loads the next (last) page of 5
        list.setSelection(list.getCount() - 1);
        host.pump();
        list.scrollListBy(10000);
        host.pump();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 80}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        for (int i = 0; i < 100 && list.getCount() - list.getHeaderViewsCount() < 25; i++) {
            host.waitFor(100);
        }
        assertEquals(25, list.getCount() - list.getHeaderViewsCount());
        host.run("clicktext 电脑");
        assertTrue(host.show(), host.waitForText("N2 分期购，首付低至三成", 10000));
        assertFalse(host.waitForText("S1 分期购，首付低至三成", 500));
    }

    private void openPanelAndCommit() {
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
    }

    @Test
    public void withoutAddressPayingIsOffThenOneIsSetAndTheOrderIsPaid() {
        // the third seeded customer has no address yet
        logInAndOpenShop("13800000003");
        host.run("item df_shop_pullToRefreshListView 1");
        assertTrue(host.show(), host.waitForText("商品价格", 10000));
        // the order page with the product chosen and no address kept (as after the cache is cleared)
        host.run("open .ui.shop.CommitOrderActivity");
        assertTrue(host.show(), host.waitForText("设置收货地址", 10000));
        assertFalse(host.view("df_shop_commit_order_payCommit").isEnabled());
        host.run("click top_goback");

        // buying asks for the default address: none, so the list, then the add screen
        openPanelAndCommit();
        assertTrue(host.show(), host.waitForText("添加地址", 10000));
        host.run("click df_shop_receiver_addAddress");
        // an empty name is refused, then the address is added
        addAddress("赵六");
        assertTrue(host.show(), host.waitForText("== " + ReceiverAddressListActivity.class.getName(), 10000));
        assertTrue(host.show(), host.waitForText("赵六", 10000));
        // choosing it makes it the default and goes back to the product
        host.run("clicktext 赵六");
        assertTrue(host.show(), host.waitForText("商品价格", 10000));
        // the choice made in the panel stands: one more tap orders
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("实付款:  599.00元", 10000));
        assertTrue(host.view("df_shop_commit_order_payCommit").isEnabled());
        host.run("click df_shop_commit_order_payCommit");
        host.run("clicktext 确定");
        assertTrue(host.show(), host.waitForText("处理中", 10000));
        host.run("click df_shop_pay_result_mButton");
        assertTrue(host.show(), host.waitForText("已付款", 10000));
        // S7 and S6 from the order row; the bills of the financed 1400.00, in yuan: 233.33 a month and the fee of 7.00
        host.run("clicktext 账单");
        assertTrue(host.show(), host.waitForText("1/6", 10000));
        assertTrue(host.show(), host.show().contains("should_money TextView \"240.33\""));
        host.run("clicktext 已还");
        // the loading dialog covers the tabs until the list has come
        assertTrue(host.show(), host.waitUntil(() -> host.openDialog() == null, 10000));
        host.run("clicktext 未还");
        assertTrue(host.show(), host.waitForText("1/6", 10000));
        assertTrue(host.show(), host.show().contains("df_shop_order_history_mOrderFinishN RadioButton [x]"));
        host.run("click top_goback");
        host.run("clicktext 订单详情");
        assertTrue(host.show(), host.waitForText("赵六", 10000));
        // the financed part is a loan of the ledger: the loan screens' available credit is 20000 less it
        host.run("open .ui.loan.LoanActivity");
        assertTrue(host.show(), host.waitForText("usable_limit TextView \"18,600.00 元\"", 10000));
        // 300 repaid early pays the last term off: it shows its own 233.35 and the fee as repaid
        host.run("click ll_repayment");
        host.clickText("还款");
        host.run("type input_money_amount 300");
        host.run("click do_repayment_button");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("还款申请已经提交!", 10000));
        host.run("open .ui.shop.OrderHistoryActivity");
        host.clickText("账单");
        assertTrue(host.show(), host.waitUntil(() -> host.openDialog() == null, 10000));
        host.clickText("已还");
        assertTrue(host.show(), host.waitForText("6/6", 10000));
        assertTrue(host.show(), host.show().contains("should_money TextView \"240.35\"") && host.show().contains("already_money TextView \"240.35\""));
    }

    @Test
    public void payBeyondTheCreditShowsFailureWithTimeLeftAndOrderStaysUnpaid() {
        // the first seeded customer has a default address
        logInAndOpenShop("13800000001");
        host.run("clicktext 家电");
        assertTrue(host.show(), host.waitForText("T3 分期购，首付低至三成", 10000));
        host.run("item df_shop_pullToRefreshListView 9");
        assertTrue(host.show(), host.waitForText("P1 家用投影", 10000));
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_buyCountAdd");
        host.run("click df_shop_product_params_buyCountAdd");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("实付款", 10000));
        host.run("click df_shop_commit_order_payCommit");
        host.run("clicktext 确定");
        assertTrue(host.show(), host.waitForText("失败", 10000));
        assertTrue(host.show(), host.waitForText("再次进行结算的时间", 1000));
        host.run("click df_shop_pay_result_mButton");
        host.run("clicktext 未完成");
        assertTrue(host.show(), host.waitForText("待付款", 10000));
        // 全部 can be chosen again
        host.run("clicktext 全部");
        assertTrue(host.show(), host.show().contains("df_shop_order_history_mOrderAll RadioButton [x]"));
    }

    @Test
    public void theConfirmDialogAsksForTheFirstPriceOfEveryPiece() {
        logInAndOpenShop("13800000001");
        host.run("clicktext 家电");
        assertTrue(host.show(), host.waitForText("T3 分期购，首付低至三成", 10000));
        host.run("item df_shop_pullToRefreshListView 9");
        assertTrue(host.show(), host.waitForText("P1 家用投影", 10000));
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_buyCountAdd");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        // two at a first price of 2970.00
        assertTrue(host.show(), host.waitForText("实付款:  5,940.00元", 10000));
        host.run("click df_shop_commit_order_payCommit");
        assertTrue(host.show(), host.show().contains("dialog_body_money TextView \"5,940.00 元\""));
        host.run("clicktext 取消");
    }

    @Test
    public void orderingMoreThanTheStockIsRefused() {
        logInAndOpenShop("13800000001");
        // the first TV's first SKU has 2 in stock: 2 are ordered, then 2 more are refused
        host.run("clicktext 家电");
        assertTrue(host.show(), host.waitForText("T3 分期购，首付低至三成", 10000));
        host.run("item df_shop_pullToRefreshListView 1");
        assertTrue(host.show(), host.waitForText("商品价格", 10000));
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_buyCountAdd");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("实付款", 10000));
        host.run("click top_goback");
        openPanelAndCommit();
        assertTrue(host.show(), host.waitForText("库存不足", 10000));
    }

    @Test
    public void productImagesOpenFullScreen() {
        logInAndOpenShop("13800000001");
        host.run("item df_shop_pullToRefreshListView 1");
        assertTrue(host.show(), host.waitForText("商品价格", 10000));
        ((ViewPager) host.view("df_shop_product_details_bannerViewPager")).getChildAt(0).performClick();
        host.pump();
        assertEquals(host.show(), ImageShowActivity.class, host.current().getClass());
        assertEquals("1/3", ((TextView) host.view("df_shop_product_image_show_currentImageIndex")).getText().toString());
    }

    /** The area picker goes on to the counties only once a city is chosen, so no empty city or county is set. */
    @Test
    public void areaPickerWaitsForTheCity() {
        host.logIn("13800000001");
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("open .ui.shop.ReceiverAddressSetActivity");
        String unset = text("df_shop_address_mReceiverDistrict");
        host.run("click df_shop_address_mReceiverDistrict");
        host.run("clicktext 广东省");
        host.run("click city_select_button_next");
        host.run("click city_select_button_next");
        host.run("click city_select_button_next");
        assertEquals(unset, text("df_shop_address_mReceiverDistrict"));
        host.run("clicktext 深圳市");
        host.run("click city_select_button_next");
        host.run("clicktext 南山区");
        host.run("click city_select_button_next");
        assertEquals("广东省|深圳市|南山区", text("df_shop_address_mReceiverDistrict"));
    }
}
