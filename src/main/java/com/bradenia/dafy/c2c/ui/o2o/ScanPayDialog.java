/*
 * Drives the scan payment flow through a chain of dialogs: amount entry, pay mode choice with a
 * dropdown popup, an insufficient-funds prompt and password entry. Button and text events are
 * handled by small listener classes in this package, which call back into the package-private
 * methods here. Payment data is read from and written to app.o2oPay on the shared application
 * object. The computed split between balance and score is kept in excessAmount and scoreAmount.
 * selectPayMode must set payMode and clear the amounts before calculatePayment runs, and
 * calculatePayment must run before showPasswordDialog, which displays the messages it stores.
 * Subclasses supply scan handling, password submission and request sending.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.util.ToastUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码支付流程：输入金额、选择支付方式、输入支付密码的弹窗处理
 *
 */
public abstract class ScanPayDialog {

    /**
     * Of these switches, the shown code reads only the score one, in the static block at the end.
     * Balance is always added there and credit is never added, so the label list holds balance and
     * score.
     */
    public static final boolean ENABLE_BALANCE_PAY = true;
    // 启用积分支付
    public static final boolean ENABLE_SCORE_PAY = true;
    // 启用信用支付
    public static final boolean ENABLE_CREDIT_PAY = false;

    // 余额支付
    public static final int PAY_TYPE_BALANCE = 12001;
    // 积分支付
    public static final int PAY_TYPE_SCORE = 12002;
    // 信用支付
    public static final int PAY_TYPE_CREDIT = 12003;

    /**
     * Labels double as keys. selectPayMode maps the chosen label back to a PAY_TYPE code by string
     * equality, and PayTypeWatcher compares the pay mode text with the credit label, so changing a
     * label changes both matches.
     */
    public static final String LABEL_BALANCE_PAY = "余额支付";
    public static final String LABEL_SCORE_PAY = "积分支付";
    public static final String LABEL_CREDIT_PAY = "信用支付";

    /**
     * The tip texts are joined once by the static block into payTipsBuffer, which
     * showPayModeDialog puts in the details view.
     */
    public static final String BALANCE_PAY_TIP = "● 余额支付\n"
        + "当账户余额不足时，自动使用积分补充，补充积分后仍然不够支付，则不能完成支付，请您先去充值。";

    public static final String SCORE_PAY_TIP = "● 积分支付\n"
        + "当账户积分不足时，自动使用余额补充，补充余额后仍然不够支付，则不能完成支付，请您先去充值。";

    public static final String CREDIT_PAY_TIP = "● 信用支付\n"
        + "当信用额度不足时，会提供“我要积分”和“我要免息”两个选择，"
        + "如果选择我要积分，则此笔交易不能免息，如果选择我要免息，则此笔交易不能获得积分。";
    // 返回码及其对应的提示信息
    protected static Map<String, String> RESULT_MESSAGES = new HashMap<String, String>();

    static {
        // Keys are code strings, not numbers, so a lookup must use the exact string such as "10";
        // the map is static and shared by every instance.
        RESULT_MESSAGES.put("1", "支付成功");
        RESULT_MESSAGES.put("2", "支付失败");
        RESULT_MESSAGES.put("3", "签名错误");
        RESULT_MESSAGES.put("4", "支付密码错误");
        RESULT_MESSAGES.put("5", "账户余额不足，请先充值");
        RESULT_MESSAGES.put("6", "账户已锁定，次日自动解锁");
        RESULT_MESSAGES.put("7", "该订单已支付过，请不要重复支付");
        RESULT_MESSAGES.put("8", "商户不存在");
        RESULT_MESSAGES.put("9", "订单不存在");
        RESULT_MESSAGES.put("10", "商户或身份证号不匹配");
        RESULT_MESSAGES.put("11", "未设置支付密码");
    }

