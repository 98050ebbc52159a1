/*
 * Orders pairs of a timestamp and a conversation by their Long key, largest first.
 */
package com.dorrodor.chudian.module.general;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * 按会话时间戳比较
 */
class ConversationTimeComparator
        implements Comparator {
    final MessageFragment fragment;

    ConversationTimeComparator(MessageFragment f) {
        this.fragment = f;
    }

    public int compareByTime(Pair<Long, EMConversation> lhs,
                             Pair<Long, EMConversation> rhs) {
        // The reference check is a shortcut, and equals compares the boxed values. For example,
        // lhs 5 and rhs 9 returns 1, so the pair keyed 9 sorts before the one keyed 5.
        if (lhs.first == rhs.first || lhs.first.equals(rhs.first)) {
            return 0;
        } else if (rhs.first > lhs.first) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((Pair<Long, EMConversation>) lhs,
                (Pair<Long, EMConversation>) rhs);
    }
}
