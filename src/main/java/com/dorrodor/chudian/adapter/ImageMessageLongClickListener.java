/*
 * Long-press on an image message opens ContextMenu for a result. It passes the message position
 * and the ordinal of the IMAGE type as extras and uses request code 3.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.module.message.ContextMenu;

class ImageMessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    final int position;

    ImageMessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position",
                        position).putExtra("type", EMMessage.Type.IMAGE.ordinal()), 3);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

}
