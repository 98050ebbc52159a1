/*
 * Pairs a User with an EaseMob EMConversation so both can be handled as one item. The constructor
 * sets both, and either can be replaced later through its setter.
 */
package com.dorrodor.chudian.model.bean;

import com.easemob.chat.EMConversation;

public class RecentContact {
    private User user;
    private EMConversation conversation;
    public RecentContact(User user, EMConversation conversation) {
        this.user = user;
        this.conversation = conversation;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public User getUser() {
        return user;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