    /** 支付方式文字标签 */
    private static List<String> payModeLabels = new ArrayList<String>();
    /** 当前正在使用的是那种支付方式 */
    protected int payMode;
    /** 余额消耗金额 */
    protected double excessAmount;
    /** 积分消耗金额 */
    protected double scoreAmount;
    /** 需支付金额提示 */
    protected StringBuffer payMoneyMsg;
    /** 组合支付详情 */
    protected StringBuffer groupPayMsg;

    /**
     * Set once in the constructor. Listeners read it to decide whether cancelling should also
     * finish the activity.
     */
    boolean isScanPage;
    /**
     * activity and context hold the same object. context is used for views, dialogs, toasts and
     * system services; activity is used for KeyboardHandler logging and for finishing.
     */
    Activity activity;
    Context context;

    /**
     * Each dialog field keeps the last shown instance, so the matching show method can dismiss it
     * before building a new one; that keeps at most one of each kind open through these methods.
     */
    private MessageDialog inputAmountDialog;
    private MessageDialog payModeDialog;
    private MessageDialog insufficientDialog;
    private PasswordDialog passwordDialog;
    private PopupWindow popupWindow;
    private PayModeAdapter payModeAdapter;
    private TextView merchantNameView;
    private TextView detailsView;
    private TextView moneyView;
    private TextView payModeView;
    private ImageView payModeIconView;
    /**
     * Package-private so PayTypeWatcher can toggle it. It is rebound to a freshly inflated group
     * each time showPayModeDialog runs.
     */
    RadioGroup payModeRadioGroup;
    private ListView popupList;
    /**
     * Static and filled once by the static block, so every instance shows the same tips text.
     */
    private static StringBuffer payTipsBuffer = new StringBuffer();
    /**
     * The pay mode, calculation and password methods dereference app.o2oPay without a null check,
     * so a payment must be set before they run.
     */
    private C2cApp app;

    public ScanPayDialog(Activity activity, String xml, String result) {
        this.activity = activity;
        this.context = activity;
        // Compares simple class names, so any activity whose class has the same simple name as
        // ScanResultActivity counts as the scan result page.
        isScanPage = activity.getClass().getSimpleName().equals(
            ScanResultActivity.class.getSimpleName());
        app = (C2cApp)activity.getApplication();
    }

    /**
     * 显示错误信息，可选择重新扫描
     */
    protected void showErrorDialog(String msg) {
        // Cancel ends the flow via finishPay. Confirm opens the scanner and then finishes this
        // activity. setCancelable(false) stops the back key from closing the dialog.
        MessageDialog errorMessageDialog = new MessageDialog(context);
        errorMessageDialog
            .setTitleText("提示")
            .setMessage(msg)
            .setCancelButton("取消", new CancelDialogListener(this))
            .setConfirmButton("重新扫描", new RescanClickListener(this));
        errorMessageDialog.setCancelable(false);
        errorMessageDialog.setTopLineVisibility(View.GONE);
        errorMessageDialog.show();
    }

    /**
     * 输入支付金额
     */
    protected void showInputAmountDialog(final String sign) {
        logMessage("输入支付金额");
        // The earlier amount dialog is dismissed before the reference is replaced; otherwise it
        // would stay on screen with nothing left to reach it.
        if (inputAmountDialog != null) {
            inputAmountDialog.dismiss();
        }
        inputAmountDialog = new MessageDialog(context);
        View view = View.inflate(context, R.layout.dialog_input_pay_money, null);
        // This local EditText shadows the moneyView field, which is only bound in
        // showPayModeDialog.
        final EditText moneyView = (EditText)view.findViewById(R.id.df_pay_money);
        ImageView clearView = (ImageView)view.findViewById(R.id.df_pay_money_clear);
        moneyView.addTextChangedListener(new EditTextWatcher(moneyView, clearView,
            InputType.MONEY));
        // 根据账户信息预先显示商户名
        if (app.o2oPay != null && app.o2oPay.getMerchantName() != null) {
            // Shown only when both a payment and its merchant name exist; otherwise the row keeps
            // the visibility set in the layout.
            TextView merchantView = (TextView)view.findViewById(R.id.df_pay_merchantName);
            merchantView.setVisibility(View.VISIBLE);
            merchantView.setText(app.o2oPay.getMerchantName());
        }
        // The confirm listener receives the EditText itself together with the sign argument, so
        // the entered amount can be read when the button is pressed rather than now.
        inputAmountDialog
            .setTitleText("输入支付金额")
            .setBodyView(view)
            .setCancelButton("取消", new DismissAndExitIfScannedListener(this))
            .setConfirmButton("下一步", new AmountInputListener(this, moneyView, sign));

        inputAmountDialog.setCancelable(false);
        inputAmountDialog.setTopLineVisibility(View.GONE);
        inputAmountDialog.show();
    }

