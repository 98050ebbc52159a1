/*
 * Runnable that only hides the referenced holder's progress bar. The bar keeps its space, and the
 * list is not refreshed.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

class HideViewRunnable implements Runnable {

    final ItemViewHolderRef holder;

    HideViewRunnable(ItemViewHolderRef holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.holder.progressBar.setVisibility(View.INVISIBLE);
    }

}
