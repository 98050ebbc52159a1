/* Stand-in for the EaseMob chat SDK's EMConversation: one user's messages with one peer (stored list + the part loaded in memory). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat}

    private final String peer;
    /** Every message kept for this conversation, oldest first (what the SDK keeps in its database). */
    private final List<EMMessage> stored = new ArrayList<>();
    /** How many of the newest stored messages are loaded in memory. */
    private int loaded;

    EMConversation(String peer) {
        this.peer = peer;
    }

    public String getUserName() {
        return peer;
    }

    /** The messages loaded in memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(stored.size() - loaded, stored.size()));
    }

    public synchronized int getMsgCount() {
        return loaded;
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    /** Loads up to {@code count} stored messages older than {@code startMsgId} (or the newest ones when null) and returns them. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        int end = startMsgId == null ? stored.size() : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int begin = Math.max(0, end - count);
        loaded = Math.max(loaded, stored.size() - begin);
        return new ArrayList<>(stored.subList(begin, end));
    }

    /** The message at a position of the loaded messages; reading it marks it read. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = getAllMessages().get(position);
        message.unread = false;
        return message;
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.unread = false;
        }
    }

    /** Adds a message at the end (once) and keeps it loaded. */
    public synchronized void addMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) < 0) {
            stored.add(message);
            loaded++;
        }
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            if (index >= stored.size() - loaded) {
                loaded--;
            }
            stored.remove(index);
        }
    }

    synchronized EMMessage findMessage(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : stored.get(index);
    }

    /** Empties the conversation. */
    synchronized void clear() {
        stored.clear();
        loaded = 0;
    }

    /** As after a fresh sign-in: only the newest message is loaded. */
    synchronized void unload() {
        loaded = Math.min(1, stored.size());
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
