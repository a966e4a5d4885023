/*
 * Keeps link navigation inside the protocol WebView: each clicked URL is loaded in the same view,
 * and returning true stops the system from handling it.
 */
package com.bradenia.dafy.c2c.ui.protocol;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
* 协议WebView加载监听器
*/
class ProtocolWebViewClient extends WebViewClient {

    final InvestmentProtocolActivity activity;

    ProtocolWebViewClient(InvestmentProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
