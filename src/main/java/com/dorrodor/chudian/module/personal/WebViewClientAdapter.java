/*
 * WebViewClient that returns false from shouldOverrideUrlLoading, so a clicked link loads inside
 * the same WebView instead of being handed to another app.
 */
package com.dorrodor.chudian.module.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientAdapter extends WebViewClient {
    
    private final WebViewActivity activity;
    
    WebViewClientAdapter(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
