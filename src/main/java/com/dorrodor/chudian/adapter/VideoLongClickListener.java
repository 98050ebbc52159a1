/*
 * On a long press of a video row, opens the context-menu activity with request code 3, passing the
 * row position and the video type's ordinal. Returning true consumes the press, so no click
 * follows it.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.module.message.ContextMenu;

// 视频长按事件对应上下文菜单
class VideoLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final int position;

    VideoLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                new Intent(adapter.activity, ContextMenu.class).putExtra("position", position).putExtra("type", EMMessage.Type.VIDEO.ordinal()),
                3);
        return true;
    }
}
