/*
 * Hosts two tabs in one container, a subscribed-ring list and a friends list. It shows or hides an
 * empty view according to the friend list. Each fragment is created on first use and after that
 * only hidden and shown, so it keeps its state between tab switches. initData opens tab 0,
 * registers with EventBus and asks UserManager to fetch friends. Each FriendChangeEvent then
 * rereads the friends to set the empty view, and onDestroy unregisters from EventBus.
 */
package com.dorrodor.chudian.module.clock;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.model.event.FriendChangeEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SelectRingActivity extends BottomActivity {

    private SubscribeRingFragment ringFragment;
    private FriendsFragment friendsFragment;

    private TextView tabSubscribe;
    TextView tabRing, tabFriends;
    private TextView emptyView;

    LinearLayout tabBar;

    @Override
    protected void initViews2() {
    }

    /**
     * Touches only fragments that exist and are visible, so it also works before either fragment
     * has been created.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (ringFragment != null && !ringFragment.isHidden()) {
            transaction.hide(ringFragment);
        }

        if (friendsFragment != null && !friendsFragment.isHidden()) {
            transaction.hide(friendsFragment);
        }
    }

    public void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Hides every fragment first. Position 0 or 1 then adds its fragment on first use or shows it
     * after that, and any other position leaves everything hidden. commitAllowingStateLoss lets
     * the commit proceed even after the activity state has been saved.
     */
    public void switchFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        hideFragments(transaction);
        switch (position) {
            case 0:
                if (ringFragment == null) {
                    ringFragment = new SubscribeRingFragment();
                    transaction.add(R.id.container, ringFragment);
                } else {
                    transaction.show(ringFragment);
                }
                break;
            case 1:
                if (friendsFragment == null) {
                    friendsFragment = new FriendsFragment();
                    transaction.add(R.id.container, friendsFragment);
                } else {
                    transaction.show(friendsFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        tabSubscribe = (TextView) findViewById(R.id.tab_subscribe);
        tabRing = (TextView) findViewById(R.id.tab_ring);
        tabFriends = (TextView) findViewById(R.id.tab_friends);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
    }

    @Override
    protected void initData() {
        switchFragment(0);

        // Exceptions from registration are printed and ignored, so setup continues to the friend
        // fetch.
        try {
            EventBus.getDefault().register(this);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Uses the same cache that onEventMainThread passes to getFriends.
        UserManager.getInstance().fetchFriends(cache);
    }

    @Override
    protected void bindListeners() {
        tabFriends.setOnClickListener(new SelectRingTabOneClickListener(this));

        tabRing.setOnClickListener(new SelectRingTabZeroClickListener(this));

        emptyView.setOnClickListener(new SelectRingOpenRandomClickListener(this));

        tabSubscribe.setOnClickListener(new SelectRingBackClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968648;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each FriendChangeEvent. A non-empty friend list makes the empty
     * view VISIBLE, and an empty list makes it INVISIBLE, so the view keeps its space in the
     * layout.
     */
    public void onEventMainThread(FriendChangeEvent evt) {
        List<User> users = UserManager.getInstance().getFriends(cache);
        if (users.size() > 0) {
            setEmptyVisibility(View.VISIBLE);
        } else {
            setEmptyVisibility(View.INVISIBLE);
        }
    }

}
