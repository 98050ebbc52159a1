/*
 * Tapping the online list's load page runs loadOnlineLists again, so a failed or empty load can be
 * retried by the user.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.widget.LoadPageView;

class OnLineMusicRetryListener implements LoadPageView.onPageClickListener {

    final OnLineMusicFragment fragment;

    OnLineMusicRetryListener(OnLineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(View v) {
        fragment.loadOnlineLists();
    }
}
