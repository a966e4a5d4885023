package com.bradenia.dafy.c2c.ui.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The Mine tab and the lender account from log-in on, against the stand-in server's seed for
 * 13800000001 (data/myself.json: a bank card whose review failed, one referral, lender investments
 * 9001-9004, pay password 123456; its financing holdings are its paid purchases of
 * data/financing.json, its loans those of data/loans.json). The server keeps its state for the
 * whole run, so the jobs run in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyselfJobsTest {
    private final Host host = new Host();

    @Before
    public void logInAndOpenMine() {
        Servers.start();
        host.logIn("13800000001");
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("click channel2");
        assertTrue(host.show(), host.waitForText("理财账户", 10000));
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private boolean shows(String text) {
        return host.waitForText(text, 5000);
    }

    /** Types the six digits into the pay-password dialog and confirms. */
    private void payPassword(String six) {
        Dialog d = host.openDialog();
        int[] boxes = {R.id.df_et_input_bankcard_password_1, R.id.df_et_input_bankcard_password_2, R.id.df_et_input_bankcard_password_3,
                R.id.df_et_input_bankcard_password_4, R.id.df_et_input_bankcard_password_5, R.id.df_et_input_bankcard_password_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) d.findViewById(boxes[i])).setText(six.substring(i, i + 1));
        }
        d.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm).performClick();
        host.pump();
    }

    /** Clicks the view with id inside row n of the list with id listId. */
    private void clickInRow(String listId, int n, int id) {
        View v = host.view(listId);
        AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v : ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView();
        list.getChildAt(n).findViewById(id).performClick();
        host.pump();
    }

    /** Waits, as a user would, for the list's reload: the loading dialog closed and the row gone. */
    private boolean reloadedWithout(String row) {
        Dialog loading = ((com.bradenia.dafy.c2c.ui.BaseActivity) host.current()).loadingDialog;
        return host.waitUntil(() -> !loading.isShowing() && !host.show().contains(row), 5000);
    }

    private Intent nextStarted() {
        return shadowOf(host.current()).getNextStartedActivity();
    }

    @Test
    public void m01_mineHomeShowsAccountsFromServerAndCache() {
        // 062: the purchases of 29800 and their income 303.82; getAccountInfo: the consumption
        // balance the server keeps (other jobs and the log-in's red packets move it)
        assertTrue(host.show(), shows("30103.82 元"));
        long fen = c2cserver.C2cServer.store().customerByMobile("13800000001").consumeMoney;
        String consume = java.math.BigDecimal.valueOf(fen, 2).toPlainString() + " 元";
        assertTrue(host.show(), shows(consume));
        assertEquals(consume, text("df_myself_consumeAccount"));
        assertTrue(text("df_myself_realName").contains("张明"));
    }

    @Test
    public void m02_personalInfoAndAvatarPick() {
        host.run("click df_myself_userInfoBtn");
        assertTrue(host.show(), shows("张明"));
        assertTrue(text("df_myself_personalInfo_bindMobilePhone").startsWith("138"));
        host.run("click df_myself_personalInfo_loadUserIcon");
        // the gallery is another app: the intent is taken before the host would start it
        host.view("df_myself_personalInfo_openPhtots").performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals(800, pick.getIntExtra("outputX", 0));
    }

    @Test
    public void m03_consumeAccountGatesByState() {
        host.run("click df_myself_consumeAccountBtn");
        assertTrue(host.show(), shows("1张"));
        host.run("click df_myself_accountAccount_withdrawal");
        assertEquals("O2OWithdrawalActivity", host.current().getClass().getSimpleName());
    }

    @Test
    public void m04_loanAccountSummary() {
        // 015: the ledger's loans of 7500 and 3000 (and 1000 when the loan jobs ran first)
        assertTrue(host.show(), shows("df_myself_loanAccount TextView \"1"));
        String borrowed = text("df_myself_loanAccount");
        host.run("click df_myself_loanAccountBtn");
        assertTrue(host.show(), shows("20,000.00 元"));
        assertEquals(borrowed, text("df_myself_loanAccount_totalLoanMoney"));
    }

    @Test
    public void m05_redeemNeedsTheRightPayPassword() {
        host.run("click df_myself_financingAccountBtn");
        // the oldest purchase, past its month, is redeemable
        assertTrue(host.show(), shows("鑫源月月盈"));
        clickInRow("lv_dafybao_financing", 0, R.id.btn_redemption_product);
        payPassword("654321");
        assertTrue(host.show(), shows("忘记密码"));
        host.run("clicktext 重新输入");
        payPassword("123456");
        // the held product moves to 赎回中, which the screen switches to
        assertTrue(host.show(), shows("赎回申请时间"));
        host.run("click tv_holding");
        assertTrue(host.show(), shows("投资金额:2000.00元"));
        assertFalse(host.show().contains("赎回申请时间"));
    }

    @Test
    public void m06_bankCardAndChangeRefusesWrongLength() {
        host.run("click df_myself_mybank_list");
        assertTrue(host.show(), shows("审核失败"));
        assertEquals("中国工商银行", text("df_myself_myBankCard_bankName"));
        host.run("click rl_body");
        assertTrue(host.show(), shows("开户城市"));
        Activity change = host.current();
        host.run("type df_credit_bankNo 62220202001122");
        host.run("click df_credit_commit");
        assertTrue(host.show(), shows("请输入正确的银行卡号"));
        assertFalse(change.isFinishing());
        host.run("type df_credit_bankNo 6222020200112299887");
        host.run("type df_credit_subbranchName 福田支行");
        host.run("click df_credit_commit");
        assertTrue(host.show(), shows("等待审核"));
        assertTrue(change.isFinishing());
        // the card screen asks for the card now kept in full, and shows it in review
        assertTrue(host.show(), shows("审核中"));
        assertEquals("6222********9887", text("df_myself_myBankCard_bankCardNumber"));
    }

    @Test
    public void m07_bankCardAskedForTheUserAgainKeepsTheLoginPassword() {
        // a sign-in reply without the card: the screen asks for the user, and saves it again with
        // the login password kept as stored, which the gesture settings compare against
        String stored = C2cApp.getLoginPassword();
        ((C2cApp) host.current().getApplication()).getCurrentUser().setVisibleBankCardNo("");
        host.run("click df_myself_mybank_list");
        assertTrue(host.show(), shows("6222********"));
        assertEquals(stored, C2cApp.getLoginPassword());
    }

    @Test
    public void m08_recommendReferAFriendAndListCustomers() {
        host.run("click df_myself_recommendFriends");
        assertTrue(host.show(), shows("我要推荐"));
        assertEquals("1", text("df_recimmend_recimmendCount").replaceAll("\\D", ""));
        host.run("click df_recimmend_iWantRecimmend");
        host.run("type df_recimmend_friends_mobile_number 12345678901");
        host.run("type df_recimmend_friends_name 王五");
        host.run("click df_recimmend_friends_commit");
        assertTrue(host.show(), shows("请输入正确的手机号码"));
        host.run("type df_recimmend_friends_mobile_number 13912345678");
        host.run("click df_recimmend_friends_commit");
        assertTrue(host.show(), shows("推荐信息已保存成功"));
        host.run("clicktext 返回");
        host.run("click df_recimmend_myCustomer");
        assertTrue(host.show(), shows("王五"));
        assertTrue(host.show().contains("李华"));
        host.run("click top_goback");
        host.run("click df_recimmend_myCommision");
        assertTrue(host.show(), shows("0.00"));
    }

    @Test
    public void m09_sameFriendTwiceIsRefused() {
        host.run("click df_myself_recommendFriends");
        assertTrue(host.show(), host.waitForText("df_recimmend_iWantRecimmend", 10000));
        host.run("click df_recimmend_iWantRecimmend");
        host.run("type df_recimmend_friends_mobile_number 13900000011");
        host.run("type df_recimmend_friends_name 李华");
        host.run("click df_recimmend_friends_commit");
        assertTrue(host.show(), shows("请求参数有误"));
    }

    @Test
    public void d1_lenderBalanceIncomeAndReward() {
        host.run("open .ui.myself.DafyDaiFanceActivity");
        host.run("click ll_keyongyue");
        assertTrue(host.show(), shows("1,500.00"));
        assertTrue(text("zhanghuyue_yaoqingjiangli").startsWith("35"));
        host.run("click top_goback");
        host.run("click ll_leijishouyi");
        // investments 260000 fen, collected interest 3600+1200+1800 fen
        assertTrue(host.show(), shows("2,600.00"));
        assertTrue(text("tv_dafeidai_leijishouyi").startsWith("66"));
        host.run("click top_goback");
        host.run("click ll_yaoqingjiangli");
        assertTrue(host.show(), shows("25"));
    }

    @Test
    public void d4_myInvestmentsThreeTabs() {
        host.run("open .ui.myself.DafyDaiFanceActivity");
        host.run("click ll_myinvest");
        assertTrue(host.show(), shows("个人消费借款A"));
        assertTrue(host.show().contains("3/12"));
        host.run("click myinvest_title_toubiao");
        assertTrue(host.show(), shows("个人消费借款C"));
        host.run("click myinvest_title_jieqing");
        assertTrue(host.show(), shows("已结清"));
    }

    @Test
    public void d5_transferAndCancelWithPayPassword() {
        host.run("open .ui.myself.DafyDaiFanceActivity");
        host.run("click ll_zhaiquanzhuanrang");
        assertTrue(host.show(), shows("个人消费借款A"));
        clickInRow("list_pulltorefresh_dafeidai", 1, R.id.dafeidai_invest_xieyi);
        host.run("clicktext 确定");
        payPassword("123456");
        // the transfer reloads the list; switching tabs before it arrives would read the reply as the new tab's
        assertTrue(host.show(), reloadedWithout("个人消费借款A"));
        host.run("click myzhai_title_toubiao");
        assertTrue(host.show(), shows("取消"));
        assertTrue(host.show().contains("个人消费借款A"));
        clickInRow("list_pulltorefresh_dafeidai", 1, R.id.dafeidai_invest_xieyi);
        host.run("clicktext 确定");
        // so does the cancel
        assertTrue(host.show(), reloadedWithout("个人消费借款A"));
        host.run("click myzhai_title_shoukuan");
        assertTrue(host.show(), shows("个人消费借款A"));
        host.run("click myzhai_title_chengjiede");
        assertTrue(host.show(), shows("成功"));
    }

    @Test
    public void d6_transactionRecordOfTheSignedInLender() {
        host.run("open .ui.myself.dafeidai.TransactionRecordActivity");
        assertTrue(host.show(), shows("个人经营借款E"));
        // the amounts come in yuan: the investment of 1200 shows as 1200元
        assertTrue(host.show(), host.show().contains("myjiaoyijilu_jiaoyijine TextView \"1200元\""));
    }
}
