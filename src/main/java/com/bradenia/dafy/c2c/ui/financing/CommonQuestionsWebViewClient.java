/*
 * Keeps link navigation inside the details page's WebView: each clicked URL is loaded into the
 * same view and true is returned, so the system does not pass the link to another app.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 类功能描述：常见问题详情页的WebViewClient
 */
class CommonQuestionsWebViewClient extends WebViewClient {

          final CommonQuestionsDetailsActivity activity;

          CommonQuestionsWebViewClient(CommonQuestionsDetailsActivity activity){
                    this.activity = activity;
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
          }
}
