/*
 * On a long press of a voice row, opens the context-menu activity with request code 3, the row
 * position and the voice type's ordinal. The video long-press shares that request code, so the
 * type extra is what separates the two.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dorrodor.chudian.module.message.ContextMenu;

// 语音长按事件对应上下文菜单
class VoiceLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final int position;

    VoiceLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(
                new Intent(adapter.activity, ContextMenu.class).putExtra("position", position).putExtra("type", EMMessage.Type.VOICE.ordinal()),
                3);
        return true;
    }
}
