/*
 * Pairs a product id with a URL, both public plain strings.
 */
package com.bradenia.dafy.c2c.bean.uibean.financing;

/**
 * @Description : 金融之常见问题点击item的到网页的bean
 */
public class CommonQuestionsChildBean {
    public String productId;
    public String url;
}
