/*
 * Swipe-menu handler that deletes a recent contact. It removes the chat conversation keyed by the
 * contact user's sid as a string, removes the item from the adapter, then asks MainActivity to
 * recompute the chat badge.
 */
package com.dorrodor.chudian.module.general;

import com.easemob.chat.EMChatManager;
import com.dorrodor.chudian.model.bean.RecentContact;
import com.dorrodor.chudian.widget.swipe.SwipeMenu;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

/**
 * 删除最近联系人
 */
class MessageDeleteListener
        implements SwipeMenuListView.OnMenuItemClickListener {
    final MessageFragment fragment;

    MessageDeleteListener(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onMenuItemClick(int position,
                                   SwipeMenu menu, int index) {
        RecentContact item = (RecentContact) fragment.adapter
                .getItem(position);
        EMChatManager.getInstance().deleteConversation(
                "" + item.getUser().getSid());
        fragment.adapter.remove(item);
        ((MainActivity) fragment.getActivity()).updateChatBadge();
        return true;
    }
}
