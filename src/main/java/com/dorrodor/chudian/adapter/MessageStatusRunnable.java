/*
 * UI-thread update after a message send finishes. It hides the loading view for video messages and
 * logs the status. On failure it shows a toast whose reason depends on the message's error code,
 * and in every case it redraws the list.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.dorrodor.chudian.R;

class MessageStatusRunnable implements Runnable {

    final MessageAdapter adapter;
    final EMMessage message;
    final MessageAdapter.MessageItemHolder holder;

    MessageStatusRunnable(MessageAdapter adapter, EMMessage message, MessageAdapter.MessageItemHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only video rows hide the loading view here; rows of other types keep theirs.
        if (message.getType() == EMMessage.Type.VIDEO)
            holder.loadingView.setVisibility(View.GONE);
        EMLog.d("MessageAdapter", "message status : " + message.status);
        // A status other than FAIL shows no toast but still falls through to the redraw.
        if (message.status == EMMessage.Status.FAIL) {
            // Error -2001 adds the invalid-content reason, -2000 adds the not-in-group reason, and
            // any other code adds the generic failure reason.
            if (message.getError() == -2001) {
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.text_message_send_fail) + adapter.activity.getString(R.string.error_send_invalid_content),
                        Toast.LENGTH_SHORT).show();
            } else if (message.getError() == -2000) {
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.text_message_send_fail) + adapter.activity.getString(R.string.error_send_not_in_the_group),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.text_message_send_fail) + adapter.activity.getString(R.string.error_send_fail),
                        Toast.LENGTH_SHORT).show();
            }

        }

        adapter.notifyDataSetChanged();

    }

}
