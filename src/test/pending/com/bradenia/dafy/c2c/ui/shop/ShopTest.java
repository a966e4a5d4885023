package com.bradenia.dafy.c2c.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop jobs through the app, from log-in and ShopActivity as the Home grid starts it, against
 * the stand-in server (ShopService). Kept in src/test/pending until the core (BaseActivity,
 * C2cApp, HttpHelper, AppConstants ...) compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private final Host host = new Host();

    @Before
    public void logInAndOpenShop() {
        Servers.start();
        host.start();
        assertTrue(host.show(), host.waitForText("df_login_commit", 10000));
        host.run("type df_login_usernameEt 13800000001");
        host.run("type df_login_passwordEt abc123");
        host.run("click df_login_commit");
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("open .ui.shop.ShopActivity");
        assertTrue(host.show(), host.waitForText("示例手机 S1", 10000));
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void addAddress(String name) {
        host.run("type df_shop_address_mReceiverName " + name);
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
    }

    /** S2 then S8/S9 (first buy has no address) then S3/S4, paying the down payment. */
    private void buy(int row, String category) {
        if (category != null) {
            host.run("clicktext " + category);
        }
        host.run("item df_shop_pullToRefreshListView " + row);
        assertTrue(host.show(), host.waitForText("商品编号", 10000));
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        host.waitFor(1000);
    }

    @Test
    public void shopHomePagesProductsAndFiltersByCategory() {
        ListView list = ((PullToRefreshListView) host.view("df_shop_pullToRefreshListView")).getRefreshableView();
        assertEquals(20, list.getAdapter().getCount());
        host.run("clicktext 电脑");
        assertTrue(host.show(), host.waitForText("示例笔记本 N2", 10000));
        assertFalse(host.waitForText("示例手机 S1", 500));
    }

    @Test
    public void buyWithoutAddressSetsOneThenPaysAndShowsResult() {
        buy(0, null);
        // no default address yet: the address list, then the add screen
        assertTrue(host.show(), host.waitForText("添加地址", 10000));
        host.run("click df_shop_receiver_addAddress");
        addAddress("赵六");
        assertTrue(host.show(), host.waitForText("赵六", 10000));
        host.run("back");
        host.run("back");
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("实付款", 10000));
        assertTrue(host.view("df_shop_commit_order_payCommit").isEnabled());
        host.run("click df_shop_commit_order_payCommit");
        host.run("clicktext 确定");
        assertTrue(host.show(), host.waitForText("处理中", 10000));
        host.run("click df_shop_pay_result_mButton");
        assertTrue(host.show(), host.waitForText("已付款", 10000));
        // S6 and S7 from the order row
        host.run("clicktext 账单");
        assertTrue(host.show(), host.waitForText("1/6", 10000));
        host.run("back");
        host.run("clicktext 订单详情");
        assertTrue(host.show(), host.waitForText("赵六", 10000));
    }

    @Test
    public void withoutAnyAddressPayingStaysDisabled() {
        host.run("open .ui.shop.CommitOrderActivity");
        // the list request answers code 1 (none): only "set address" shows and pay is off
        host.waitFor(1500);
        assertFalse(host.view("df_shop_commit_order_payCommit").isEnabled());
        assertTrue(host.view("df_shop_commit_order_setReceiverAddress").isShown());
    }

    @Test
    public void addressWithEmptyNameIsRefused() {
        host.run("open .ui.shop.ReceiverAddressSetActivity");
        addAddress(" ");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof ReceiverAddressSetActivity);
    }

    @Test
    public void payBeyondTheCreditShowsFailureWithTimeLeftAndOrderStaysUnpaid() {
        host.run("open .ui.shop.ReceiverAddressSetActivity");
        addAddress("钱七");
        host.run("back");
        host.run("clicktext 家电");
        host.run("item df_shop_pullToRefreshListView 8");
        assertTrue(host.show(), host.waitForText("示例投影 P1", 10000));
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
    }

    @Test
    public void orderingMoreThanTheStockIsRefused() {
        host.run("open .ui.shop.ReceiverAddressSetActivity");
        addAddress("孙八");
        host.run("back");
        // the first TV's first SKU has 2 in stock: 2 are ordered, then 2 more are refused
        host.run("clicktext 家电");
        host.run("item df_shop_pullToRefreshListView 0");
        assertTrue(host.show(), host.waitForText("商品编号", 10000));
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_buyCountAdd");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("实付款", 10000));
        host.run("back");
        host.run("click df_shop_product_commitOrder");
        host.run("click df_shop_product_params_commitOrder");
        host.run("click df_shop_product_commitOrder");
        assertTrue(host.show(), host.waitForText("库存不足", 10000));
    }

    @Test
    public void productImagesOpenFullScreen() {
        host.run("item df_shop_pullToRefreshListView 0");
        assertTrue(host.show(), host.waitForText("商品编号", 10000));
        ((ViewPager) host.view("df_shop_product_details_bannerViewPager")).getChildAt(0).performClick();
        host.pump();
        assertEquals(host.show(), ImageShowActivity.class, host.current().getClass());
        assertEquals("1/3", ((TextView) host.view("df_shop_product_image_show_currentImageIndex")).getText().toString());
    }
}
