/*
 * Holds one account record as public snake_case string fields. Amounts, rates, statuses, flags and
 * times all stay unparsed text for callers to convert.
 */
package com.bradenia.dafy.c2c.bean.uibean.myself;

public class FinancialAccountBean {
    public String id;
    public String amount;
    public String apply_tx_time;
    public String product_name;
    public String is_able;
    public String interest_end_date;
    public String lender_apply_status;
    public String year_return_rate;
    public String is_delay;
    public String success_time_tx;
    public String success_time;

}
