/*
 * Lists the user's trading records in a pull-to-refresh list backed by a list kept on the app
 * object, so records kept from an earlier visit are shown as soon as the screen reopens. loadData
 * first checks red packet status through a transaction service, then requests page one with a
 * signed getTransactionList call. RefreshListener receives the refresh events, and loadRecords
 * takes a refresh flag that either restarts or advances paging. showRedPacketsMenu adds a title
 * bar entry, and tapping a row opens its details screen.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.ParamMap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.O2OTradingRecordAdapter;
import com.bradenia.dafy.c2c.bean.O2OTradingRecordUIBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * 交易历史
 */
public class O2OTradingRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    PullToRefreshListView recordListView;//下拉刷新的listview
    O2OTradingRecordAdapter recordAdapter;//交易历史适配器
    protected Handler handler = new Handler();
    int pageNumber = 1;
    String logTag = "O2OTradingRecordActivity";

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_o2o_trading_record);
        setTitle("交易记录");
        setPageLoading(false);

        //下拉刷新
        recordListView = (PullToRefreshListView) findViewById(R.id.df_o2o_trading_record_list);
        // BOTH allows pulling from the top and from the bottom of the list.
        recordListView.setMode(PullToRefreshBase.Mode.BOTH);
        recordListView.setShowIndicator(false);

        ((ListView)recordListView.getRefreshableView()).setDivider(null);



        // The list is created once and shared on app, and the adapter is given this same list.
        if (app.o2oTradingRecords == null) {
            app.o2oTradingRecords = new ArrayList<O2OTradingRecordUIBean>();
        }
        recordAdapter = new O2OTradingRecordAdapter(context, app.o2oTradingRecords);

        recordListView.setAdapter(recordAdapter);
        ViewUtils.attachView(recordListView);

    }

    @Override
	protected void loadData() {
        checkRedPacketStatus(); //1.初始化红包

        //加载交易记录
        loadRecords(true);
	}

    private void checkRedPacketStatus() {
        TypedRecord cdoRequest = new TypedRecord();
        cdoRequest.putString("strServiceName", "RedPacketOperateService");
        cdoRequest.putString("strTransName", "checkRedpacketStatus");
        // The customer id is parsed as a long, so a non-numeric id throws NumberFormatException.
        cdoRequest.putLong("lUserId", Long.parseLong(userBean.getCustomerId()));  //用户编号（用户个人所有）
        Log.i(logTag, "cdoRequest= " + cdoRequest);
        HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest, new TradingRecordResponse(this, this, false, false));
    }

    //标题栏显示“达赏”入口
	final void showRedPacketsMenu() {
		// Puts a text entry on the right of the title bar whose clicks go to
		// RedPacketsClickListener.
		titleBar.setRightSetText("达赏", new RedPacketsClickListener(this));
	}

	@Override
	protected void registerListeners() {

        // When cached records exist, they are shown at once without waiting for a new request.
        if (!isUserInfoMissing() && !app.o2oTradingRecords.isEmpty()) {
            setPageLoading(true);
            recordAdapter.setItems(app.o2oTradingRecords);
            recordAdapter.notifyDataSetChanged();
        }
	}

	@Override
 	protected void refreshData() {
        recordListView.setOnItemClickListener(this);
        //刷新交易记录事件监听
        recordListView.setOnRefreshListener(new RefreshListener(this));
	}

    /**
     * 获取订单列表
     */
    void loadRecords(boolean isRefresh) {
        if (isUserInfoMissing()) return;
        // A refresh resets to page 1 and any other call moves on by one, e.g. a refresh followed
        // by two more loads requests pages 1, 2 and 3.
        if (isRefresh)
            pageNumber = 1;
        else
            pageNumber++;

        logMessage("获取订单列表 pageNumber = " + pageNumber);

        ParamMap params = new ParamMap();
        params.put("idCardNo", userBean.getCard_no());//Id卡号
        params.put("pageNumber", pageNumber + "");

        logMessage("app.mO2oTradingRecordUIBeanList = " + app.o2oTradingRecords);
        // The callback is told whether cached records exist and whether this call is a refresh.
        HttpHelper.getSigned(params, "getTransactionList", new TradingRecordCallback(this, this, true, !app.o2oTradingRecords.isEmpty(), isRefresh));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //点击item弹出交易详情
        O2OTradingRecordUIBean bean = app.o2oTradingRecords.get((int) id);
        Intent intent = new Intent(context, O2OTradingDetailsActivity.class);
        // These extras match what O2OTradingDetailsActivity reads: an int type, and the record id
        // under "id".
        intent.putExtra("transactionType", Integer.valueOf(bean.getTransactionType()));
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }
}
