/*
 * Gathers the values of one online or offline payment, as its class comment says. These are
 * identity, order and merchant, payment type and status, amounts, messages, a scanned barcode
 * bitmap and three account balances, each with a getter and setter. The balances start at the zero
 * held in defaultBigDecimal, which must stay declared above them. Java runs field initializers in
 * text order, and a forward reference by simple name does not compile. payTotalMoney and every
 * String start null. toString prints every field but masks the ID number and the password.
 */
package com.bradenia.dafy.c2c.bean;

import android.graphics.Bitmap;

import java.math.BigDecimal;

/**
 * <p>
 * 线上线下参数类
 * </p>
 */
public class O2OPayBean {
    // 实名认证的身份证号码
    private String idCardNo;
    // 用户名
    private String userName;
    // 支付订单号
    private String orderId;
    // 商家id
    private String merchantId;
    // 商家名称
    private String merchantName;
    // 支付密码
    private String payPassword;
    // 支付方式
    private String payType;
    // 信用支付类型
    private String creditPayType;
    // 信用支付状态
    private String creditPayStatus;
    // 要支付的金额
    private BigDecimal payTotalMoney;
    // 待支付金额或已支付金额或支付错误信息
    private String payMoneyMsg;
    // 默认
    private BigDecimal defaultBigDecimal = new BigDecimal(0);
    /**
     * groupPayMsg stays null until set, and toString prints it unchanged, so a null shows as the
     * text null.
     */
    private String groupPayMsg;
    // 封装扫描的条形码
    private Bitmap scanBitmap;
    //用户当前消费额度和额度来源
    // 账号余额
    private BigDecimal accountExcess = defaultBigDecimal;
    // 账户积分
    private BigDecimal accountScore = defaultBigDecimal;
    // 可用额度
    private BigDecimal usableAmount = defaultBigDecimal;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The getter returns the stored password text unchanged; only toString masks it.
     */
    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCreditPayType() {
        return creditPayType;
    }

    public void setCreditPayType(String creditPayType) {
        this.creditPayType = creditPayType;
    }

    public String getCreditPayStatus() {
        return creditPayStatus;
    }

    public void setCreditPayStatus(String creditPayStatus) {
        this.creditPayStatus = creditPayStatus;
    }

    /**
     * payTotalMoney has no default, unlike the balance fields, so this returns null until
     * setPayTotalMoney is called.
     */
    public BigDecimal getPayTotalMoney() {
        return payTotalMoney;
    }

    public void setPayTotalMoney(BigDecimal payTotalMoney) {
        this.payTotalMoney = payTotalMoney;
    }

    public String getPayMoneyMsg() {
        return payMoneyMsg;
    }

    public void setPayMoneyMsg(String payMoneyMsg) {
        this.payMoneyMsg = payMoneyMsg;
    }

    public String getGroupPayMsg() {
        return groupPayMsg;
    }

    public void setGroupPayMsg(String groupPayMsg) {
        this.groupPayMsg = groupPayMsg;
    }

    /**
     * The field holds a reference, so this returns the same Bitmap object that was passed in, and
     * changes made to it elsewhere show up here.
     */
    public Bitmap getScanBitmap() {
        return scanBitmap;
    }

    public void setScanBitmap(Bitmap scanBitmap) {
        this.scanBitmap = scanBitmap;
    }

    public BigDecimal getAccountExcess() {
        return accountExcess;
    }

    /**
     * Setting a balance to null replaces its zero default, so later reads return null.
     */
    public void setAccountExcess(BigDecimal accountExcess) {
        this.accountExcess = accountExcess;
    }

    public BigDecimal getAccountScore() {
        return accountScore;
    }

    public void setAccountScore(BigDecimal accountScore) {
        this.accountScore = accountScore;
    }

    public BigDecimal getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(BigDecimal usableAmount) {
        this.usableAmount = usableAmount;
    }

    @Override
    public String toString() {
        // A non-null idCardNo or payPassword prints as six asterisks, and a null one prints as
        // null. The log thus shows whether each is set without showing its value. All other
        // fields, userName included, print in full.
        return "O2OPayBean [idCardNo=" + (idCardNo == null ? null : "******") + ", userName=" + userName + ", orderId=" + orderId + ", merchantId="
                + merchantId + ", merchantName=" + merchantName + ", payPassword=" + (payPassword == null ? null : "******") + ", payType="
                + payType + ", creditPayType=" + creditPayType + ", creditPayStatus=" + creditPayStatus
                + ", payTotalMoney=" + payTotalMoney + ", payMoneyMsg=" + payMoneyMsg + ", groupPayMsg=" + groupPayMsg
                + ", scanBitmap=" + scanBitmap + ", accountExcess=" + accountExcess + ", accountScore=" + accountScore
                + ", usableAmount=" + usableAmount + "]";
    }

}
