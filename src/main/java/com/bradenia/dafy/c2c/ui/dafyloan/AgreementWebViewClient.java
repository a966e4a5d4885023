/*
 * Keeps link navigation inside the agreement WebView: each URL the page tries to open is loaded
 * into the same view, and returning true tells the WebView the app handled it.
 */
package com.bradenia.dafy.c2c.ui.dafyloan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient
{
    final DafyAgreementActivity activity;

    AgreementWebViewClient(DafyAgreementActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
