/* Stand-in for the EaseMob chat SDK's EMContactManager: each user's black list, checked when messages are sent. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    /** Owner -> (blocked user -> whether the owner's messages to them are stopped too). */
    private final Map<String, Map<String, Boolean>> blackLists = new HashMap<>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** Stops messages from {@code username} to the signed-in user; with {@code both}, also the other way. */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        blackList().put(username, both);
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blackList().remove(username);
    }

    /** Whether a message from {@code from} to {@code to} is stopped by either black list. */
    synchronized boolean isBlocked(String from, String to) {
        Map<String, Boolean> ofReceiver = blackLists.get(to);
        Map<String, Boolean> ofSender = blackLists.get(from);
        return ofReceiver != null && ofReceiver.containsKey(from)
                || ofSender != null && Boolean.TRUE.equals(ofSender.get(to));
    }

    private Map<String, Boolean> blackList() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not signed in");
        }
        Map<String, Boolean> list = blackLists.get(user);
        if (list == null) {
            list = new HashMap<>();
            blackLists.put(user, list);
        }
        return list;
    }
}