    /**
     * 选择支付方式
     */
    protected void showPayModeDialog() {
        // Inflates a new layout on every call and rebinds all the view fields to it, so views from
        // a previous pay mode dialog are no longer referenced.
        View view = View.inflate(context, R.layout.dialog_layout_pay_mode, null);
        merchantNameView = (TextView)view.findViewById(R.id.df_scan_pay_merchantName);
        detailsView = (TextView)view.findViewById(R.id.df_scan_pay_payModeDetails);
        payModeRadioGroup = (RadioGroup)view.findViewById(R.id.df_scan_select_radioGroup);
        moneyView = (TextView)view.findViewById(R.id.df_scan_pay_money);
        payModeView = (TextView)view.findViewById(R.id.df_scan_pay_mode);
        payModeIconView = (ImageView)view.findViewById(R.id.df_scan_select_pay_mode);
        merchantNameView.setText(app.o2oPay.getMerchantName());
        detailsView.setText(payTipsBuffer.toString());
        // The total is formatted with formatMoney and given a yuan suffix. This line and the
        // others below need app.o2oPay with its totals set.
        moneyView.setText(Utils.formatMoney(app.o2oPay.getPayTotalMoney().doubleValue()) + " 元");

        // The radio group starts hidden. The watcher added next shows it only when the pay mode
        // text equals the credit label.
        payModeRadioGroup.setVisibility(View.GONE);
        payModeView.addTextChangedListener(payTypeWatcher);

        // The text and the arrow icon share one listener, and either opens the popup.
        payModeView.setOnClickListener(payModeClickListener);
        payModeIconView.setOnClickListener(payModeClickListener);
        double payExcess = app.o2oPay.getAccountExcess().doubleValue();

        if (payExcess > 0) {
        }

        // 设置默认支付方式为余额支付
        selectPayMode(payModeView, 0);
        // The default mode is chosen before the dialog shows. Its setText fires the watcher, which
        // hides the group, and leaves payMode at balance (12001) if the user confirms without
        // opening the list.
        showPayModeConfirmDialog(view);
    }

    private void showPayModeConfirmDialog(View view) {
        // Replacing the old dialog first keeps a second pay mode dialog from stacking when the
        // password dialog's back action reopens this one.
        if (payModeDialog != null) {
            payModeDialog.dismiss();
        }

        // Cancel goes to PayCancelListener. Confirm goes to PayClickListener, which receives the
        // body view.
        payModeDialog = new MessageDialog(context);
        payModeDialog
            .setTitleText("选择支付方式")
            .setBodyView(view)
            .setCancelButton("取消", new PayCancelListener(this))
            .setConfirmButton("下一步", new PayClickListener(this, view));

        payModeDialog.setCancelable(false);
        payModeDialog.setTopLineVisibility(View.GONE);
        payModeDialog.show();
    }

