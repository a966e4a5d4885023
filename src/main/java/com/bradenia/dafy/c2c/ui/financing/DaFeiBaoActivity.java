/*
 * Shows one financing product's profit, term, yearly rate, held assets and revenue, using values
 * cached in app.daFeiBaoUI. It also lets the user buy the product or open its explanation, fund
 * details and common questions. On entry with animation allowed, the global wifiCheckEnabled flag
 * is cleared and a BackgroundRequestTask starts; otherwise the figures go straight to the views.
 * startCountUp drives a count-up: a Timer ticks every 10 ms, onTick adds one hundredth of each
 * total per tick, and refreshDisplay writes the running values. A toggle, first set from C2cApp,
 * switches between a single total-profit text and a top/bottom text pair.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class DaFeiBaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily by startCountUp as a daemon timer and reused across runs; onDestroy cancels
     * it and clears the reference.
     */
    Timer timer;
    private TimerTask refreshTask;
    TextView netYieldText;
    private TextView productTermsText, yearYieldRateText, totalAssetsText, totalRevenueText;
    private Button buyButton, explainButton, bankrollButton, commonQuestionButton;
    private ToggleButton netYieldToggle;
    /**
     * Font size for netYieldText during the count-up. It starts at 10 and grows by one every 20th
     * tick. resetCounters does not touch it, so it keeps the size an earlier run reached.
     */
    private int textSize = 10;
    private String title;
    private String productId;
    private String productType;
    TextView netYieldTopText, netYieldBottomText;

    /**
     * Target values parsed from app.daFeiBaoUI in registerListeners; the count-up climbs toward
     * them.
     */
    private double totalProfit, productTerms, yearYieldRate, totalAssets, totalInvest;
    /**
     * Running values shown during the count-up. resetCounters zeroes them before each run, after
     * the last tick and on pause.
     */
    private double profitAccum, assetsAccum, revenueAccum;
    private double profitStep, assetsStep, investStep;
    private double yieldAccum;
    private int monthsAccum;

    Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim, fadeInAnim, fadeOutAnim;

    public Handler handler = new TickHandler(this);

    @Override
    public void initView2() {
        setContentView(R.layout.activity_financing_dafeibao);
        title = getIntent().getStringExtra("title");
        productType = getIntent().getStringExtra("productType");
        // Falls back to a generic title when the extra is missing or empty.
        if (title != null && !title.equals("")) {
            setTitle(title + "");
        } else {
            setTitle("理财");
        }
        setPageLoading(false);
        netYieldText = (TextView) findViewById(R.id.tv_financing_daFeiBao_netYield); //收益
        productTermsText = (TextView) findViewById(R.id.tv_financing_daFeiBao_productTerms); //期限
        yearYieldRateText = (TextView) findViewById(R.id.tv_financing_daFeiBao_yearYieldRate); //利率
        totalAssetsText = (TextView) findViewById(R.id.tv_financing_daFeiBao_totalAssets); //持有资产
        totalRevenueText = (TextView) findViewById(R.id.tv_financing_daFeiBao_totalRevenue); //总收益
        buyButton = (Button) findViewById(R.id.btn_financing_daFeiBao_buy); //购买按钮
        // productType must be present, because equals is called on it. Product type "3" hides the
        // buy button.
        if (productType.equals("3")) {
            buyButton.setVisibility(View.GONE);
        }
        explainButton = (Button) findViewById(R.id.btn_financing_daFeiBao_productExplain); //产品说明
        bankrollButton = (Button) findViewById(R.id.btn_financing_daFeiBao_bankrollDetails); //资金详情
        commonQuestionButton = (Button) findViewById(R.id.btn_financing_daFeiBao_commonQuestion); // 常见问题

        netYieldTopText = (TextView) findViewById(R.id.tv_financing_daFeiBao_netYield_top);
        netYieldBottomText = (TextView) findViewById(R.id.tv_financing_daFeiBao_netYield_bottom);

        netYieldToggle = (ToggleButton) findViewById(R.id.df_financing_daFeiBao_netYielShowHide);

        topInAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_bottom_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.dafeibao_fade_out);

        // Restores the saved show-total preference with animation off, so the screen opens in its
        // last state instead of animating into it.
        boolean isChecked = C2cApp.isShowTotalProfit(); //判断是否显示总收益
        netYieldToggle.setChecked(isChecked);//设置总收益是否选中
        toggleNetYield(isChecked, false); // 设置总收益是否显示

        // Called directly so that, if app.daFeiBaoUI is already filled, its figures appear as soon
        // as the views exist.
        registerListeners();
    }

    /**
     * When checked, the single total-profit text is shown; when unchecked, it is hidden and the
     * top/bottom pair is shown instead. With animation on, checking fades the total in and plays
     * topOut and bottomOut on the pair; unchecking plays the reverse.
     */
    void toggleNetYield(boolean isChecked, boolean isAnimEnable) {
        if (isChecked) {
            netYieldText.setVisibility(View.VISIBLE);
            netYieldTopText.setVisibility(View.GONE);
            netYieldBottomText.setVisibility(View.GONE);
        } else {
            netYieldText.setVisibility(View.GONE);
            netYieldTopText.setVisibility(View.VISIBLE);
            netYieldBottomText.setVisibility(View.VISIBLE);
        }
        if (isAnimEnable) {
            netYieldText.startAnimation(isChecked ? fadeInAnim : fadeOutAnim);
            netYieldTopText.startAnimation(isChecked ? topOutAnim : topInAnim);
            netYieldBottomText.startAnimation(isChecked ? bottomOutAnim : bottomInAnim);
        }
    }

    @Override
    public void loadData() {
        requestProductInfo();
    }

    @Override
    public void registerListeners() {
        if (app != null && app.daFeiBaoUI != null) {
            setPageLoading(true);

            // Each getter must return text that Double.parseDouble accepts. A null or non-numeric
            // value throws and stops the rest of this method.
            totalProfit = Double.parseDouble(app.daFeiBaoUI.getTotalProfit());
            productTerms = Double.parseDouble(app.daFeiBaoUI.getProductTerms());
            yearYieldRate = Double.parseDouble(app.daFeiBaoUI.getYearYieldRate());
            totalAssets = Double.parseDouble(app.daFeiBaoUI.getTotalAssets());
            totalInvest = Double.parseDouble(app.daFeiBaoUI.getTotalInvest());

            // Per-tick increments for the counting animation
            assetsStep = totalAssets / 100.0;
            // For example, totalAssets 5000 gives assetsStep 50, so after 100 ticks assetsAccum
            // reaches 5000. The same holds for investStep and profitStep.
            investStep = totalInvest / 100.0;
            profitStep = totalProfit / 100.0;

            // The count-up path runs only while animation is allowed and the shared static
            // wifiCheckEnabled flag is still set. Clearing the flag first sends later calls down
            // the static path until something sets it again.
            if (C2cApp.isAnimUsable() && AppConstants.wifiCheckEnabled)
            {
                AppConstants.wifiCheckEnabled = false;
                new BackgroundRequestTask(this).execute();
            } else {
                // A zero profit shows placeholder text instead of an amount, and the red colour is
                // applied only to a non-zero amount.
                if (totalProfit != 0) {
                    netYieldText.setText(Utils.formatMoney(totalProfit));
                    netYieldText.setTextColor(Color.RED); //设置收益为红色
                } else {
                    netYieldText.setText("暂无收益");
                }

                productTermsText.setText(app.daFeiBaoUI.getProductTerms() + " " + app.daFeiBaoUI.getProductTermsUnit());
                yearYieldRateText.setText(yearYieldRate + "%"); //设置利率
                totalAssetsText.setText(Utils.formatMoney(totalAssets));
                // The revenue field shows totalInvest, not totalProfit.
                totalRevenueText.setText(Utils.formatMoney(totalInvest));
            }
        }
    }

    /**
     * Zeroes the running values, then schedules a fresh CountdownTimerTask every 10 ms after a 10
     * ms delay. A new task is needed each run because a TimerTask can be scheduled only once,
     * while the Timer itself is reused.
     */
    final void startCountUp() {
        resetCounters();
        if (timer == null) {
            timer = new Timer(true);
        }
        refreshTask = new CountdownTimerTask(this);

        timer.schedule(refreshTask, 10L, 10L);
    }

    /**
     * Advances the running values by one tick. With yearYieldRate 1.0, yieldAccum rises by 0.2 per
     * tick and stops after five ticks. With productTerms 12, monthsAccum rises on each counter
     * divisible by 70 until it reaches 12.
     */
    protected void onTick(int counter) {
        if (counter % 20 == 0) {
            textSize++;
        }
        profitAccum += profitStep;
        if (counter % 70 == 0 && monthsAccum < productTerms) {
            monthsAccum++;
        }
        if (yieldAccum < yearYieldRate) {
            yieldAccum += 0.2;
            // Passes the sum through Utils.formatMoney and back, so the stored value matches the
            // text it produces. formatMoney's output must therefore parse as a double.
            yieldAccum = Double.valueOf(Utils.formatMoney(yieldAccum));
        }

        assetsAccum += assetsStep;
        revenueAccum += investStep;

    }

    /**
     * While profitAccum is still zero, the profit text, size and colour are left unchanged. On the
     * last tick the running values are shown and then zeroed, ready for another run.
     */
    protected void refreshDisplay(boolean isLastTick) {
        if (profitAccum != 0) {
            netYieldText.setText(Utils.formatMoney(profitAccum));
            netYieldText.setTextSize(textSize);
            netYieldText.setTextColor(Color.RED);
        }

        // The count-up shows a fixed month unit here, while the static path uses the unit from
        // app.daFeiBaoUI.
        productTermsText.setText(monthsAccum + " 个月");
        yearYieldRateText.setText(yieldAccum + "%");
        totalAssetsText.setText(Utils.formatMoney(assetsAccum));
        totalRevenueText.setText(Utils.formatMoney(revenueAccum));

        if (isLastTick) {
            resetCounters();
        }

    }

    private void resetCounters() {
        profitAccum = 0;
        monthsAccum = 0;
        yieldAccum = 0;
        assetsAccum = 0;
        revenueAccum = 0;

    }

    @Override
    public void refreshData() {
        // Click and toggle listeners are attached only here, so the buttons and toggle react only
        // after refreshData has run.
        buyButton.setOnClickListener(DaFeiBaoActivity.this);
        explainButton.setOnClickListener(DaFeiBaoActivity.this);
        bankrollButton.setOnClickListener(DaFeiBaoActivity.this);
        commonQuestionButton.setOnClickListener(DaFeiBaoActivity.this);
        netYieldToggle.setOnCheckedChangeListener(new ProfitToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_financing_daFeiBao_productTermsTitle: //预期期限, 点击理解更多
                openActivity(DaFeiBaoProductExplainActivity.class);
                break;
            case R.id.tv_financing_daFeiBao_yearYieldRateTitle: //利率， 预期利率，点击理解更多
                openActivity(DaFeiBaoProductExplainActivity.class);
                break;
            case R.id.btn_financing_daFeiBao_buy:
                logMessage("点击购买");
                refreshUserInfo(); //更新用户信息
                if (state == null) {
                    showToast("您的当前用户权限暂不能购买!");
                    buyButton.setEnabled(true);
                } else if ("35".contains(state)) {
                    showToast("您的资料尚未通过审核!");
                    buyButton.setEnabled(true);
                } else if ("4".contains(state)) {
                    showCompleteInfoDialog();  //个人中心的未完善信息
                    buyButton.setEnabled(true);
                } else {
                    intent = new Intent(context, DaFeiBaoBuyActivity.class);
                    // productId is set only in requestProductInfo, so it is null here if user info
                    // was missing when the data loaded.
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", title);
                    startActivity(intent);
                }
                break;
            case R.id.btn_financing_daFeiBao_productExplain:
                intent = new Intent(DaFeiBaoActivity.this, DaFeiBaoProductExplainActivity.class);
                intent.putExtra("productId", productId); //获取产品Id
                intent.putExtra("title", "产品说明");
                startActivity(intent);
                break;
            case R.id.btn_financing_daFeiBao_bankrollDetails:
                intent = new Intent(DaFeiBaoActivity.this, FinancingDetailsActivity.class);
                intent.putExtra("productId", productId); //获取产品Id
                startActivity(intent);
                break;
            case R.id.btn_financing_daFeiBao_commonQuestion:
                intent = new Intent(DaFeiBaoActivity.this, CommonQuestionsActivity.class);
                intent.putExtra("productId", productId); //获取产品Id
                startActivity(intent);
                break;
        }
    }

    private void requestProductInfo() {
        logMessage("获取达飞宝界面数据");
        // When user info is missing, the request is skipped, which also leaves productId unset.
        if (!isUserInfoMissing()) {
            productId = getIntent().getStringExtra("productId");
            ParamMap param = new ParamMap();
            param.put("productId", productId);
            param.put("customerId", customerId);
            param.put("userName", C2cApp.getUserName());
            param.put("verificationCode", C2cApp.getVerificationCode());

            // The last argument is true only when cached app.daFeiBaoUI data already exists.
            HttpHelper.sendPost(param, "007", new ProductInfoCallback(DaFeiBaoActivity.this, this, true,
                    (app.daFeiBaoUI != null)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroes the running values when the screen leaves the foreground; the timer itself is
        // cancelled only in onDestroy.
        resetCounters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so clearing the reference lets startCountUp
            // create a new one.
            timer.cancel();
            timer = null;
            refreshTask = null;
        }
    }

}
