package com.bradenia.dafy.c2c.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loan jobs from log-in on, against the stand-in server's seed (data/loans.json: line 20000,
 * loan 2001 owing 5000 with a bill 15 days overdue, loan 2003 owing 1000 on an overdue last bill,
 * refused application 2000). The server keeps its state for the whole run, so the jobs run in
 * name order, each from the state the one before left.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoanJobsTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInAndOpenLoans() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn("13800000001");
        assertTrue(host.show(), host.waitForText("首页", 10000));
        host.run("clicktext 借款");
        // the menu shows once the available credit ("13") has come
        assertTrue(host.show(), host.waitForText("ll_tradeDetails", 10000));
    }

    /** The list row that shows applyNo (apply_number), scrolled into view. */
    private View row(String listId, String applyNo) {
        View v = host.view(listId);
        AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v
                : (AdapterView<?>) ((ViewGroup) v).getChildAt(0);
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            host.pump();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView no = list.getChildAt(i).findViewById(R.id.apply_number);
                if (no != null && applyNo.equals(no.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new IllegalStateException(applyNo + " not listed:\n" + host.show());
    }

    /** Clicks a button of the list row that shows applyNo. */
    private void clickInRow(String listId, String applyNo, int buttonId) {
        row(listId, applyNo).findViewById(buttonId).performClick();
        host.pump();
    }

    @Test
    public void a_creditOverviewShowsLineAndWhatIsAvailable() {
        // the figures count up from zero: the available credit shows last
        assertTrue(host.show(), host.waitForText("usable_limit TextView \"14,000.00 元\"", 10000));
        assertTrue(host.show(), host.show().contains("20,000.00 元"));
        assertTrue(host.show(), host.show().contains("还款日为每月15日"));
    }

    @Test
    public void b_loanAboveAvailableCreditIsRefusedBeforeSending() {
        host.run("click ll_applyloan");
        host.run("type ok_apply_money_amount 20000");
        host.run("click apply_button");
        assertTrue(host.show(), host.waitForText("借款金额不能大于可用额度", 5000));
        assertEquals(LoanApplayActivity.class, host.current().getClass());
    }

    @Test
    public void c_loanApplicationLowersAvailableCreditAndShowsInMine() {
        host.run("click ll_applyloan");
        host.run("type ok_apply_money_amount 1000");
        host.run("click apply_button");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("恭喜，借款申请已提交!", 10000));
        assertEquals(AllOperateResultActivity.class, host.current().getClass());
        host.run("click backBtn");
        assertTrue(host.show(), host.waitForText("usable_limit TextView \"13,000.00 元\"", 10000));
        // Mine's loan account totals the same ledger: the seeded 7500 and 3000, and this 1000
        host.back();
        host.run("click channel2");
        assertTrue(host.show(), host.waitForText("df_myself_loanAccount TextView \"11,500.00 元\"", 10000));
    }

    @Test
    public void d_loansAwaitingRepaymentListOverdueDays() {
        host.run("click ll_repayment");
        assertTrue(host.show(), host.waitForText("JK-2003", 10000));
        View row = row("df_loan_repayment_pullToRefreshListView", "JK-2001");
        assertEquals("已逾期15天", ((TextView) row.findViewById(R.id.alloted_time)).getText().toString());
    }

    @Test
    public void e_overdueBillRepaidInFull() {
        host.run("click ll_repayment");
        assertTrue(host.show(), host.waitForText("JK-2003", 10000));
        clickInRow("df_loan_repayment_pullToRefreshListView", "JK-2001", R.id.df_loan_repaymentDetail_billDetailBtn);
        assertTrue(host.show(), host.waitForText("逾期天数:  15天", 10000));
        host.clickText("还款");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("恭喜，还款申请已提交", 10000));
    }

    @Test
    public void f_partialRepaymentOnlyInHundredsThenQuotedAndPaid() {
        host.run("click ll_repayment");
        assertTrue(host.show(), host.waitForText("JK-2003", 10000));
        clickInRow("df_loan_repayment_pullToRefreshListView", "JK-2003", R.id.df_loan_repaymentDetail_billDetailBtn);
        assertTrue(host.show(), host.waitForText("部分还款", 10000));
        host.clickText("部分还款");
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("3,000.00", 10000));
        host.run("type input_money_amount 250");
        host.run("click do_repayment_button");
        assertTrue(host.show(), host.waitForText("最低还款金额为100元，并且是100的整数倍!", 5000));
        host.run("type input_money_amount 300");
        host.run("click do_repayment_button");
        assertTrue(host.show(), host.waitForText("违约金额:  6.00元", 10000));
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("还款申请已经提交!", 10000));
    }

    @Test
    public void g_immediateRepaymentQuotesInterestOnlyWithoutDueBills() {
        host.run("click ll_repayment");
        assertTrue(host.show(), host.waitForText("JK-2003", 10000));
        clickInRow("df_loan_repayment_pullToRefreshListView", "JK-2003", R.id.df_loan_repaymentDetail_repaymentBtn);
        host.run("type input_money_amount 100");
        host.run("click do_repayment_button");
        assertTrue(host.show(), host.waitForText("请先进账单明细处理需要还款的账单，再进行该操作!", 10000));
        host.run("click top_goback");
        clickInRow("df_loan_repayment_pullToRefreshListView", "JK-2001", R.id.df_loan_repaymentDetail_repaymentBtn);
        assertTrue(host.show(), host.waitForText("立即还款", 10000));
        host.run("type input_money_amount 1000");
        host.run("click do_repayment_button");
        assertTrue(host.show(), host.waitForText("支付利息", 10000));
        host.clickText("确定");
        assertTrue(host.show(), host.waitForText("还款申请已经提交!", 10000));
    }

    @Test
    public void h_applicationHistoryShowsTheRefusalReasonThenRepaymentsOfOneLoan() {
        host.run("click ll_tradeDetails");
        assertTrue(host.show(), host.waitForText("JK-2000", 10000));
        host.clickText("申请失败");
        assertEquals("银行卡信息有误，放款失败", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());
        clickInRow("df_loan_details_list", "JK-2001", R.id.df_loan_repaymentDetailBtn);
        assertTrue(host.show(), host.waitForText("还款成功", 10000));
        assertEquals(RepaymentDetailsActivity.class, host.current().getClass());
        // the second visit shows the cached copy before the reply comes
        host.run("click top_goback");
        clickInRow("df_loan_details_list", "JK-2001", R.id.df_loan_repaymentDetailBtn);
        assertTrue(host.show(), host.show().contains("还款成功"));
    }

    @Test
    public void i_repaymentsOfALoanWithoutAnyShowNoneOfTheLoanSeenBefore() {
        host.run("click ll_tradeDetails");
        assertTrue(host.show(), host.waitForText("JK-2000", 10000));
        clickInRow("df_loan_details_list", "JK-2001", R.id.df_loan_repaymentDetailBtn);
        assertTrue(host.show(), host.waitForText("还款成功", 10000));
        host.run("click top_goback");
        // the newest application, c_'s loan, has no repayments yet
        LoanDetailsBean newest = null;
        for (LoanDetailsBean loan : ((C2cApp) app).loanDetails) {
            newest = newest == null || loan.getApplyId() > newest.getApplyId() ? loan : newest;
        }
        clickInRow("df_loan_details_list", "JK-" + newest.getId(), R.id.df_loan_repaymentDetailBtn);
        assertTrue(host.show(), host.waitForText("没有还款记录", 10000));
        assertFalse(host.show(), host.show().contains("还款成功"));
    }
}