    /**
     * 计算使用哪种支付方式进行支付
     * 
     * @return true-支付
     */
    protected boolean calculatePayment(int payMode, View popContentView) {
        // Returns true once the chosen mode covers the total, after storing the amount and split
        // texts in app.o2oPay. Returns false and shows the recharge prompt when it cannot. Returns
        // false with no dialog when the total or payMode is zero.
        boolean financialPayment = false;
        boolean isInsufficient = false;
        double payMoney = app.o2oPay.getPayTotalMoney().doubleValue();
        double payExcess = app.o2oPay.getAccountExcess().doubleValue();
        double payScore = app.o2oPay.getAccountScore().doubleValue();
        if (payMoney != 0 && payMode != 0) {
            logMessage("支付金额：" + payMoney);
            logMessage("支付方式：" + payMode);
            switch (payMode) {
                // 余额支付
                case PAY_TYPE_BALANCE:
                    // Records the pay type code on the payment before the check, so it is set even
                    // when the funds turn out to be short.
                    this.app.o2oPay.setPayType("2");
                    // 判断余额是否够用
                    if (payMoney <= payExcess) {
                        excessAmount = payMoney;
                    } else {
                        // 余额不够则需要积分支付
                        // 需要积分支付的部分
                        double needScore = payMoney - payExcess;
                        // The shortfall is rounded by formatting it with formatMoney and parsing
                        // it again. Grouping commas are removed so Double.valueOf accepts the
                        // text. The comparison below uses this rounded value.
                        String s = Utils.formatMoney(needScore).replaceAll(",", "");
                        if (s != null) {
                            needScore = Double.valueOf(s);
                        }
                        logMessage("needScore = " + needScore);
                        final boolean verifyScore = (needScore <= payScore);
                        // 积分也不够，需要去充值
                        isInsufficient = (!verifyScore);
                        if (!isInsufficient) {
                            excessAmount = payExcess;
                            scoreAmount = needScore;
                        }
                    }
                    logMessage("payExcess = " + excessAmount);
                    logMessage("payScore = " + scoreAmount);
                    break;
                // 积分支付
                case PAY_TYPE_SCORE:
                    this.app.o2oPay.setPayType("3");
                    // 判断积分是否够用
                    if (payMoney <= payScore) {
                        scoreAmount = payMoney;
                    } else {
                        double needExcess = payMoney - payScore;
                        String s = Utils.formatMoney(needExcess).replaceAll(",", "");
                        if (s != null) {
                            needExcess = Double.valueOf(s);
                        }
                        final boolean verify = (needExcess <= payExcess);
                        isInsufficient = (!verify);
                        if (!isInsufficient) {
                            excessAmount = needExcess;
                            scoreAmount = payScore;
                        }
                    }
                    break;
                // 信用支付
                case PAY_TYPE_CREDIT:
                    // Sets the type code and shows a toast. isInsufficient stays false, so control
                    // reaches the success branch below and the method returns true.
                    this.app.o2oPay.setPayType("1");
                    showToast("信用支付功能暂未开放");
                    break;
                default:
                    break;
            }
            if (isInsufficient) {
                showInsufficientDialog(popContentView);
            } else {
                financialPayment = true;
                // New buffers are made on each success, so texts from an earlier calculation are
                // not appended to.
                payMoneyMsg = new StringBuffer();
                groupPayMsg = new StringBuffer();

                payMoneyMsg.append("您需要支付的金额是 ").append(Utils.formatMoney(payMoney)).append(" 元");

                // Only non-zero parts are listed. When both are present, a newline separates the
                // balance line from the score line, and the score amount uses the 分 suffix instead
                // of 元.
                if (excessAmount > 0) {
                    groupPayMsg.append("余额支付：").append(Utils.formatMoney(excessAmount)).append(
                        " 元");
                }

                if (scoreAmount > 0) {
                    groupPayMsg.append((excessAmount > 0) ? "\n" : "");
                    groupPayMsg.append("积分支付：").append(Utils.formatMoney(scoreAmount)).append(
                        " 分");
                }
                // showPasswordDialog shows these stored strings as the amount line and the detail
                // line.
                app.o2oPay.setPayMoneyMsg(payMoneyMsg.toString());
                app.o2oPay.setGroupPayMsg(groupPayMsg.toString());
                app.o2oPay.setUserName(C2cApp.getMobile());
            }
        }
        return financialPayment;
    }

