/*
 * Tracks one message's send progress on the UI thread. Each tick shows the loading view with
 * message.progress. On SUCCESS it hides the view and cancels the timer; on FAIL it marks an error,
 * shows a toast and cancels the timer.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.R;

class ProgressUpdateRunnable implements Runnable {

    final ProgressTimerTask owner;

    ProgressUpdateRunnable(ProgressTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.loadingView.setVisibility(View.VISIBLE);
        owner.holder.loadingView.setProgress(owner.message.progress);
        // Any other status leaves the timer running, so the next tick updates the progress again.
        if (owner.message.status == EMMessage.Status.SUCCESS) {
            owner.holder.loadingView.setVisibility(View.GONE);
            // Cancelling stops further ticks; without it the task would keep posting updates for a
            // finished message.
            owner.timer.cancel();

        } else if (owner.message.status == EMMessage.Status.FAIL) {
            owner.holder.loadingView.setError(true);
            Toast.makeText(owner.adapter.activity, owner.adapter.activity.getString(R.string.text_message_send_fail)
                    + owner.adapter.activity.getString(R.string.error_send_fail), Toast.LENGTH_SHORT).show();
            owner.timer.cancel();
        }
    }

}
