/*
 * Shows a product explanation page in a WebView. loadData reads the productId extra and posts it
 * with the user's customer id, mobile and verification code, and ExplainUrlCallback handles the
 * reply. registerListeners loads AppConstants.baseUrl followed by productUrl into the WebView and
 * installs ExplainWebViewClient. The back key steps through the page history before leaving the
 * screen.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 产品说明页面
 */
public class DaFeiBaoProductExplainActivity extends BaseActivity {

          private WebView webView;
          /**
           * Relative path appended to AppConstants.baseUrl; it must be set before
           * registerListeners runs.
           */
          protected String productUrl;
          private String productId;
          private String title;

          @SuppressLint("SetJavaScriptEnabled") @Override
          protected void initView2() {

                    setContentView(R.layout.activity_product_explain);
                    webView = (WebView) findViewById(R.id.product_explain_wb);
                    // JavaScript is enabled for every page this view loads, including pages
                    // reached through links.
                    webView.getSettings().setJavaScriptEnabled(true);

                    title = getIntent().getStringExtra("title");
                    // A null or empty title extra falls back to a fixed default title.
                    if (null == title || title.equals("")) {
                              setTitle("鑫源说明");
                    }else {
                              setTitle(title+"");
                    }
          }

          @Override
          protected void refreshData() {
          }

          @Override
          protected void loadData() {
                    // This is read before requestExplainUrl() so that the request carries the
                    // product id.
                    productId = getIntent().getStringExtra("productId");
                    requestExplainUrl();
          }

          @Override
          protected void registerListeners() {

                    setPageLoading(true);
                    WebSettings webSetting = webView.getSettings();
                    // SINGLE_COLUMN fits the page content into one column the width of the view.
                    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    webView.loadUrl(AppConstants.baseUrl + productUrl);
                    webView.setWebViewClient(new ExplainWebViewClient(this));
          }

          @Override
          public boolean onKeyDown(int keyCode, KeyEvent event) {
                    boolean result = true;
                    // Back first walks the WebView history; only when there is no earlier page
                    // does the key go to the default handling, which normally closes the screen.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                              webView.goBack();
                    } else {
                              result = super.onKeyDown(keyCode, event);
                    }

                    return result;
          }

          /**
           * 请求网络获取理财类产品信息
           */
          private void requestExplainUrl() {
                    com.a.a.http.ParamMap params = new com.a.a.http.ParamMap();
                    params.put("productId", productId);
                    params.put("customerId", C2cApp.getCustomerId());
                    params.put("userName", C2cApp.getMobile());
                    params.put("verificationCode", C2cApp.getVerificationCode());
                    HttpHelper.postEncoded(params, "026", new ExplainUrlCallback(this, this, true, false));
          }


}
