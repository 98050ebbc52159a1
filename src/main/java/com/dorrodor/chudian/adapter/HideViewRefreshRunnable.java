/*
 * Runnable that hides the holder's progress bar and then redraws the whole list through the
 * holder's adapter.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class HideViewRefreshRunnable implements Runnable {

    final ItemViewHolderRef holder;

    HideViewRefreshRunnable(ItemViewHolderRef holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.holder.progressBar.setVisibility(View.INVISIBLE);
        holder.adapter.notifyDataSetChanged();
    }

}