    /**
     * 显示积分，余额不足，需要充值
     */
    protected void showInsufficientDialog(View popContentView) {
        if (insufficientDialog != null) {
            insufficientDialog.dismiss();
        }

        // Cancel closes the dialog and finishes only on the scan result page. Confirm opens
        // recharge unless the app state is "2".
        insufficientDialog = new MessageDialog(context);
        insufficientDialog
            .setTitleText("提示")
            .setMessage("余额不足，请先充值！")
            .setCancelButton("取消", new DismissAndExitListener(this))
            .setConfirmButton("立刻充值", new RechargeClickListener(this));

        insufficientDialog.setCancelable(false);
        insufficientDialog.setTopLineVisibility(View.GONE);
        insufficientDialog.show();
    }

    // ==========================================================================
    // ======== 密码输入

    /**
     * 密码输入框
     */
    protected void showPasswordDialog() {
        // Back is enabled. PasswordInputListener handles back by reopening the pay mode dialog,
        // cancel by resetting and possibly finishing, and confirm by hashing the password and
        // passing the hash to submitPassword.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = new PasswordDialog(context);
        passwordDialog.setTitleText("输入支付密码");
        passwordDialog.setCancelable(false);
        passwordDialog.setShowBack(true);
        passwordDialog.setAmount(app.o2oPay.getPayMoneyMsg());
        passwordDialog.setBankName(app.o2oPay.getGroupPayMsg());

        passwordDialog.setListener(new PasswordInputListener(this));
        passwordDialog.show();
    }

    /**
     * 重置支付状态
     */
    protected void resetPayState() {
        // Clears the split and the mode and drops app.o2oPay, so a new payment must be set before
        // any method that reads it runs again.
        this.excessAmount = 0.00d;
        this.scoreAmount = 0.00d;
        this.payMode = 0;
        this.payMoneyMsg = null;
        this.groupPayMsg = null;
        this.app.o2oPay = null;
    }

    /**
     * 结束支付
     */
    protected void finishPay() {
        // Dismisses and clears the insufficient dialog, then resets state, then finishes the
        // activity; the reset nulls app.o2oPay on the shared application object.
        if (insufficientDialog != null) {
            insufficientDialog.dismiss();
            insufficientDialog = null;
        }
        resetPayState();
        activity.finish();
    }

    public abstract void onScanResult(String result);

    public abstract void onScanResultWithCode(String xml, String result);

    public abstract void onPayFinished(String code, String msg);

    /**
     * 密码输入后提交密文
     */
    protected abstract void submitPassword(String encryptPwd);

    public abstract void submitPaymentRequest(String money, String sign);

    // ==========================================================================
    // ======== 选择支付方式

    /**
     * 开启支付方式下拉列表
     */
    final void showPayModePopup() {
        // Any open popup is dismissed, and the list and window are rebuilt on every call.
        if (popupWindow != null) {
            // 如果列表窗口已经打开
            popupWindow.dismiss();
        }

        initPopupList();

        // The width is one dp narrower than the pay mode text, and the height is 45 dp per label,
        // so with the two labels the list is 90 dp tall.
        int width = payModeView.getWidth() - Utils.dpToPx(context, 1);
        int height = Utils.dpToPx(context, payModeLabels.size() * 45);

        popupWindow = new PopupWindow(popupList, width, height);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 调整列表显示的位置
        int offsetX = Utils.dpToPx(context, 1);
        // The negative y offset of one row height (45 dp) lifts the list up over the pay mode
        // text. The x offset of one dp lines it up with the narrower width.
        int offsetY = Utils.dpToPx(context, -45);
        popupWindow.showAsDropDown(payModeView, offsetX, offsetY);
    }

