/*
 * Shows the chat tab's list of recent conversations; each chat SDK conversation with messages is
 * paired with the friend whose id matches its user name. onInitView looks up views and registers
 * for EventBus and an unread-comment broadcast. initViews builds the adapter over recentContacts,
 * and refreshList refills that same list in place. ChatEvent values toggle the network tip, reload
 * the list or mark unread comments, and the list also reloads when the fragment becomes visible or
 * resumes.
 */
package com.dorrodor.chudian.module.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MessageRecordAdapter;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.bean.RecentContact;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.model.event.ChatEvent;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 消息
 */
public class MessageFragment extends BottomFragment {
    private SwipeMenuListView messageList;
    MessageRecordAdapter adapter;//聊天列表
    private TextView networkTip;//网络提示
    private UnreadReceiver refreshReceiver;
    private ArrayList<User> users;
    ArrayList<RecentContact> recentContacts;
    private boolean hidden;
    private View footerView;
    View unreadTipView;


    /**
     * Orders the (last message time, conversation) pairs in place using
     * ConversationTimeComparator.
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new ConversationTimeComparator(this));
    }

    /**
     * Collects each conversation with at least one message and sorts them; a sort failure is
     * caught, leaving them unsorted. Conversations with no matching friend are dropped. For
     * example, conversations "12" and "40" with friend 12 only yield one contact. The user name is
     * parsed as an int, so a non-numeric name throws from here.
     */
    private List<RecentContact> loadRecentContacts() {
        List<RecentContact> tempContacts = new ArrayList<>();
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Holding the Hashtable's lock while iterating keeps other Hashtable calls from changing
        // it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage()
                            .getMsgTime(), conversation));
                }
            }
        }
        try {
            // sorting
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        for (int i = 0; i < list.size(); i++) {
            EMConversation conversation = list.get(i);
            int id = Integer.parseInt(conversation.getUserName());
            for (int j = 0; j < users.size(); j++) {
                User user = users.get(j);
                if (id == user.getId()) {
                    tempContacts.add(new RecentContact(user, conversation));
                }
            }
        }
        return tempContacts;
    }

    @Override
    protected void initViews() {
        // users must be loaded before loadRecentContacts runs, because it matches conversations
        // against this list.
        users = UserManager.getInstance().getFriends(cache);
        recentContacts = new ArrayList<>();
        recentContacts.addAll(loadRecentContacts());
        // The adapter keeps this list object, so refreshList changes its contents instead of
        // replacing it.
        adapter = new MessageRecordAdapter(context, recentContacts);
        messageList.setAdapter(adapter);
        //设置左滑
        MessageSwipeMenuCreator creator = new MessageSwipeMenuCreator(this);
        // set creator
        messageList.setMenuCreator(creator);
    }

    @Override
    protected void onInitView(View mRootView, Bundle savedInstanceState) {
        // When the saved state carries the host's conflict flag, no views are looked up and
        // nothing is registered.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            networkTip = (TextView) mRootView.findViewById(R.id.tv_connect_errormsg);
            messageList = (SwipeMenuListView) mRootView.findViewById(R.id.lv_msg);

            View emptyView = mRootView.findViewById(com.alibaba.sdk.android.kernel.R.id.empty_view);
            messageList.setEmptyView(emptyView);
            footerView = mRootView.findViewById(R.id.praise_root);
            unreadTipView = mRootView.findViewById(R.id.comment_root);
            refreshReceiver = new UnreadReceiver();
            context.registerReceiver(refreshReceiver, new IntentFilter("action_new_push_message_comment_coming"));
        }
    }

    @Override
    protected void initListeners() {
        messageList.setOnMenuItemClickListener(new MessageMenuItemLogListener(this));
        networkTip.setOnClickListener(new NetworkTipClickListener(this));
        messageList.setOnMenuItemClickListener(new MessageDeleteListener(this));
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        footerView.setOnClickListener(new MessagePraiseClickListener(this));
        unreadTipView.setOnClickListener(new MessageCommentClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public String getPageName() {
        return MessageFragment.class.getSimpleName();
    }

    /**
     * The adapter may still be null when this runs before initViews; the list itself is refilled
     * either way.
     */
    public void refreshList() {
        //刷新列表
        recentContacts.clear();
        recentContacts.addAll(loadRecentContacts());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Counts conversations that have messages; if the list shows fewer rows, some conversation had
     * no matching friend, so friends are fetched again. For example, 5 conversations and 4 rows
     * trigger a fetch.
     */
    public void refreshFromServer() {
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        int conversationNumber = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    conversationNumber++;
                }
            }
        }
        if (adapter.getCount() < conversationNumber) {
            UserManager.getInstance().fetchFriends(cache);
        }
    }


    /**
     * 广播接受者
     */
    private class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            unreadTipView.findViewById(R.id.iv_mark).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (context != null) {
            context.unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Event values: 0 hides the network tip, 1 shows it, 2 reloads the list and 3 marks unread
     * comments; other values are ignored.
     */
    public void onEventMainThread(ChatEvent event) {
        switch (event.getValue()) {
            case 0:
                networkTip.setVisibility(View.GONE);
                break;
            case 1:
                networkTip.setVisibility(View.VISIBLE);
                break;
            case 2:
                refreshList();
                break;
            case 3:
                unreadTipView.findViewById(R.id.iv_mark).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshList();
            refreshFromServer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden && !((MainActivity) getActivity()).isConflict) {
            refreshList();
            refreshFromServer();
        }
        if (EMChatManager.getInstance().isConnected()) {
            networkTip.setVisibility(View.GONE);
        } else {
            networkTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

}
