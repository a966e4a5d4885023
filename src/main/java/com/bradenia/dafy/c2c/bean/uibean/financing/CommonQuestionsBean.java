/*
 * Holds a list of question entries, each with a product id, question id and title as strings.
 */
package com.bradenia.dafy.c2c.bean.uibean.financing;

import java.util.List;

/**
 * @Description : 金融之常见问题bean
 */
public class CommonQuestionsBean {
    public List<Question> DATA;

    public class Question {
        public String productId;
        public String questionId;
        public String questionTitle;
    }
}
