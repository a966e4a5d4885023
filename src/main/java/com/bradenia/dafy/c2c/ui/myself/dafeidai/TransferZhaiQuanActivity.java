/*
 * Shows the user's debt transfers in four tabs (transferable, in transfer, transferred and taken
 * over) as a paged pull-to-refresh list, and opens transfer, cancellation and pay-password dialogs
 * from its rows. tabType and pageIndex are the shared state: tab clicks reset both and clear
 * transferItems, and loadTransferList turns them into a ToubiaoQueryService request for ten rows.
 * registerListeners pushes transferItems into TransferAdapter, whose getView reads tabType to pick
 * each row's button and listener. Transfer and cancel requests go to ToubiaoService at the same
 * URL, and each one closes the open alert dialog first.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @Description：债权转让
 */
public class TransferZhaiQuanActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Built in initView2 over the transferItems list itself, so clearing that list and notifying
     * the adapter empties the screen.
     */
    TransferAdapter adapter;
    PullToRefreshListView listView;
    private TextView nameText;
    private TextView amountText;
    private TextView periodText;
    private TextView agreementText;
    private TextView statusText;
    /**
     * Rows of the current tab. Tab switches clear it before a new first page is requested.
     */
    ArrayList<TransferItem> transferItems = new ArrayList<TransferItem>();
    /**
     * Zero-based page of the current tab; a request starts at pageIndex times 10, so page 2 starts
     * at row 20.
     */
    int pageIndex = 0;
    /**
     * Current tab, 1 to 4. It starts at 1, matching the first bottom bar that findView highlights.
     */
    int tabType = 1;
    /**
     * Parsed by submitTransfer as a whole number and multiplied by 100. It must hold digits by
     * then, since Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    String discount;//转让折扣
    /**
     * The four tab labels take clicks. The four bottom bars underneath show which tab is selected
     * by colour.
     */
    private TextView tabReceive, tabInvest, tabSettle, tabComplete, bottomTab1, bottomTab2, bottomTab3, bottomTab4;
    /**
     * At most one pay-password dialog is kept; showPayPasswordDialog dismisses the old one before
     * replacing it.
     */
    private PasswordDialog passwordDialog;

    /**
     * Builds the screen: layout, list settings, header and tab views, then the adapter. The views
     * found here are used by refreshData, onClick and registerListeners, so this has to run before
     * them.
     */
    @Override
    protected void initView2() {
        setTitle("债权转让");
        setContentView(R.layout.activity_myself_dafeidai_zhaiquanzhuanrang);
        listView = (PullToRefreshListView) findViewById(R.id.list_pulltorefresh_dafeidai);
        // BOTH lets the list be pulled from its top and from its bottom, the two directions a
        // refresh listener can use to reload or page on.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        // The list's layout params exist here because setContentView has attached it to a parent.
        // They are forced to fill the parent in both directions.
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(lp);
        // Must come before the adapter and any listener setup, which use the views it assigns.
        findView();
        adapter = new TransferAdapter(context, transferItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Reload flag true, so the first page of the starting tab is fetched.
        loadTransferList(tabType, true);
    }

    @Override
    protected void registerListeners() {
        logMessage("setData");
        // An empty list only raises a toast. The adapter is then not notified, so any rows it
        // already shows stay on screen.
        if (transferItems.size() > 0) {
            // Passes the same list the adapter already holds; notifyDataSetChanged is what makes
            // the new rows appear.
            adapter.setItems(transferItems);
            adapter.notifyDataSetChanged();
            logMessage("View.setAdapter");
        } else {
            showToast("没有数据!");
        }
    }

    @Override
    protected void refreshData() {
        // Wires the four tab labels to onClick and the list to TransferRefreshListener.
        tabReceive.setOnClickListener(this);
        tabInvest.setOnClickListener(this);
        tabSettle.setOnClickListener(this);
        tabComplete.setOnClickListener(this);
        listView.setOnRefreshListener(new TransferRefreshListener(this));

    }

    /**
     * Each tab case acts only when it is not already the current tab, so tapping the selected tab
     * does nothing. It resets paging, highlights its own bottom bar and greys the other three, and
     * sets the header to 操作 for tabs 1 and 2 or 协议 for tabs 3 and 4. The status column is shown
     * only on tab 4. The list is cleared and the adapter notified before the request, so old rows
     * vanish at once rather than when the reply arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myzhai_title_shoukuan:
                if (tabType != 1) {
                    pageIndex = 0;
                    tabType = 1;
                    LogUtils.log("MyInvestActivity", "1");
                    bottomTab1.setBackgroundResource(R.color.invest_blue_color);
                    bottomTab2.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab3.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab4.setBackgroundResource(R.color.invest_ccc_color);
                    // 0 is View.VISIBLE, so the status column is hidden whenever it is showing.
                    if (statusText.getVisibility() == 0)
                        statusText.setVisibility(View.GONE);
                    agreementText.setText("操作");
                    transferItems.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    // Reload flag true, so loadTransferList itself sets pageIndex to 0 again
                    // before sending.
                    loadTransferList(1, true);
                }
                break;
            case R.id.myzhai_title_toubiao:
                if (tabType != 2) {
                    pageIndex = 0;
                    tabType = 2;
                    LogUtils.log("MyInvestActivity", "2");
                    bottomTab2.setBackgroundResource(R.color.invest_blue_color);
                    bottomTab1.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab3.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab4.setBackgroundResource(R.color.invest_ccc_color);
                    if (statusText.getVisibility() == 0)
                        statusText.setVisibility(View.GONE);
                    agreementText.setText("操作");
                    transferItems.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    loadTransferList(2, true);
                }
                break;
            case R.id.myzhai_title_jieqing:
                if (tabType != 3) {
                    pageIndex = 0;
                    tabType = 3;
                    LogUtils.log("MyInvestActivity", "3");
                    bottomTab3.setBackgroundResource(R.color.invest_blue_color);
                    bottomTab2.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab1.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab4.setBackgroundResource(R.color.invest_ccc_color);
                    if (statusText.getVisibility() == 0)
                        statusText.setVisibility(View.GONE);
                    agreementText.setText("协议");
                    transferItems.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    loadTransferList(3, true);
                }
                break;
            case R.id.myzhai_title_chengjiede:
                if (tabType != 4) {
                    pageIndex = 0;
                    tabType = 4;
                    LogUtils.log("MyInvestActivity", "4");
                    bottomTab4.setBackgroundResource(R.color.invest_blue_color);
                    bottomTab2.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab1.setBackgroundResource(R.color.invest_ccc_color);
                    bottomTab3.setBackgroundResource(R.color.invest_ccc_color);
                    // 8 is View.GONE, so tab 4 brings back the status column that the other tabs
                    // hide.
                    if (statusText.getVisibility() == 8)
                        statusText.setVisibility(View.VISIBLE);
                    agreementText.setText("协议");
                    transferItems.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    loadTransferList(4, true);
                }
                break;
        }
    }

    /**
     * Looks up the header and tab views by id. Only the first bottom bar is coloured at start,
     * which agrees with tabType starting at 1.
     */
    private void findView() {
        statusText = (TextView) findViewById(R.id.tv_zhai_touzizhuangtai);
        amountText = (TextView) findViewById(R.id.tv_zhai_jine);
        nameText = (TextView) findViewById(R.id.tv_zhai_name);
        periodText = (TextView) findViewById(R.id.tv_zhai_yishouqishu);
        agreementText = (TextView) findViewById(R.id.tv_zhai_touzixieyi);
        tabReceive = (TextView) findViewById(R.id.myzhai_title_shoukuan);
        tabInvest = (TextView) findViewById(R.id.myzhai_title_toubiao);
        tabSettle = (TextView) findViewById(R.id.myzhai_title_jieqing);
        tabComplete = (TextView) findViewById(R.id.myzhai_title_chengjiede);
        bottomTab1 = (TextView) findViewById(R.id.myzhai_title_bottom1);
        bottomTab2 = (TextView) findViewById(R.id.myzhai_title_bottom2);
        bottomTab3 = (TextView) findViewById(R.id.myzhai_title_bottom3);
        bottomTab4 = (TextView) findViewById(R.id.myzhai_title_bottom4);
        bottomTab1.setBackgroundResource(R.color.invest_blue_color);
    }

    /**
     * Static package-level route to the private loadTransferList for other classes in this
     * package.
     */
    static void access$1800(TransferZhaiQuanActivity activity, int tag, boolean reLoad) {
        activity.loadTransferList(tag, reLoad);
    }

    /**
     * Moves pageIndex first (reset to 0 on reload, otherwise one page on), then maps tag 1 to 4 to
     * the query's transaction name and asks for ten rows. For example, a second pull from the
     * bottom after the first page gives pageIndex 1, so nStartIndex is 10 and nPageSize is 10. The
     * customer id goes through Long.parseLong, which throws NumberFormatException on text that is
     * not a whole number.
     */
    private void loadTransferList(int tag, boolean reLoad) {
        if (reLoad) {
            this.pageIndex = 0;
        } else {
            this.pageIndex++;
        }
        String serviceName = "";
        if (tag == 1) {
            //可转让债权
            serviceName = "getCanTransferList";
        } else if (tag == 2) {
            //转让中
            serviceName = "getTransferIngList";
        } else if (tag == 3) {
            //成功转让债权
            serviceName = "getTransferSuccessList";
        } else if (tag == 4) {
            //已承接债权
            serviceName = "getTransferedList";
        }
        TypedRecord req = new TypedRecord();
        req.putString("strServiceName", "ToubiaoQueryService");
        req.putString("strTransName", serviceName);
        req.putInt("nStartIndex", this.pageIndex * 10);
        req.putInt("nPageSize", 10);
        req.putLong("lUserId", Long.parseLong(userBean.getCustomerId()));

        // The reload flag travels with the callback that will receive this page.
        TransferListCallback callback = new TransferListCallback(this, this, true, false, reLoad);
        HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl, req, callback);
    }

    /**
     * Static package-level route to the private showTransferDialog.
     */
    static void access$1900(TransferZhaiQuanActivity activity, long zhaiQuanAmountCents, long state) {
        activity.showTransferDialog(zhaiQuanAmountCents, state);
    }

    /**
     * Builds the transfer confirmation dialog. Confirm goes to TransferConfirmCallback, which
     * carries state, and cancel goes to TransferDialogCancelCallback. The body is inflated from
     * its own layout and shows the amount text and a discount spinner. alertDialog is replaced
     * each time, so later closes act on this dialog.
     */
    private void showTransferDialog(long zhaiQuanAmountCents, final long state) {
        alertDialog = new MessageDialog(context)
                .setTitleText("温馨提醒")
                .setConfirmButton("确定", new TransferConfirmCallback(this, state))
                .setCancelButton("取消", new TransferDialogCancelCallback(this));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dafeidai_zhaiquanzhuanrang, null);

        Spinner spinner = (Spinner) view.findViewById(R.id.dafeidai_zhaiquan_spinner);

        TextView transferAmount = (TextView) view.findViewById(R.id.transfer_amount);
        transferAmount.setText(zhaiQuanAmountCents + "元");

        // The spinner offers the choices 0 to 5 as text.
        String[] data = {"0", "1", "2", "3", "4", "5"};
        spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, data));
        spinner.setOnItemSelectedListener(new TransferSpinnerListener(this));
        // The body view is attached before show so it is in place when the dialog first appears.
        alertDialog.setBodyView(view);
        alertDialog.show();
    }

    /**
     * Asks the user to confirm a cancellation. The two ids are handed to
     * TransferActionWithIdsCallback for the confirm button, and TransferDialogCloseCallback
     * handles cancel.
     */
    final void showCancelTransferDialog(long assignmentId, long matchRelationId) {
        alertDialog = new MessageDialog(context)
                .setTitleText("温馨提醒")
                .setMessage("是否确定取消转让?")
                .setConfirmButton("确定", new TransferActionWithIdsCallback(this, assignmentId, matchRelationId))
                .setCancelButton("取消", new TransferDialogCloseCallback(this));
        alertDialog.show();
    }

    /**
     * Opens a fresh pay-password dialog, closing any earlier one so two are never stacked. It
     * cannot be dismissed by cancel, shows a back control, and hides the bank and amount rows.
     * PayPasswordListener receives the amount given here.
     */
    protected void showPayPasswordDialog(long zhaiQuanAmountCents) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = new PasswordDialog(context);
        passwordDialog.setAmount("");
        passwordDialog.setListener(new PayPasswordListener(this, zhaiQuanAmountCents));
        passwordDialog.setTitle("输入支付密码");
        passwordDialog.setCancelable(false);
        passwordDialog.setShowBack(true);
        passwordDialog.hideBank();
        passwordDialog.hideAmount();
        passwordDialog.show();
    }

    /**
     * Closes the confirmation dialog, then asks ToubiaoService to cancel the transfer.
     * assignmentId is sent as lOldMatchRelationId and matchRelationId as lId. The reply goes to
     * TransferAssignResultCallback.
     */
    final void cancelTransfer(long assignmentId, long matchRelationId) {
        logMessage("调用取消转让");
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        TypedRecord req = new TypedRecord();
        req.putString("strServiceName", "ToubiaoService");
        req.putString("strTransName", "cancelLendAssignmentHistory");
        req.putLong("lOldMatchRelationId", assignmentId);
        req.putLong("lId", matchRelationId);
        HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl, req, new TransferAssignResultCallback(this, this, true, false));
    }

    /**
     * Static package-level route to the private submitTransfer.
     */
    static void access$2200(TransferZhaiQuanActivity activity, String payPasswordMd5, long assignmentId) {
        activity.submitTransfer(payPasswordMd5, assignmentId);
    }

    /**
     * Closes the open dialog and sends addLendAssignment with the lender's customer id, the item
     * id, the scaled discount and payPasswordMd5. The reply goes to TransferAssignCallback.
     */
    private void submitTransfer(String payPasswordMd5, long assignmentId) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        TypedRecord req = new TypedRecord();
        req.putString("strServiceName", "ToubiaoService");
        req.putString("strTransName", "addLendAssignment");
        req.putLong("lLenderId", Long.parseLong(userBean.getCustomerId()));
        req.putLong("lId", assignmentId);
        // The whole-number discount is multiplied by 100 before sending, so "3" is sent as
        // nDiscount 300.
        req.putInt("nDiscount", Integer.parseInt(discount) * 100);
        req.putString("strPayPasswordnDiscount", payPasswordMd5);
        HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl, req, new TransferAssignCallback(this, this, true, false));
    }

    /**
     * One row of the list. amount is in cents, as getView shows it divided by 100. state is read
     * only on tab 4, where 0, 1, 2, 8 and 9 get labels.
     */
    public class TransferItem {

        public String agreementUrl;

        public int state;
        public long id;
        public long matchRelationId;
        public long assignmentId;

        public long amount;
        public String title;
        public String totalPeriods;
        public String progress;
    }

    /**
     * An inner adapter, so getView reads the activity's tabType at bind time and every row's
     * button follows the tab currently selected.
     */
    class TransferAdapter extends BaseAdapter {
        private ArrayList<TransferItem> items;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getTransfer(position);
        }

        public TransferAdapter(Context pContext, ArrayList<TransferItem> pItems) {
            items = pItems;
            inflater = LayoutInflater.from(pContext);
        }

        /**
         * Only swaps the reference and does not notify; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setItems(ArrayList<TransferItem> pItems) {
            items = pItems;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        TransferZhaiQuanActivity getActivity() {
            return TransferZhaiQuanActivity.this;
        }

        public TransferItem getTransfer(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through ViewHolder: a new row is inflated and its views cached in the
         * tag once, and recycled rows read them back. Every bind sets all texts again and attaches
         * a new click listener bound to this row's item, so a recycled row never keeps the
         * previous item's action.
         */
        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            TransferItem transfer;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_pulltorefresh_activity_dafeidai_myinvest, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.dafeidai_invest_name);
                holder.moneyText = (TextView) convertView.findViewById(R.id.dafeidai_invest_money);
                holder.periodText = (TextView) convertView.findViewById(R.id.dafeidai_invest_qishu);
                holder.agreementText = (TextView) convertView.findViewById(R.id.dafeidai_invest_xieyi);
                holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.dafeidai_invest_state_linear);
                holder.stateText = (TextView) convertView.findViewById(R.id.dafeidai_invest_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            transfer = items.get(position);
            holder.nameText.setText(transfer.title);
            // The amount in cents is shown in yuan with its cents, so 12345 shows as 123.45元.
            holder.moneyText.setText(BigDecimal.valueOf(transfer.amount, 2).stripTrailingZeros().toPlainString() + "元");
            holder.periodText.setText(transfer.progress);
            // Reset on every bind because a recycled row may still show the state area from tab 4.
            holder.stateLayout.setVisibility(View.GONE);
            if (tabType == 1) {
                holder.agreementText.setText("转让");
                // Tab 1 rewrites the period as progress over total, so 3 of 12 periods shows as
                // "3/12". The other tabs show progress alone.
                holder.periodText.setText(transfer.progress + "/" + transfer.totalPeriods);
                holder.agreementText.setOnClickListener(new TransferClickListener(this, transfer));
            } else if (tabType == 2) {
                holder.agreementText.setText("取消");
                holder.agreementText.setOnClickListener(new CancelClickListener(this, transfer));
            } else if (tabType == 3) {
                holder.agreementText.setText("查看");
                holder.agreementText.setOnClickListener(new TransferAgreementClickListener(this, transfer));
            } else if (tabType == 4) {
                holder.agreementText.setText("查看");
                holder.agreementText.setOnClickListener(new AgreementLinkClickListener(this, transfer));
                holder.stateLayout.setVisibility(View.VISIBLE);
                String stateStr = "";
                // A state other than 0, 1, 2, 8 or 9 leaves the state text empty.
                switch (transfer.state) {
                    case 0:
                        stateStr = "发布中";
                        break;
                    case 1:
                        stateStr = "取消";
                        break;
                    case 2:
                        stateStr = "处理中";
                        break;
                    case 8:
                        stateStr = "失败";
                        break;
                    case 9:
                        stateStr = "成功";
                        break;
                }
                holder.stateText.setText(stateStr);
            }

            return convertView;
        }

        /**
         * Cached row views, filled once per inflated row and read back from the view's tag on
         * reuse.
         */
        private class ViewHolder {
            //画面元素
            public TextView nameText;
            public TextView moneyText;
            public TextView periodText;
            public TextView agreementText;
            public TextView stateText;
            public LinearLayout stateLayout;
        }
    }
}
