/*
 * Repayment detail screen for one loan, identified by the int extra "applyId" (-1 when absent). It
 * first shows any locally cached response for that id, then loads page 0 from the server under
 * code "04"; RepaymentDetailsCallback passes successful replies back into handleResult.
 * handleResult decodes the DATA field and parses it with Gson into RepaymentDeatilsBean items. On
 * a refresh it replaces the list and overwrites the cache; on load-more it appends. Without an
 * applyId, a non-cancelable dialog offers only a way back, which finishes the screen.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RepaymentListAdapter;
import com.bradenia.dafy.c2c.bean.RepaymentDeatilsBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * 还款明细
 * </pre>
 *
 */
public class RepaymentDetailsActivity extends BaseActivity {

    /**
     * Prefix of the per-loan cache key; the applyId is appended, e.g. applyId 42 gives
     * "repayment_details_list_42".
     */
    private static final String CACHE_KEY = "repayment_details_list";

    /**
     * Set in loadData from the intent and sent by loadPage, so loadData has to run before any page
     * request.
     */
    private int applyId;

    PullToRefreshListView listView;

    /**
     * 分页页码，从0开始
     */
    int pageNumber;

    /**
     * Owned by this activity, unlike the app-wide lists of the other loan screens; the adapter is
     * given this same list instance.
     */
    private List<RepaymentDeatilsBean> repaymentList = new ArrayList<RepaymentDeatilsBean>();

    private RepaymentListAdapter adapter;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_loan_repayment_details);
        setTitle("还款明细");

        listView = (PullToRefreshListView) findViewById(R.id.df_loan_repayment_detail_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);

        adapter = new RepaymentListAdapter(context, repaymentList);
        listView.setAdapter(adapter);
        ViewUtils.attachView(listView);

        // 是否有数据保存
        showCachedDetails();

    }

    /**
     * Builds the same key that handleResult saves under, taking applyId from the intent rather
     * than from the applyId field.
     */
    private void showCachedDetails() {
        // 如果有缓存数据，从本地缓存取出，并且显示
        final JSONObject cachedJson = LocalCache.getCachedJson(CACHE_KEY + "_" + getIntent().getIntExtra("applyId", -1), true);
        // Passed as a refresh so cached rows replace the list, which also saves the same JSON back
        // under the key; if getCachedJson returns null, handleResult leaves the list empty.
        handleResult(true, cachedJson);
    }

    @Override
    protected void loadData() {
        applyId = getIntent().getIntExtra("applyId", -1);
        logMessage(applyId + " applyId");
        logMessage(className + " initData");
        // getIntExtra returns the default -1 when the extra is missing; in that case no request is
        // made.
        if (applyId == -1) {
            showMissingApplyIdDialog();
        } else {
            loadPage(true);
        }
    }

    @Override
    protected void registerListeners() {

        // Rebinds the adapter to the same list and redraws it.
        adapter.setItems(repaymentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshData() {

        listView.setOnRefreshListener(new RepaymentRefreshListener(this));

    }

    /**
     * Callers pass true for a refresh (page 0 or the cache) and false for a further page.
     */
    protected void handleResult(final boolean isRefresh, final JSONObject jsonObject) {
        if (jsonObject != null) {
            // The DATA field holds the encoded payload, which goes through
            // Base64DesCodec.decryptDefault before parsing.
            final String json = Base64DesCodec.decryptDefault(jsonObject.optString("DATA"));

            // The TypeToken subclass supplies the generic List<RepaymentDeatilsBean> type that
            // Gson needs to build typed elements.
            final List<RepaymentDeatilsBean> list = gson.fromJson(json, new RepaymentDetailsTypeToken(this).getType());

            // json , 写到内存和本地
            if (isRefresh) {
                // On a refresh the old rows are removed first, and the response object as
                // received, DATA still encoded, is cached for this applyId.
                if (!repaymentList.isEmpty()) {
                    repaymentList.clear();
                }
                // 缓存
                LocalCache.save(CACHE_KEY + "_" + getIntent().getIntExtra("applyId", -1), jsonObject, true);
            }

            // Appending after the optional clear gives both modes: a refresh with 10 rows leaves
            // 10, while load-more adds them after the rows already shown.
            repaymentList.addAll(list);
            adapter.setItems(repaymentList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载分页数据
     * @param isRefresh
     */
    void loadPage(final boolean isRefresh) {
        if (!isUserInfoMissing()) {
            // 提供分页
            if (isRefresh) {
                // beginIndex is pageNumber * 10, so page 3 starts at 30; RepaymentDetailsCallback
                // undoes the increment if the load fails.
                pageNumber = 0;
            } else {
                pageNumber++;
            }
            logMessage("获取还款明细列表 pageNumber = " + pageNumber);
            ParamMap params = new ParamMap();
            // customerId comes from a base-activity field, while mobile and verification code come
            // from the current user.
            params.put("customerId", customerId);
            params.put("applyId", applyId);
            params.put("beginIndex", pageNumber * 10);
            params.put("userName", app.getCurrentUser().getMobile());
            params.put("verificationCode", app.getCurrentUser().getVerificationCode());

            // Title loading is used only when rows already exist; isRefresh tells the callback to
            // replace rows and keep the page number on failure.
            HttpHelper.sendPost(params, "04", new RepaymentDetailsCallback(this,
                    this, true, !repaymentList.isEmpty() ? true : false , isRefresh));
        }
    }

    private void showMissingApplyIdDialog() {
        // 弹出窗
        if (alertDialog != null) {
            // Any dialog already showing is dismissed first, so only the new one stays on screen.
            alertDialog.dismiss();
        }
        alertDialog = new MessageDialog(context).setTitleText("提示").setMessage("借款ID为空").setTopLineVisibility(
                View.GONE).setConfirmButton("返回", new BackButtonListener(this));
        // Non-cancelable, so the only exit is the return button, whose BackButtonListener closes
        // both the dialog and the activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
