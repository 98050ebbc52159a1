/*
 * Copies each page title reported by the ProgressWebView into the activity's title view, so the
 * header follows navigation as pages load.
 */
package com.dorrodor.chudian.module.personal;

import android.webkit.WebView;

import com.dorrodor.chudian.widget.ProgressWebView;

class WebViewTitleListener implements ProgressWebView.OnTitleReceivedListener {
    
    private final WebViewActivity activity;
    
    WebViewTitleListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        activity.titleView.setText(title);
    }

}
