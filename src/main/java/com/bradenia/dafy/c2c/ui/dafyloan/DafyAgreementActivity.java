/*
 * Shows a loan agreement in a WebView. initView2 reads the agreement page URL, id and lender from
 * the intent and sends a transaction whose name depends on the lender. AgreementResponseCallback
 * stores the returned record as agreementContent and calls registerListeners. That method
 * configures the WebView and POSTs the content to the agreement URL as a form field.
 * AgreementWebViewClient keeps later link clicks inside the same view.
 */
package com.bradenia.dafy.c2c.ui.dafyloan;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DafyAgreementActivity extends BaseActivity {

    private WebView webView;
    private String agreementUrl;
    private String agreementId;
    private String lender;
    String agreementContent;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_dafy_loan_agreement);
        setTitle("协议");
        // lender must be present, because requestAgreementInfo calls equals on it.
        agreementUrl = getIntent().getStringExtra("strAgreementUrl");
        agreementId = getIntent().getStringExtra("id");
        lender = getIntent().getStringExtra("lender");
        requestAgreementInfo();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void registerListeners() {
        webView = (WebView) findViewById(R.id.wv_loan);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setBuiltInZoomControls(true);


        webSettings.setDefaultFontSize(15);
        webView.setHorizontalScrollBarEnabled(false);

        webView.startAnimation(fadeInAnimation);
        logMessage("strAgreementUrl"+getIntent().getStringExtra("strAgreementUrl"));

        // The agreement content is posted to the agreement page as form data
        String url = null;
        try {
            // Builds the form body. For example, content "a b&c" becomes "data=a+b%26c".
            // agreementContent must be non-null, because URLEncoder.encode rejects null.
            url = "data="+ URLEncoder.encode(agreementContent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The agreement text travels in the POST body, so the page at agreementUrl renders content
        // it was given rather than fetching it itself.
        webView.postUrl(agreementUrl,url.getBytes());

        webView.setWebViewClient(new AgreementWebViewClient(DafyAgreementActivity.this));

    }

    @Override
    protected void refreshData() {

    }
    private void requestAgreementInfo() {

        TypedRecord cdoRequest = new TypedRecord();
        // Only lender "10" or "20" produces a request; the two differ in transaction name and in
        // which key carries agreementId. Any other value returns without a request, so
        // registerListeners is never triggered from here and the WebView stays unconfigured.
        if(lender.equals("10")){
            cdoRequest.putString("strServiceName", "ToubiaoQueryService");
            cdoRequest.putString("strTransName", "getAgreeMentInfo");
            cdoRequest.putString("lMatchRelationId", agreementId);
        }else if(lender.equals("20")){
            cdoRequest.putString("strServiceName", "ToubiaoQueryService");
            cdoRequest.putString("strTransName", "getLendAssignmentInfo");
            cdoRequest.putString("lId", agreementId);
        }else{
            return;
        }


        // The activity is passed twice: once as the target whose agreementContent the callback
        // sets, and once as the enclosing BaseActivity the inner handler class needs.
        HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl, cdoRequest, new AgreementResponseCallback(DafyAgreementActivity.this, this, true, false));
    }

}