    /**
     * 初始化列表布局
     */
    private void initPopupList() {
        // A new adapter and ListView are made for every popup. The zero cache colour hint and the
        // removed dividers keep rows on the drawable background.
        payModeAdapter = new PayModeAdapter();
        this.popupList = new ListView(context);
        popupList.setCacheColorHint(0);
        popupList.setBackgroundResource(R.drawable.df_text_view);

        popupList.setDivider(null);
        popupList.setDividerHeight(0);
        popupList.setVerticalScrollBarEnabled(false);

        popupList.setAdapter(payModeAdapter);
        popupList.setOnItemClickListener(new PayModeItemClickListener());
    }

    /**
     * 点击具体支付方式
     */
    private void selectPayMode(TextView view, int position) {
        // Clears both amounts so calculatePayment starts from zero for the new mode; the setText
        // call also fires PayTypeWatcher.
        excessAmount = 0;
        scoreAmount = 0;
        view.setText(payModeLabels.get(position));
        String selectLabel = payModeLabels.get(position);
        logMessage("支付方式：" + selectLabel);
        // 重置支付方式
        this.payMode = 0;
        if (selectLabel.equals(LABEL_BALANCE_PAY)) {
            this.payMode = PAY_TYPE_BALANCE;
        } else if (selectLabel.equals(LABEL_SCORE_PAY)) {
            this.payMode = PAY_TYPE_SCORE;
        } else if (selectLabel.equals(LABEL_CREDIT_PAY)) {
            this.payMode = PAY_TYPE_CREDIT;
        }
    }

    /**
     * Thin wrappers over context that the package listeners call instead of reaching the context
     * directly.
     */
    final void showToast(String msg) {
        ToastUtils.showCenterToast(context, msg);
    }

    private void logMessage(String msg) {
        LogUtils.log(context, msg);
    }

    void startActivity(Class<?> cls) {
        Utils.startActivity(context, cls);
    }

    // ==========================================================================
    // ============== 事件处理

    Handler keyboardHandler = new KeyboardHandler(this);
    /**
     * 支付方式列表点击事件
     */
    private View.OnClickListener payModeClickListener = new PayModeClickListener(this);
    /**
     * 支付方式变化时切换信用支付选项的显示
     */
    private TextWatcher payTypeWatcher = new PayTypeWatcher(this);

    // ========= 以下为内部类 ================================================
    class PayModeAdapter extends BaseAdapter {

        /**
         * The adapter reads the static label list directly. getItem and getItemId return fixed
         * values, so clicks are resolved by position in PayModeItemClickListener.
         */
        @Override
        public int getCount() {
            return payModeLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            // Rows are recycled. A row is inflated and tagged with a new holder only when none is
            // passed in; otherwise the holder is read back from the tag.
            PayModeViewHolder holder = null;
            if (rowView == null) {
                rowView = View.inflate(context, R.layout.item_text, null);
                holder = new PayModeViewHolder();
                holder.labelView = (TextView)rowView.findViewById(R.id.df_item_text);
                rowView.setTag(holder);
            } else {
                holder = (PayModeViewHolder)rowView.getTag();
            }
            holder.labelView.setText(payModeLabels.get(position));
            return rowView;
        }

    }

    class PayModeViewHolder {
        TextView labelView;
    }

    class PayModeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes payModeLabels, the same list the adapter shows, so the clicked
            // row maps to its label before the popup closes.
            selectPayMode(payModeView, position);
            popupWindow.dismiss();
        }

    }

    static {
        // Static blocks and static field initializers run in text order, so both lists already
        // exist here. Balance is always added first, which is why position 0 means balance. The
        // separator is added only when the buffer already holds text, and here it always does.
        payModeLabels.add(LABEL_BALANCE_PAY);
        payTipsBuffer.append(BALANCE_PAY_TIP);
        if (ENABLE_SCORE_PAY) {
            payModeLabels.add(LABEL_SCORE_PAY);
            payTipsBuffer.append(payTipsBuffer.length() > 0 ? "\r\n" : "");
            payTipsBuffer.append(SCORE_PAY_TIP);
        }
    }
}
