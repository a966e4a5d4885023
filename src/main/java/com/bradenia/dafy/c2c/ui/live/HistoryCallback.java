/*
 * Handles one response for the recharge-history list of PhoneRechargeHistoryActivity, turning each
 * record into a PhoneRechargeBean and either replacing or extending activity.records. clearFirst
 * marks a reload from the top, as against loading a further page. It decides whether old rows are
 * cleared, whether a no-data reply shows the empty view or a toast, and whether an error rolls
 * pageNumber back. Both the error and result paths stop the pull-to-refresh indicator.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.lib.data.record.typed.TypedRecord;
import com.store.value.HttpResponse2;
import com.bradenia.dafy.c2c.bean.PhoneRechargeBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

class HistoryCallback extends BaseActivity.CdoLinkHandler
{
    final PhoneRechargeHistoryActivity activity;
    /**
     * True for a reload from the first page, false when appending a page; fixed for this one
     * request.
     */
    private final boolean clearFirst;
    
    HistoryCallback(PhoneRechargeHistoryActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading, boolean clearFirst)
    {
        // Qualified superclass constructor call: CdoLinkHandler is an inner class of BaseActivity,
        // so baseActivity supplies its enclosing instance.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.clearFirst = clearFirst;
    }


    @Override
    public void onErrorResponse(String errorMessage, HttpResponse2 response)
    {
        super.onErrorResponse(errorMessage, response);
        activity.showToast(errorMessage);
        activity.listView.onRefreshComplete();
        // Append loads undo one step of pageNumber; reloads leave it untouched.
        decrementPage(clearFirst);
    }

    @Override
    public void onResultData(TypedRecord result, HttpResponse2 response)
    {
        activity.listView.onRefreshComplete();
        int code = response.getCode();
        String message = response.getMessage();
        LogUtils.debug("PhoneRechargeHistoryFragment", (new StringBuilder("cdoResponse=")).append(result).toString());
        // Nonzero codes add no rows. Codes -1 and 2 show the server message, 3 means no records,
        // and any other code shows a generic toast.
        if(code != 0) {
	        if(code == -1)
	            activity.showToast(message);
	        else if(code == 2)
	            activity.showToast(message);
	        else if(code == 3)
	        	if(clearFirst) {
	        		// Code 3 on a reload empties the list and sets an empty view. On an append it
	        		// only shows a long toast, and pageNumber is not rolled back.
	        		activity.records.clear();
	        		activity.listView.setEmptyView(EmptyViewFactory.create("没有充值记录"));
	        		activity.registerListeners();
	        	} else
	            	activity.showLongToast("没有数据了");
	        else
	        	activity.showToast((new StringBuilder("未知错误码!")).toString());
        } else {
	        ArrayList arraylist = new ArrayList();
	        Iterator iterator = Arrays.asList(result.getStructs("cdosUserRechargeList")).iterator();
	        do
	        {
	            if(!iterator.hasNext())
	                break;
	            TypedRecord typedrecord1 = (TypedRecord)iterator.next();
	            PhoneRechargeBean phonerechargebean = new PhoneRechargeBean();
	            // The amount is shown in whole units by integer division. For example,
	            // lRechargeMoney 5050 gives "充值50元-" followed by the phone number.
	            phonerechargebean.setInfo((new StringBuilder("充值")).append(typedrecord1.getLong("lRechargeMoney") / 100L).append("元-").append(typedrecord1.getString("strMobilePhone")).toString());
	            phonerechargebean.setMtransid(typedrecord1.getString("strOrderSn"));
	            phonerechargebean.setPhonetype(typedrecord1.getString("strMobileType"));
	            phonerechargebean.setPrice(NetworkUtil.formatAmount(typedrecord1.getLong("lRechargeRealMoney")));
	            phonerechargebean.setState(String.valueOf(typedrecord1.getInt("nStatus")));
	            phonerechargebean.setCreatetime(typedrecord1.getDateTime("dtCreateTime"));
	            arraylist.add(phonerechargebean);
	        } while(true);
	        // Old rows are cleared only for a reload, and only after the new list is built. An
	        // append keeps existing rows and adds the page at the end.
	        if(clearFirst && !activity.records.isEmpty())
	            activity.records.clear();
	        activity.records.addAll(arraylist);
	        activity.registerListeners();
        }
    }

    private void decrementPage(boolean flag)
    {
        if(!flag)
        	activity.pageNumber--;
    }
}
