/*
 * Runs on the UI thread for each timer tick and copies the message's current progress into the
 * row's loading view, making the view visible.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.R;

// 刷新进度
class ProgressTickRunnable implements Runnable {
    final ProgressTimerTask2 task;

    ProgressTickRunnable(ProgressTimerTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.loadingView.setVisibility(View.VISIBLE);
        task.holder.loadingView.setProgress(task.message.progress);
        // When the message reaches SUCCESS or FAIL, the view is hidden and the timer is cancelled
        // so the ticks stop. On FAIL the view is also flagged as errored, and a toast joins the
        // send-failed text with a second string resource. Any other status leaves the timer
        // running.
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.loadingView.setVisibility(View.GONE);
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.loadingView.setVisibility(View.GONE);
            task.holder.loadingView.setError(true);
            Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.state_send_fail) + task.adapter.activity.getString(2131296368),
                    Toast.LENGTH_SHORT).show();
            task.timer.cancel();
        }
    }
}
