/*
 * Shows the user's financing account: three totals from one summary request, and a product list
 * filtered by one of three statuses: holding "1", redeeming "2" and redeemed "3". loadData sends
 * the summary request and then calls selectStatus. selectStatus stores the status in
 * investmentStatus, highlights its tab, empties accountList and requests the list for that status.
 * The adapter reads accountList and investmentStatus on every bind, and registerListeners creates
 * or refreshes it and switches between the empty and data layouts. Redeeming a row goes through a
 * payment password dialog that carries the row's juid, and redeemProduct posts the juid with the
 * current status.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.DemoBean;
import com.bradenia.dafy.c2c.bean.uibean.myself.FinancialAccountBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FinancingAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text views for the totals plus the three status tabs; a tab's text colour, #FF6347 or white,
     * is the only mark of which status is selected.
     */
    private TextView tvTotalIncome,// 累计收益
            tvInvestAmount,//资产
            tvTotalFinancing,//理财总资产
            tvHolding,//持有中
            tvRedemption,//赎回中
            tvRedemptionFinish;//赎回完成
    private ListView lvFinancing;//理财列表视图

    /**
     * Rows for the selected status; getCount and getView read this list directly, so every change
     * to it must be followed by notifyDataSetChanged on the adapter before the list lays out
     * again.
     */
    List<FinancialAccountBean> accountList = new ArrayList<FinancialAccountBean>();//数据
    public static final String STATUS_HOLDING = "1";//数据状态（持有中）
    public static final String STATUS_REDEEMING = "2";//数据状态 （赎回中）
    public static final String STATUS_REDEEMED = "3";//数据状态（赎回完毕）
    /**
     * Sent with the list and redeem requests and read by getView to pick each row's layout; it
     * starts as holding, matching the tab highlighted in initView2.
     */
    public String investmentStatus = STATUS_HOLDING;//用于存储当前的理财状态
    public int selectedPosition = -1;
    /**
     * showFinancingSummary dereferences this without a check, so it must be set before that method
     * runs.
     */
    public DemoBean demoBean;//理财总资产bean
    Handler handler=new FinancingAccountHandler(this);
    private LinearLayout haveDataLayout,emptyDataLayout;
    @Override
    protected void initView2() {
        setContentView(R.layout.activity_dafybaofinancing);//设置视图布局
        setTitle("理财账户");//设置标题
        setPageLoading(false);
        tvTotalIncome = (TextView) findViewById(R.id.tv_total_income);//累计收益
        tvInvestAmount = (TextView) findViewById(R.id.tv_invest_amount);//资产
        tvTotalFinancing = (TextView) findViewById(R.id.tv_total_financing);//理财总资产
        lvFinancing = (ListView) findViewById(R.id.lv_dafybao_financing);//理财列表
        tvHolding = (TextView) findViewById(R.id.tv_holding);//持有状态
        tvRedemption = (TextView) findViewById(R.id.tv_redemption);//赎回中的状态
        tvRedemptionFinish = (TextView) findViewById(R.id.tv_redemption_finish);//赎回完成的状态

        haveDataLayout=(LinearLayout) findViewById(R.id.ll_financing_have_data);//有数据时的布局
        emptyDataLayout=(LinearLayout) findViewById(R.id.ll_financing_data_empty);//未持有此理财产品时布局

        // Highlights holding at start so the tabs agree with the default investmentStatus before
        // selectStatus runs.
        tvHolding.setTextColor(Color.parseColor("#FF6347"));//设置持有中字体颜色tomato（番茄色）
        tvHolding.setOnClickListener(this);// 设置监听
        tvRedemption.setOnClickListener(this);//设置监听
        tvRedemptionFinish.setOnClickListener(this);//设置监听

    }

    /**
     * Dismisses any password dialog this method opened before, so at most one of them is showing.
     * The new dialog cannot be cancelled with the back key, shows a back control, hides the bank
     * and amount rows, and gets a PayPasswordCallback holding this activity and juid as its
     * listener.
     */
    protected void showPayPasswordDialog(final String juid) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = new PasswordDialog(context);
        passwordDialog.setAmount("");
        passwordDialog.setListener(new PayPasswordCallback(this, juid));
        passwordDialog.setTitle("输入支付密码");
        passwordDialog.setCancelable(false);
        passwordDialog.setShowBack(true);

        passwordDialog.hideBank();
        passwordDialog.hideAmount();
        passwordDialog.show();
    }

    PasswordDialog infoDialog;
    private PasswordDialog passwordDialog;

    /**
     * Builds one of two dialogs from the password fault layout. Type 0 offers forgot-password and
     * re-enter buttons; any other type says no payment password exists and offers cancel and
     * go-to-settings. Each button gets a listener object holding this activity, and the new dialog
     * is stored in infoDialog.
     */
    void showPasswordErrorDialog(int type) {
        infoDialog = new PasswordDialog(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View me = inflater.inflate(R.layout.dialog_input_password_fault, null);

        TextView
                money = (TextView) me.findViewById(R.id.dialog_body_money_fault);

        Button setPassword = (Button) me.findViewById(R.id.df_btn_forgot_password);
        Button reEnter = (Button) me.findViewById(R.id.df_btn_input_password);
        if (type == 0) {
            setPassword.setText("忘记密码");
            reEnter.setText("重新输入");
            setPassword.setOnClickListener(new SetPayPasswordListener(this));
            reEnter.setOnClickListener(new ConfirmDeleteListener(this));
        } else {
            setPassword.setText("取消");
            reEnter.setText("去设置");
            money.setText("您尚未设置支付密码!");
            setPassword.setOnClickListener(new DismissDialogListener(this));
            reEnter.setOnClickListener(new SetPayPasswordOnClickListener(this));
        }
        infoDialog.setContentView(me);
        infoDialog.show();
    }

    /**
     * Posts request "061" with juid as applyId, the entered payPassword and the current
     * investmentStatus; the reply goes to PayRequestCallback. The status is read from the field,
     * so it is whichever tab is selected when the call is made.
     */
    public void redeemProduct(String payPassword, final String juid) {
        ParamMap params = new ParamMap();
        params.put("customerId", customerId);
        params.put("userName", C2cApp.getUserName());
        params.put("investment_status", investmentStatus);
        params.put("applyId", juid);
        params.put("payPassword", payPassword);
        params.put("verificationCode", C2cApp.getVerificationCode());

        HttpHelper.sendPost(params, "061", new PayRequestCallback(this, this,
                true, false));

    }




    /**
     * Posts request "062" for the account totals; the reply goes to DemoDataCallback, and
     * showFinancingSummary displays demoBean.
     */
    public void requestFinancingSummary() {
        ParamMap params = new ParamMap();
        params.put("customerId", customerId);
        params.put("userName", C2cApp.getUserName());
        params.put("verificationCode", C2cApp.getVerificationCode());

        HttpHelper.sendPost(params, "062", new DemoDataCallback(this, this,
                true, false));
    }

    @Override
    protected void loadData() {
        // The summary request and the list request are both sent here without waiting for each
        // other, so their replies may arrive in either order.
        requestFinancingSummary();
        selectStatus(investmentStatus);//状态
    }

    @Override
    protected void registerListeners() {
        // The first call creates the adapter, attaches it and marks the page as loaded; later
        // calls only refresh the rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();//立即更新listview
        } else {
            setPageLoading(true);
            adapter = new FinancialAccountAdapter();
            lvFinancing.setAdapter(adapter);//适配器
        }
        // An empty accountList shows the empty layout and hides the data layout, so this step must
        // run after the list changes to keep the two layouts in step with the data.
        if(accountList.isEmpty()) {
            emptyDataLayout.setVisibility(View.VISIBLE);
            haveDataLayout.setVisibility(View.GONE);
        } else {
            emptyDataLayout.setVisibility(View.GONE);
            haveDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showFinancingSummary() {
        // Each of the three totals goes through Utils.formatMoneyString before it is displayed.
        tvTotalFinancing.setText(Utils.formatMoneyString(demoBean.totalAssets));
        tvInvestAmount.setText(Utils.formatMoneyString(demoBean.allAmount ));
        tvTotalIncome.setText(Utils.formatMoneyString(demoBean.allIncome));
    }

    @Override
    protected void refreshData() {

    }


    private FinancialAccountAdapter adapter; //理财列表的适配器


    /**
     * 从网络请求理财数据，根据不同的参数
     *
     * @param inverstment_status 理财账户的状态
     */
    private void requestProductList(final String inverstment_status) {

        // Posts request "060" for the given status; the reply goes to FinancialAccountListCallback
        // along with this activity.
        ParamMap params = new ParamMap();
        params.put("customerId", customerId);
        params.put("userName", C2cApp.getUserName());
        params.put("investment_status", inverstment_status);
        params.put("verificationCode", C2cApp.getVerificationCode());

        HttpHelper.sendPost(params, "060", new FinancialAccountListCallback(
                this, this, true, false));
    }



    @Override
    public void onClick(View v) {
        // Each tab maps to one status constant; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.tv_holding:
                selectStatus(STATUS_HOLDING);//切换到持有中
                break;
            case R.id.tv_redemption:
                selectStatus(STATUS_REDEEMING);//切换到赎回中
                break;
            case R.id.tv_redemption_finish:
                selectStatus(STATUS_REDEEMED);//切换到赎回完成
                break;
        }
    }

    /**
     * 通过不同理财状态呈现不同的界面
     * @param state 理财状态
     */
    public void selectStatus(String state) {
        // The state is stored even when it matches none of the three constants; in that case the
        // tab colours stay as they were, but the list is still cleared and requested.
        investmentStatus = state;
        //如果当前状态的值为持有1，则把两外两个界面设置为白色
        if (state.equals(STATUS_HOLDING)) {
            tvHolding.setTextColor(Color.parseColor("#FF6347"));
            tvRedemption.setTextColor(Color.WHITE);//设置赎回中的界面颜色为白色
            tvRedemptionFinish.setTextColor(Color.WHITE);//设置赎回完成的界面颜色为白色
            //如果当前状态的值为赎回中为2,则把两外两个界面设置为白色
        } else if (state.equals(STATUS_REDEEMING)) {
            tvHolding.setTextColor(Color.WHITE);//设置持有中的界面颜色为白色
            tvRedemption.setTextColor(Color.parseColor("#FF6347"));
            tvRedemptionFinish.setTextColor(Color.WHITE);//设置赎回完成的界面颜色为白色
            //如果当前状态的值为赎回完成为3,则把两外两个界面设置为白色
        } else if (state.equals(STATUS_REDEEMED)) {
            tvHolding.setTextColor(Color.WHITE);//设置持有中的界面颜色为白色
            tvRedemption.setTextColor(Color.WHITE);//设置赎回中的界面颜色为白色
            tvRedemptionFinish.setTextColor(Color.parseColor("#FF6347"));
        }

        // Clearing before the request keeps rows of the previous status off screen while the new
        // list loads. The adapter is notified only if it exists, because it is created on the
        // first registerListeners call.
        if (!accountList.isEmpty()) {
            accountList.clear();//把理财数据源清空
            if (adapter != null) {
                adapter.notifyDataSetChanged();//立即更新listview
            }
        }
        requestProductList(investmentStatus);//根据理财状态加载理财数据



    }


    /***************
     * 类名：FinancialAccountAdapter
     * <p>
     * 功能描述：理财列表的适配器
     ******************/
    class FinancialAccountAdapter extends BaseListAdapter {
        final FinancingAccountActivity activity = FinancingAccountActivity.this;

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ViewHolder stored in a recycled row's tag, or inflates a new row and
            // caches its text views. The redeem button is looked up on every bind and gets a new
            // listener carrying this position, so a recycled button never keeps an old position.
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                convertView = View.inflate(FinancingAccountActivity.this.getApplicationContext(), R.layout.item_financing_account, null);//映射理财列表的布局
                holder = new ViewHolder();
                holder.yearIncome = (TextView) convertView.findViewById(R.id.tv_year_income);//封闭期年化收益
                holder.buyTime = (TextView) convertView.findViewById(R.id.tv_buy_time);//购买时间
                holder.closeEndDate = (TextView) convertView.findViewById(R.id.tv_close_end_date);//到期截止时间
                holder.investMoney = (TextView) convertView.findViewById(R.id.tv_invest_money);//投资资产
                holder.redemptionTime = (TextView) convertView.findViewById(R.id.tv_redemption_time);//赎回时间
                holder.productName=(TextView) convertView.findViewById(R.id.tv_product_name); //产品名称
                convertView.setTag(holder);
            }
            Button btn_redemption_product= (Button) convertView.findViewById(R.id.btn_redemption_product);//赎回产品按钮
            btn_redemption_product.setOnClickListener(new AccountItemClickListener(this,position));
            //设置产品的值
            FinancialAccountBean bean = accountList.get(position);
            // year_return_rate must parse as a number or parseFloat throws. It is held as a
            // fraction and shown multiplied by 100, so "0.5" displays as 50.0%. success_time must
            // be non-null because it is trimmed.
            float y_return = Float.parseFloat(bean.year_return_rate);
            String dateBuy = bean.success_time;
            dateBuy=dateBuy.trim();
            holder.productName.setText(bean.product_name);
            holder.investMoney.setText("投资金额:" + bean.amount + "元");
            holder.buyTime.setText("购买时间:" + dateBuy);
            holder.yearIncome.setText("封闭期年化收益:" +y_return*100+"%");
            holder.closeEndDate.setText("封闭期截止日:" + bean.interest_end_date);
            // Each branch sets the visibility of both the time row and the button, because a
            // recycled row may still carry another status's settings. Holding uses INVISIBLE,
            // which keeps the time row's space, and shows the button only when is_able is "1".
            if (investmentStatus.equals("1")) {
                holder.redemptionTime.setVisibility(View.INVISIBLE);
                if(bean.is_able.equals("1")){
                    btn_redemption_product.setVisibility(View.VISIBLE);//显示赎回按钮
                }else{
                    btn_redemption_product.setVisibility(View.GONE);//隐藏赎回按钮
                }


            } else if(investmentStatus.equals("2")){
                holder.redemptionTime.setVisibility(View.VISIBLE);
                btn_redemption_product.setVisibility(View.GONE);//隐藏赎回按钮
                holder.redemptionTime.setText("赎回申请时间:" + bean.apply_tx_time);
            }
            else if(investmentStatus.equals("3")){
                holder.redemptionTime.setVisibility(View.VISIBLE);
                btn_redemption_product.setVisibility(View.GONE);//隐藏赎回按钮
                holder.redemptionTime.setText("赎回完成时间:" + bean.success_time_tx);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's views in its tag so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView yearIncome;
        TextView buyTime;
        TextView closeEndDate;
        TextView investMoney, redemptionTime,productName;
        Button redeemButton;

    }

    public static final int MODE_EDIT = 4;
    public static final int MODE_DELETE = 5;

}
