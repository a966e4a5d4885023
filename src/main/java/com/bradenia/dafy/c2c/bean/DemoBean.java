/*
 * Holds three display strings, set once by the constructor and read directly from the public
 * fields.
 */
package com.bradenia.dafy.c2c.bean;

/**
 * @描述 数据展示demo
 *
 */
public class DemoBean {
    public String allAmount;
    public String allIncome;
    public String totalAssets;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles.
     */
    public DemoBean(String allAmount, String allIncome, String totalAssets) {
        this.allAmount = allAmount;
        this.allIncome = allIncome;
        this.totalAssets = totalAssets;
    }
}
