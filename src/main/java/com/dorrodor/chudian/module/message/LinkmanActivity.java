/*
 * Shows the user's friend list from the local cache in a swipe-menu list with pull-to-refresh.
 * initData binds the adapter to the friends list and asks UserManager to fetch friends, and both
 * onEventMainThread and onResume refill that same list from the cache and redraw it. Removing a
 * friend posts to the server and hands the reply to UnfriendResponseHandler. The screen closes
 * when a chat-finish broadcast arrives, and onDestroy undoes both the receiver and the EventBus
 * registration.
 */
package com.dorrodor.chudian.module.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.LinkmanAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.model.event.FriendChangeEvent;
import com.dorrodor.chudian.module.personal.NewFriendActivity;
import com.dorrodor.chudian.widget.ExpandSwipeMenuListView;
import com.dorrodor.chudian.widget.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 联系人列表
 */
public class LinkmanActivity extends BaseActivity{

    private ExpandSwipeMenuListView listView;
    private SwipeRefreshLayout refreshLayout;
    LinkmanAdapter adapter;

    /**
     * Shared by reference with the adapter; it is cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    ArrayList<User> friends;

    /**
     * Sends the friend's id to user/unFriends; UnfriendResponseHandler receives the user so it can
     * act once the server answers.
     */
    void deleteFriend(final User user){
        RequestParams p = new RequestParams();
        p.put("userId", user.getId());
        HttpFactory.getInstance().postWithResponse("user/unFriends", p, new UnfriendResponseHandler(this, user));
    }

    /**
     * Only starts the fetch into the cache; the list is redrawn from the cache when a
     * FriendChangeEvent arrives, not by this call.
     */
    final void loadFriends(){
        UserManager.getInstance().fetchFriends(cache);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.friend);
    }

    @Override
    protected void initViews() {
        listView = (ExpandSwipeMenuListView) findViewById(R.id.lv_linkman);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_friends);
        // 刷新颜色
        refreshLayout.setColorSchemeResources(R.color.theme_red,
                android.R.color.holo_purple,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Registered here and unregistered in onDestroy; the null check there covers a destroy
        // that happens before initViews ran.
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, new IntentFilter("action_chat_finish"));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_linkman;
    }

    @Override
    protected void initData() {
        friends = new ArrayList<User>();
        adapter = new LinkmanAdapter(this, friends);
        listView.setAdapter(adapter);

        // 创建侧滑菜单.
        LinkmanMenuCreator creator = new LinkmanMenuCreator(this);
        listView.setMenuCreator(creator);

        // Registers before the fetch starts, so no FriendChangeEvent that follows the load is
        // missed.
        EventBus.getDefault().register(this);
        loadFriends();
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new LinkmanItemClickListener(this));
        listView.setOnMenuItemClickListener(new LinkmanMenuItemClickListener(this));
        refreshLayout.setOnRefreshListener(new LinkmanRefreshListener(this));
    }

    private FinishReceiver finishReceiver;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载自定义菜单.
        getMenuInflater().inflate(R.menu.menu_linkman, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_add_linkman);
        menuItem.setIcon(2130903125);
        menuItem.setTitle(getString(R.string.add));
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(new AddLinkmanMenuListener(this));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }


    public void onEventMainThread(FriendChangeEvent event) {
        // friends is null until initData creates it, so any event that arrives earlier is ignored.
        if (friends != null) {
            // 清空好友列表
            friends.clear();
            // 添加好友
            ArrayList<User> friendArray = UserManager.getInstance().getFriends(cache);
            if (friendArray != null) {
                friends.addAll(friendArray);
                // 通知数据改变.
                adapter.notifyDataSetChanged();
            }
            // Ends the pull-to-refresh spinner even when the cache holds no friends.
            if(refreshLayout != null){
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 好友标签
     */
    public void onFriendLabel(View v) {
        startActivity(new Intent(this, TagListActivity.class));
    }

    /**
     * 新朋友
     */
    public void onNewFriend(View v) {
        Intent intent = new Intent(this, NewFriendActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Expects initData to have created friends before the first onResume; reloading from the
        // cache here makes changes made on other screens show on return.
        friends.clear();
        // 添加好友
        ArrayList<User> friendArray = UserManager.getInstance().getFriends(cache);
        if (friendArray != null) {
            friends.addAll(friendArray);
            // 通知数据改变.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到结束聊天的广播时关闭页面.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
