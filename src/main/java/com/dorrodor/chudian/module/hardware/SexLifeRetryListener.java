/*
 * Tapping the analysis load page calls requestData again, sending a fresh request whose reply goes
 * to a new SexLifeResponse.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.widget.LoadPageView;

class SexLifeRetryListener implements LoadPageView.onPageClickListener {

    final SexLifeAnalysisFragment fragment;

    SexLifeRetryListener(SexLifeAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(View v) {
        fragment.requestData();
    }
}
