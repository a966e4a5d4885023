/*
 * Gson needs a TypeToken subclass to capture the generic type List<CustomerBean>; this one also
 * holds a CustomerListCallback reference.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.google.gson.reflect.TypeToken;
import com.bradenia.dafy.c2c.bean.CustomerBean;

import java.util.List;

/**
 * 被推荐的客户列表JSON解析类型
 * 
 */
class CustomerListTypeToken extends TypeToken<List<CustomerBean>> {
    final CustomerListCallback owner;
    
    CustomerListTypeToken(CustomerListCallback owner) {
        super();
        this.owner = owner;
    }
}
