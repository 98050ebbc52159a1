/*
 * Sends the scroll view's reached-bottom event to the activity's loadNextPage.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.ExpandScrollView;

class UserDetailScrollBottomListener implements ExpandScrollView.OnScrollToBottomListener {

    private final UserDetailActivity activity;

    UserDetailScrollBottomListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToBottom() {
        activity.loadNextPage();
    }

}
