/*
 * Handles one page of trading records for O2OTradingRecordActivity and ends the refresh indicator
 * on every reply. Status "1" with rows parses "list" with Gson and either replaces or appends to
 * the shared app.o2oTradingRecords, then calls registerListeners. No rows, another status, or a
 * network failure leaves the list alone, and for load-more requests pageNumber is stepped back.
 * mergeNewBeans merges by matching id and transactionType.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.bean.O2OTradingRecordUIBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

class TradingRecordCallback extends BaseActivity.JsonResponseHandler {

	final O2OTradingRecordActivity activity;
	
	/**
	 * true makes a successful reply replace the cached records; false appends them, and on an
	 * empty or failed reply restorePage steps pageNumber back.
	 */
	private final boolean clearExisting;
	
	private ArrayList<O2OTradingRecordUIBean> beanList;
	
	private LinkedList<O2OTradingRecordUIBean> pendingBeans;
	
	TradingRecordCallback(O2OTradingRecordActivity activity, BaseActivity current,
			boolean useLoading, boolean useTitleLoading, boolean clearExisting) {
		current.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.clearExisting = clearExisting;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.recordListView.onRefreshComplete();
		String status = response.optString("status");
		int number = response.optInt("number");
		activity.logMessage("请求成功 status=" + status);
		activity.logMessage("返回数量 number=" + number);
		if (status.equals("1")) {
			// number is the row count the server reports. With zero rows on page 1, the cache is
			// emptied and an empty view is shown; on a later page, a toast names the page.
			if (number == 0) {
				// 已无数据
				if (activity.pageNumber == 1) {
        			// 第一页已无数据
        			if (activity.app.o2oTradingRecords != null) {
        				activity.app.o2oTradingRecords.clear();
        			}
        			activity.recordListView.setEmptyView(EmptyViewFactory.createEmptyView(
        					activity.context, "没有交易记录", null, null));
        		} else {
        			activity.showLongToast("第" + activity.pageNumber + "页没有数据了");
        		}
        		restorePage(clearExisting);
			}else{
				String json = response.optJSONArray("list").toString();
				// Strips every backslash from the array's text before Gson parses it into beans.
				json = json.replace("\\", "");
				beanList = activity.gson
						.fromJson(json, new TradingRecordTypeToken(this)
								.getType());
				// For a refresh the new page replaces everything; otherwise it is appended after
				// the existing rows.
				if (clearExisting) {
					activity.app.o2oTradingRecords.clear();
				}
				activity.app.o2oTradingRecords.addAll(beanList);
				activity.registerListeners();
			}
		}else{
			restorePage(clearExisting);
			activity.showToast("获取数据失败");
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// Base failure handling runs first, then the refresh indicator is ended and the page count
		// is rolled back.
		super.onFailure(e);
		activity.recordListView.onRefreshComplete();
		restorePage(clearExisting);
	}
	
	/**
	 * Only load-more requests roll back; for example, an empty page 3 shows "第3页没有数据了" and leaves
	 * pageNumber at 2.
	 */
	private void restorePage(boolean clearExisting){
		if (!clearExisting) {
			activity.pageNumber--;
		}
	}
	
	/**
	 * If the cache is empty, the new list itself becomes the cache. Otherwise the new list is
	 * walked from its end, and each bean is compared with every cached bean by id and
	 * transactionType. A match replaces the cached entry only when its status differs, and beans
	 * without a match are collected in pendingBeans and counted in a toast.
	 */
	private void mergeNewBeans(ArrayList<O2OTradingRecordUIBean> newBeanList){
	       // 合并新数据
        activity.logMessage("newBeanList.size()=" + newBeanList.size()
                + " oldBeanList.size()=" + activity.app.o2oTradingRecords.size());
        activity.logMessage("newBeanList = " + newBeanList.toString());
        if (activity.app.o2oTradingRecords.size() == 0) {
            // 原先还没有数据，就直接把新数据赋值进去
            activity.app.o2oTradingRecords = newBeanList;
            activity.registerListeners();
        } else {
            // 把新数据拆入原数据中
            pendingBeans = new LinkedList<O2OTradingRecordUIBean>();
            O2OTradingRecordUIBean newBean = null;
            for (int i = newBeanList.size() - 1; i >= 0; i--) {
                newBean = newBeanList.get(i);
                boolean isDuplicated = false;
                for (int j = 0; j < activity.app.o2oTradingRecords.size(); j++) {
                    O2OTradingRecordUIBean oldBean = activity.app.o2oTradingRecords.get(j);
                    if (newBean.getId() == oldBean.getId()
                            && newBean.getTransactionType().equals(
                                    oldBean.getTransactionType())) {
                        // 覆盖已经存在的元素
                        isDuplicated = true;
                        if (oldBean.getStatus() != newBean
                                .getStatus()) {
                            activity.app.o2oTradingRecords.set(j,
                                    newBean);
                        }
                    }
                }
                if (!isDuplicated) {
                    pendingBeans.add(newBean);
                }
            }
            int pendingSize = pendingBeans.size();
            if (pendingSize > 0) {
                activity.showLongToast("新增" + pendingSize + "条数据");
                for (int j = 0; j < pendingSize; j++) {
                    activity.app.o2oTradingRecords.add(0, newBean);
                }
            }
            pendingBeans = null;
            // The adapter gets the merged list and is notified, so the ListView redraws.
            activity.recordAdapter.setItems(activity.app.o2oTradingRecords);
            activity.recordAdapter.notifyDataSetChanged();
        }
	}
}
