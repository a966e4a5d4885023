/*
 * Carries the bank card and term details shown when buying a product, as plain string properties
 * with getters and setters and no parsing or checks. Every value, the rate and term included,
 * stays text, so callers must convert before doing arithmetic.
 */
package com.bradenia.dafy.c2c.bean.uibean.financing;

/**
 * @Description ： 产品购买信息对象
 */
public class DaFeiBaoBuyUIBean {

    private String bankName;//银行名称
    private String bankCardNumber;//银行卡号码
    /**
     * Held apart from bankCardNumber. No code here derives one from the other, so both must be set
     * to stay consistent.
     */
    private String bankCardLast4;

    /**
     * term and termUnit are separate strings, and nothing here checks that the unit fits the
     * number.
     */
    private String term; //--投资期限
    private String termUnit; //--投资期限单位
    private String minRate;//--最低年化收益率
    private String buyAgreementTitle;//--申购协议书标题
    private String moneyAgreementTitle;//--资金托管协议书标题

    public String getTermUnit() {
        return termUnit;
    }

    public void setTermUnit(String termUnit) {
        this.termUnit = termUnit;
    }

    public String getBuyAgreementTitle() {
        return buyAgreementTitle;
    }

    public void setBuyAgreementTitle(String buyAgreementTitle) {
        this.buyAgreementTitle = buyAgreementTitle;
    }

    public String getMoneyAgreementTitle() {
        return moneyAgreementTitle;
    }

    public void setMoneyAgreementTitle(String moneyAgreementTitle) {
        this.moneyAgreementTitle = moneyAgreementTitle;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMinRate() {
        return minRate;
    }

    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardLast4() {
        return bankCardLast4;
    }

    public void setBankCardLast4(String bankCardLast4) {
        this.bankCardLast4 = bankCardLast4;
    }

    /**
     * Lists every field, including the full bank card number next to its last four digits, so any
     * output of this string carries the whole number.
     */
    @Override
    public String toString() {
        return "DaFeiBaoBuyUIBean [bankName=" + bankName + ", bankCardNumber=" + bankCardNumber + ", bankCardLast4="
                + bankCardLast4 + ", term=" + term + ", termUnit=" + termUnit + ", minRate=" + minRate
                + ", buyAgreementTitle=" + buyAgreementTitle + ", moneyAgreementTitle=" + moneyAgreementTitle + "]";
    }


}
