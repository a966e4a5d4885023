package com.bradenia.dafy.c2c.ui.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.bradenia.dafy.c2c.bean.RedPacketListBean;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Red packets (ui/bonus) from the Home grid, against the stand-in server's RedPacketService. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {
    private static final String SENDER = "13800000005", PAY_PASSWORD = "135790";
    private final Host host = new Host();

    @Before
    public void startServers() {
        Servers.start();
    }

    void logInAndCreate(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn(mobile);
        assertTrue(host.waitForText("首页", 10000));
        host.run("item df_home_gridView 6");
        assertEquals("CreateRedPacketsActivity", screen());
    }

    private String screen() {
        return host.current().getClass().getSimpleName();
    }

    private boolean shows(String text) {
        return host.waitForText(text, 5000);
    }

    private void create(int count, int yuan) {
        host.run("type df_redPackets_redPacketsCount " + count);
        host.run("type df_redPackets_redPacketsMoney " + yuan);
        host.run("click df_redPackets_commit");
        assertTrue(shows("请输入支付密码"));
    }

    private void payPassword(String digits) {
        for (int i = 0; i < 6; i++) {
            host.run("type df_et_input_bankcard_password_" + (i + 1) + " " + digits.charAt(i));
        }
        host.run("click df_btn_financing_dafeibao_dialog_confirm");
    }

    /** The packet's share link, opened by a friend (mobile) or just looked at (null). */
    private static String link(String url, String mobile) throws Exception {
        try (InputStream in = new URL(url + (mobile == null ? "" : "&mobile=" + mobile)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static long fen(String robbed) {
        return Math.round(Double.parseDouble(robbed.replaceAll("[^0-9.]", "")) * 100);
    }

    /** The intent the share button hands to the system (the Umeng stand-in's share sheet). */
    private Intent share(String idName) {
        host.view(idName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host.current()).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Swipes the pull-to-refresh list up from its end: "load more". */
    private void pullUp() {
        PullToRefreshListView pull = (PullToRefreshListView) host.view("dafy_loan_go_pullToRefreshListView");
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        host.pump();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() * 0.8f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 200, 0));
        assertTrue(host.waitUntil(() -> !pull.isRefreshing(), 5000));
    }

    /** The list's packet rows, between the pull-to-refresh header and the footer. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the row that shows the amount (it may lie below the screen's end). */
    private void tapRow(ListView list, String amount) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (amount.equals(((RedPacketListBean) list.getAdapter().getItem(i)).getSecond())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                host.pump();
                return;
            }
        }
        throw new AssertionError("no row " + amount);
    }

    @Test
    public void createPayAndShareThenFriendsRobTheSplitShares() throws Exception {
        logInAndCreate(SENDER);
        create(2, 10);
        payPassword(PAY_PASSWORD);
        assertTrue(shows("支付成功！"));
        host.run("clicktext 完成");
        assertEquals("SendRedPacketsActivity", screen());
        assertTrue(shows("10.00元成功装入2个达赏"));
        String text = share("df_redPackets_sendRedPackets").getStringExtra(Intent.EXTRA_TEXT);
        String url = text.substring(text.indexOf("http://"));
        assertTrue(link(url, null).endsWith("共2个，剩余2个"));
        String first = link(url, "13900000011");
        assertEquals("您已抢过该达赏", link(url, "13900000011"));
        String second = link(url, "13900000012");
        assertEquals(1000, fen(first) + fen(second));
        assertTrue(fen(first) >= 100 && fen(second) >= 100);
        assertEquals("达赏已抢完", link(url, "13900000013"));
    }

    @Test
    public void wrongPayPasswordThenTooLittleBalanceLeavesTheOrderUnpaid() {
        logInAndCreate(SENDER);
        create(1, 9000);
        payPassword("111111");
        assertTrue(shows("支付密码错误！"));
        host.run("clicktext 重新输入");
        assertTrue(shows("请输入支付密码"));
        payPassword(PAY_PASSWORD);
        assertTrue(shows("余额不足！"));
    }

    @Test
    public void noPayPasswordSetOffersToSetOneOrKeepsTheOrder() {
        logInAndCreate("13800000004");
        create(3, 30);
        payPassword("123456");
        assertTrue(shows("未设置支付密码！"));
        host.run("clicktext 取消");
        assertTrue(shows("已生成订单"));
        host.run("clicktext 确定");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void countAndAmountRulesStopTheRequest() {
        logInAndCreate(SENDER);
        host.run("click df_redPackets_hintBtn");
        assertEquals("抢到的达赏金额随机生成，最小金额不低于1元", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getText().toString());
        host.run("type df_redPackets_redPacketsCount 101");
        host.run("type df_redPackets_redPacketsMoney 200");
        host.run("click df_redPackets_commit");
        assertTrue(shows("一次只能创建1~100个达赏"));
        host.run("type df_redPackets_redPacketsCount 5");
        host.run("type df_redPackets_redPacketsMoney 4");
        host.run("click df_redPackets_commit");
        assertTrue(shows("5个达赏最少需要"));
        host.run("type df_redPackets_redPacketsMoney 10001");
        host.run("click df_redPackets_commit");
        assertTrue(shows("达赏最大总金额为"));
        assertEquals(null, host.openDialog());
    }

    @Test
    public void sentListPagesThenPaysAnUnpaidPacketAndShowsAClosedOne() {
        logInAndCreate(SENDER);
        host.run("clicktext 我的达赏");
        host.run("clicktext 发出的达赏");
        assertEquals("SendedRedPacketsActivity", screen());
        ListView list = ((PullToRefreshListView) host.view("dafy_loan_go_pullToRefreshListView")).getRefreshableView();
        ListView firstPage = list;
        assertTrue(host.waitUntil(() -> rows(firstPage) == 10, 5000));
        list.setSelection(list.getCount() - 1);
        host.pump();
        assertTrue(shows("还有达赏"));
        assertEquals(10, rows(list));
        pullUp();
        list.setSelection(list.getCount() - 1);
        host.pump();
        assertTrue(shows("没有达赏了"));
        assertTrue(rows(list) > 10);
        tapRow(list, "￥20.00");
        assertEquals("RedPacketsDetailsActivity", screen());
        assertTrue(shows("（已关闭）"));
        assertTrue(shows("元，已全部抢完"));
        assertTrue(host.show().contains("赵强"));
        host.run("click top_goback");
        assertTrue(shows("还有达赏"));
        pullUp();
        list = ((PullToRefreshListView) host.view("dafy_loan_go_pullToRefreshListView")).getRefreshableView();
        tapRow(list, "￥40.00");
        assertEquals("SendDetailsReadyPayActivity", screen());
        assertTrue(shows("2个"));
        host.run("click tv_commit");
        payPassword(PAY_PASSWORD);
        assertTrue(shows("支付成功！"));
        host.run("clicktext 完成");
        assertTrue(shows("40.00元成功装入2个达赏"));
    }

    @Test
    public void receivedShareIsClaimedOnceThenShowsItsPacket() throws Exception {
        logInAndCreate(SENDER);
        assertTrue(link("http://127.0.0.1:" + System.getProperty("c2c.server.port", "18080") + "/redpacket/rob?id=5001", SENDER).startsWith("抢到"));
        host.run("clicktext 我的达赏");
        assertEquals("MyRedPacketsActivity", screen());
        assertTrue(shows("累计收到达赏（1个）"));
        host.run("item dafy_loan_go_pullToRefreshListView 1");
        assertTrue(shows("领用达赏后"));
        host.run("clicktext 领用");
        host.waitFor(1000);
        MyRedPacketsActivity received = (MyRedPacketsActivity) host.current();
        received.addUserMoney(SENDER, "10005");
        assertTrue(shows("由于网络原因领用失败"));
        host.run("clicktext 取消");
        host.run("item dafy_loan_go_pullToRefreshListView 1");
        assertEquals("RedPacketsDetailsActivity", screen());
        assertTrue(shows("李华发的达赏"));
        assertTrue(host.show().contains("我"));
        assertTrue(share("top_right_set").getStringExtra(Intent.EXTRA_TEXT).contains("rob?id=5001"));
    }
}
