/*
 * Shows the answer to one common question. initView2 configures the WebView and reads the question
 * id and title from the intent. loadData posts request "028" with that id and the user's
 * credentials to CommonQuestionsDetailsCallback. registerListeners shows the title and loads
 * baseUrl plus detailBean.url, with later links staying in the view. The back key steps through
 * the WebView history before leaving the screen.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.uibean.financing.CommonQuestionsChildBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class CommonQuestionsDetailsActivity extends BaseActivity {

    protected static final String TAG = "CommonQuestionsDetailsActivity";
    private WebView webView;
    private TextView titleView;
    private String questionId;
    private String questionTitle;
    CommonQuestionsChildBean detailBean;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_common_questions_details);
        setTitle("常见问题");
        titleView = (TextView)findViewById(R.id.df_common_questions_title);

        webView = (WebView)findViewById(R.id.df_common_questions_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDefaultFontSize(15);
        webView.setHorizontalScrollBarEnabled(false);

        webView.startAnimation(fadeInAnimation);

        // Both extras are only stored here: the title is shown later by registerListeners, and
        // questionId is sent by requestQuestionDetails.
        questionId = getIntent().getStringExtra("questionId");
        questionTitle =  getIntent().getStringExtra("questionTitle");
    }

    @Override
    protected void loadData() {
        requestQuestionDetails();

    }

    private void requestQuestionDetails() {
        ParamMap param = new ParamMap();
        param.put("questionId", questionId);
        param.put("customerId", C2cApp.getCustomerId());
        param.put("userName", C2cApp.getUserName());
        param.put("verificationCode", C2cApp.getVerificationCode());

        // Sends the question id with the logged-in customer's id, name and verification code. The
        // activity is passed both as target and as the enclosing BaseActivity of the callback.
        HttpHelper.sendPost(param, "028", new CommonQuestionsDetailsCallback(CommonQuestionsDetailsActivity.this, this, true, false));
    }

    @Override
    protected void registerListeners() {
        titleView.setText(questionTitle);
        // This reads detailBean.url, so it must run after detailBean is assigned. The page address
        // is AppConstants.baseUrl with that path appended directly.
        logMessage("url = "+ AppConstants.baseUrl+detailBean.url);
        webView.loadUrl(AppConstants.baseUrl+detailBean.url);
        webView.setWebViewClient(new CommonQuestionsWebViewClient(CommonQuestionsDetailsActivity.this));

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Back first walks the WebView's own history. After two links followed inside the page,
        // two presses step back through them, and only a third reaches super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;

    }

    @Override
    protected void refreshData() {

    }
}
