/*
 * Collects the values shown on a personal page: nine String fields, two BigDecimal totals and two
 * long counts, each with a getter and setter, plus a toString. The totals start at zero rather
 * than null, the Strings start null and the counts start at 0. A screen reading a bean that was
 * never filled therefore shows zero totals but null text.
 */
package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

public class MySelfUIBean {
    /**
     * One shared zero initializes both totals. Because BigDecimal is immutable, sharing it cannot
     * let one total change the other. new BigDecimal(0.0) gives zero with scale 0, so it prints as
     * "0".
     */
    private final static BigDecimal DEFAULT_VALUE = new BigDecimal(0.0);

    private String creditLimit;
    private String creditTimeStart;
    private String creditTimeEnd;
    private String applyAmount;
    private String repayMoney;
    private String successCount;
    /**
     * amount, income and allAmount are Strings kept apart from the BigDecimal totals, and nothing
     * here converts between them.
     */
    private String amount;
    private String income;
    private String allAmount;

    /**
     * The zero default only covers the unset case. A setter can still replace a total with null,
     * and later reads then return null.
     */
    private BigDecimal totalMoney = DEFAULT_VALUE;
    private BigDecimal totalScore = DEFAULT_VALUE;
    /**
     * The counts are primitive longs and cannot be null, so 0 means both "never set" and "none".
     */
    private long applyCount;
    private long repaymentCount;


    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCreditTimeStart() {
        return creditTimeStart;
    }

    public void setCreditTimeStart(String creditTimeStart) {
        this.creditTimeStart = creditTimeStart;
    }

    public String getCreditTimeEnd() {
        return creditTimeEnd;
    }

    public void setCreditTimeEnd(String creditTimeEnd) {
        this.creditTimeEnd = creditTimeEnd;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(String repayMoney) {
        this.repayMoney = repayMoney;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public long getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(long applyCount) {
        this.applyCount = applyCount;
    }

    public long getRepaymentCount() {
        return repaymentCount;
    }

    public void setRepaymentCount(long repaymentCount) {
        this.repaymentCount = repaymentCount;
    }

    @Override
    public String toString() {
        return "MySelfUIBean [creditLimit=" + creditLimit + ", creditTimeStart=" + creditTimeStart + ", creditTimeEnd="
                + creditTimeEnd + ", applyAmount=" + applyAmount + ", repayMoney=" + repayMoney + ", successCount="
                + successCount + ", amount=" + amount + ", income=" + income + ", allAmount=" + allAmount
                + ", totalMoney=" + totalMoney + ", totalScore=" + totalScore + ", applyCount=" + applyCount
                + ", repaymentCount=" + repaymentCount + "]";
    }


}
