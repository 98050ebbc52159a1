/* Stand-in for the EaseMob chat SDK's EMGroupManager: this app has no chat groups, so there are none to load. */
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
