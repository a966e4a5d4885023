/*
 * Collects a six-character payment password and reports the outcome through a DialogListener.
 * Three helpers share the dialog's package-private state: the text watcher fills inputBuffer box
 * by box using the static digitIndex, the delete listener resets everything through clearInput,
 * and the handler toggles the soft keyboard for messages 0 and 8. Confirm, back and cancel each
 * post message 8, call the callback and then cancel the dialog; back and cancel also clear the
 * boxes. Because digitIndex is static, all instances share one position.
 */
package com.android.clientengine.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.clientengine.callback.DialogListener;
import com.android.clientengine.util.HighlightText;
import com.android.clientengine.util.Utils;
import com.android.clientengine.util.ViewUtils;
import com.bradenia.dafy.c2c.R;

/**
 * Six-box payment-password dialog. PaymentPasswordTextWatcher masks each typed digit and moves focus to
 * the next box. The password is set, and confirm enabled, only after all six digits are in.
 */
@SuppressLint({"HandlerLeak", "CutPasteId"})
public class PaymentPasswordDialog extends Dialog implements View.OnClickListener {
    Context context;
    private DialogListener callback;
    private LayoutInflater inflater;
    private View dialogView;
    private TextView titleView;
    private TextView bodyView;
    private TextView amountView;
    private TextView pointView;
    private LinearLayout boxLayout;
    private LinearLayout focusLayout;
    private View divider;
    private Button backButton;
    private Button confirmButton;
    private Button cancelButton;
    // Boxes in typing order; digitIndex indexes into this array.
    EditText[] digitBoxes;
    private EditText passwordBox1;
    private EditText passwordBox2;
    private EditText passwordBox3;
    private EditText passwordBox4;
    private EditText passwordBox5;
    private EditText passwordBox6;
    private String subtitle;
    private String body;
    private String title = "";
    private String amountText;
    private String pointText;
    // Characters typed so far. It is set to null after the sixth character and by clearInput, and
    // the watcher recreates it on the next key.
    StringBuffer inputBuffer;
    // Null until six characters are collected; then it holds the string that confirm checks.
    String password;
    // Next box to receive a character, from 0 to 5. Because it is static, a reset by initView,
    // clearInput or the sixth character applies to every instance at once.
    static int digitIndex = 0;
    // initView reads this from the constructor while it is still false, so the back button appears
    // only through setBackVisible.
    private boolean backVisible;
    private boolean inputEnabled = true;

    // Field initialisers run before the constructor body, so these listener objects already exist
    // when initView binds them.
    public Handler handler = new PaymentPasswordHandler(this);
    View.OnKeyListener keyListener = new PaymentPasswordDeleteKeyListener(this);
    TextWatcher textWatcher = new PaymentPasswordTextWatcher(this);

    public PaymentPasswordDialog(Context context) {
        super(context, R.style.loadingDialog);
        this.context = context;
        initView();
        fillViews();
    }

    // fillViews shows body as plain text; setBody adds the highlighting.
    public PaymentPasswordDialog(Context context, String subtitle, String body, DialogListener callback) {
        super(context, R.style.loadingDialog);
        this.context = context;
        this.subtitle = subtitle;
        this.body = body;
        this.callback = callback;
        initView();
        fillViews();
    }

