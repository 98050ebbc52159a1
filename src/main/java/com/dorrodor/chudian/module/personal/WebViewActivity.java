/*
 * Shows a web page whose URL arrives as the "url" extra, in a ProgressWebView with JavaScript on
 * and built-in zoom controls off. Page events go to WebViewClientAdapter, and received page titles
 * go to WebViewTitleListener.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity {

    private ProgressWebView webView;

    /**
     * Needs an Activity context: any other context fails the cast with a ClassCastException, which
     * is caught and printed, so nothing is started.
     */
    public static final void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        try {
            ((Activity) context).startActivity(intent);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(2131296880);
    }

    @Override
    protected void initViews() {
        // start puts the address under the key "url"; this is where it is read back.
        String url = getIntent().getStringExtra("url");

        if (url == null) {
            showToast(getString(2131296411));
            finish();
        }

        webView = (ProgressWebView) findViewById(2131689811);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Loading starts before the client and title listener are attached to the view.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClientAdapter(this));
        webView.setTitleReceivedListener(new WebViewTitleListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968662;
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the web view, then drops the reference to it.
        if (webView != null) {
            // Stopping before destroy ends any load still in progress.
            webView.stopLoading();
            webView.destroy();
        }
        // The superclass teardown runs only after the web view has been destroyed.
        super.onDestroy();
        // Clearing the field leaves the destroyed view unreachable through this activity.
        webView = null;
    }
}
