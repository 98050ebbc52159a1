/*
 * When run, asks UserManager to remove a friend by sid, passing the activity's cache and the
 * stored index.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.model.dao.UserManager;

class MainUserUpdateRunnable
        implements Runnable {
    final MainActivity activity;
    final int index;

    MainUserUpdateRunnable(MainActivity a, int i) {
        this.activity = a;
        this.index = i;
    }

    @Override
    public void run() {
        UserManager.getInstance().removeFriendBySid(activity.cache, index);
    }
}
