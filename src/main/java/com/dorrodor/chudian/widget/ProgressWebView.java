/*
 * The constructor adds a horizontal progress bar as a child of the web view and installs a chrome
 * client that drives it and the title listener, so a caller's own setWebChromeClient replaces both
 * behaviours.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads; tells the title listener
 * each page title received.
 */
public class ProgressWebView extends WebView {

    public interface OnTitleReceivedListener {
        void onTitleReceived(WebView view, String title);
    }

    private final ProgressBar progressBar;
    private OnTitleReceivedListener titleReceivedListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp high, at position 0,0 in the web view's absolute layout params.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new ProgressChromeClient());
    }

    public void setTitleReceivedListener(OnTitleReceivedListener listener) {
        this.titleReceivedListener = listener;
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Hidden at 100 and shown again for any lower value, so each new page load brings it
            // back.
            progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleReceivedListener != null) titleReceivedListener.onTitleReceived(view, title);
        }
    }
}
