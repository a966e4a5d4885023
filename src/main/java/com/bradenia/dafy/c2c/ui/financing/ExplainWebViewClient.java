/*
 * Keeps each link tapped in the explanation WebView inside that view by loading it there and
 * returning true, instead of letting the system handle the address.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExplainWebViewClient extends WebViewClient {

    final DaFeiBaoProductExplainActivity activity;

    ExplainWebViewClient(DaFeiBaoProductExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