    public PaymentPasswordDialog setSubtitle(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.subtitle = value;
        }
        return this;
    }

    // A null or empty value hides the row. Otherwise the text is set with the part picked out by
    // Utils.extractNumbers coloured R.color.orange1.
    public PaymentPasswordDialog setAmount(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.amountText = value;
            HighlightText amount = new HighlightText(context, this.amountText, Utils.extractNumbers(this.amountText), R.color.orange1).highlight();
            amountView.setText(amount.getSpannable());
            amountView.setVisibility(View.VISIBLE);
        } else {
            amountView.setVisibility(View.GONE);
        }
        return this;
    }

    public PaymentPasswordDialog setPoint(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.pointText = value;
            HighlightText amount = new HighlightText(context, this.pointText, Utils.extractNumbers(this.pointText), R.color.orange1).highlight();
            pointView.setText(amount.getSpannable());
            pointView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.GONE);
        }
        return this;
    }

    // Unlike setAmount, an empty value leaves the body text and its visibility as they are.
    public PaymentPasswordDialog setBody(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.body = value;
            HighlightText highlight = new HighlightText(context, this.body, Utils.extractNumbers(this.body), R.color.orange1).highlight();
            bodyView.setText(highlight.getSpannable());
        }
        return this;
    }

    public void initData() {}

    public void hideBody() {
        if (bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
    }

    public PaymentPasswordDialog setCallback(DialogListener callback) {
        this.callback = callback;
        return this;
    }

    // Only ever shows the button; passing false does not hide it.
    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
        if (backVisible && backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            titleView.setText(title);
        }
    }

    public boolean getInputEnabled() {
        return inputEnabled;
    }

    public void setInputEnabled(boolean value) {
        this.inputEnabled = value;
    }

    // Confirm starts disabled and the boxes and helpers are wired here. This also resets the
    // static digitIndex.
    @SuppressLint({ "InflateParams", "CutPasteId" })
    public void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.z2_dialog_input_password, null);
        titleView = (TextView) dialogView.findViewById(R.id.dialog_top_title);
        divider = (View) dialogView.findViewById(R.id.dialog_top_line);
        divider.setVisibility(View.GONE);
        backButton = (Button) dialogView.findViewById(R.id.dialog_top_back);
        amountView = (TextView) dialogView.findViewById(R.id.tv_real_pay_money);
        pointView = (TextView) dialogView.findViewById(R.id.tv_real_pay_point);
        bodyView = (TextView) dialogView.findViewById(R.id.dialog_body_hank);
        boxLayout = (LinearLayout) dialogView.findViewById(R.id.df_ll_input_bankcard_password_layout);
        passwordBox1 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_1);
        passwordBox2 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_2);
        passwordBox3 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_3);
        passwordBox4 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_4);
        passwordBox5 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_5);
        passwordBox6 = (EditText) dialogView.findViewById(R.id.df_et_input_bankcard_password_6);
        confirmButton = (Button) dialogView.findViewById(R.id.df_btn_financing_dafeibao_dialog_confirm);
        confirmButton.setEnabled(false);
        cancelButton = (Button) dialogView.findViewById(R.id.df_btn_financing_dafeibao_dialog_cancel);
        digitBoxes = new EditText[6];
        digitBoxes[0] = passwordBox1;
        digitBoxes[1] = passwordBox2;
        digitBoxes[2] = passwordBox3;
        digitBoxes[3] = passwordBox4;
        digitBoxes[4] = passwordBox5;
        digitBoxes[5] = passwordBox6;
        focusLayout = (LinearLayout) dialogView.findViewById(R.id.ll_getFocus);
        if (backVisible) {
            backButton.setVisibility(View.VISIBLE);
        }
        inputBuffer = new StringBuffer();
        digitIndex = 0;
        
        fillViews();
        bindListeners();
        setContentView(dialogView);
    }

    // Null fields show as empty text.
    private void fillViews() {
        titleView.setText(title);
        bodyView.setText(body);
        amountView.setText(amountText);
        pointView.setText(pointText);
    }

    private void bindListeners() {
        bindKeyListeners();
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Tapping the box area asks the handler to raise the keyboard.
        focusLayout.setOnClickListener(new PaymentPasswordFocusClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // password is set only once six characters are in, so these checks reject an empty or
            // partial entry. callback must be non-null here.
            case R.id.df_btn_financing_dafeibao_dialog_confirm:
                handler.sendEmptyMessage(8);
                if (TextUtils.isEmpty(password)) {
                    ViewUtils.shakeView(context, boxLayout, "请输入正确的支付密码！");
                    return;
                }
                if (password.length() != 6) {
                    ViewUtils.shakeView(context, boxLayout, "支付密码格式不正确！");
                    return;
                }
                callback.onConfirm(password, this);
                // Unlike back and cancel, confirm leaves the boxes filled.
                cancel();
                break;
            case R.id.dialog_top_back:
                handler.sendEmptyMessage(8);
                callback.onBack(this);
                cancel();
                // Cleared after cancel so that showing the dialog again starts from the first
                // empty box.
                clearInput();
                break;
            case R.id.df_btn_financing_dafeibao_dialog_cancel:
                handler.sendEmptyMessage(8);
                callback.onCancel(this);
                cancel();
                clearInput();
                break;
            default:
                break;
        }
    }

    // setOnKeyListener replaces any earlier listener, but addTextChangedListener adds another one,
    // so clearInput removes the watcher before it rebinds.
    private void bindKeyListeners() {
        if (digitBoxes == null) return;
        for (int i = 0; i < digitBoxes.length; i++) {
            digitBoxes[i].setOnKeyListener(keyListener);
            digitBoxes[i].addTextChangedListener(textWatcher);
        }
    }

    // The watcher handles any change whose before is 0 as input, so it is detached while the boxes
    // are emptied to keep the resets from being recorded as typing.
    public void clearInput() {
        password = null;
        inputBuffer = null;
        digitIndex = 0;
        for (int i = 0; i < digitBoxes.length; i++) {
            digitBoxes[i].removeTextChangedListener(textWatcher);
        }
        for (int i = 0; i < digitBoxes.length; i++) {
            digitBoxes[i].setText("");
            digitBoxes[i].clearFocus();
        }
        // Focus returns to the first box, which matches digitIndex 0.
        passwordBox1.requestFocus();
        bindKeyListeners();
        setConfirmEnabled(false);
    }

    // Package-private so the watcher can enable confirm; the text colour follows the enabled
    // state.
    void setConfirmEnabled(boolean value) {
        confirmButton.setEnabled(value);
        if (value) {
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            confirmButton.setTextColor(Color.parseColor("#8ec9ff"));
        }
    }
}
