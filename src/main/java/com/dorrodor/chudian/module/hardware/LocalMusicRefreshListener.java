/*
 * On click, starts a resync of local music through the fragment's syncLocalMusic.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class LocalMusicRefreshListener implements View.OnClickListener {

    final LocalMusicFragment fragment;

    LocalMusicRefreshListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.syncLocalMusic();
    }
}
