/*
 * A TypeToken subclass whose generic superclass records ArrayList<DaFeiBaoBean>, letting Gson
 * parse a JSON array into that list type despite erasure.
 */
package com.bradenia.dafy.c2c.ui.financing;

import com.google.gson.reflect.TypeToken;
import com.bradenia.dafy.c2c.bean.DaFeiBaoBean;

import java.util.ArrayList;

/**
 * 类功能描述：理财列表解析类型
 */
class TransactionListType extends TypeToken<ArrayList<DaFeiBaoBean>> {
          final FinancingListLoadCallback outerActivity;

          TransactionListType(FinancingListLoadCallback outerActivity){
                    this.outerActivity = outerActivity;

          }
}
