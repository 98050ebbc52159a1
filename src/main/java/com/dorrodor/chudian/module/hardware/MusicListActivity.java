/*
 * Hosts the local and online music lists in one container and switches them with selectTab.
 * selectTab hides whichever list is visible, then adds the chosen one on first use or shows it
 * again, so each list is created once and keeps its state. initData opens tab 0, and the tab and
 * close listeners receive this activity. getMusicService exposes the application's service, which
 * LocalMusicFragment reads through its host.
 */
package com.dorrodor.chudian.module.hardware;

import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.module.hardware.libs.MusicService;

/**
 * 音乐列表
 * 包含本地音乐与在线音乐Tab切换
 */
public class MusicListActivity extends BottomActivity {
    TextView localTab;
    TextView onlineTab;
    private TextView closeButton;
    private LocalMusicFragment localFragment;
    private OnLineMusicFragment onlineFragment;
    LinearLayout tabLayout;

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    protected void initViews2() {

    }

    /**
     * Only lists that exist and are visible are hidden; a list never added stays null and is
     * skipped.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (localFragment != null && !localFragment.isHidden()) {
            transaction.hide(localFragment);
        }
        if (onlineFragment != null && !onlineFragment.isHidden()) {
            transaction.hide(onlineFragment);
        }
    }

    public MusicService getMusicService() {
        // Reads the service from the application object each time, so all callers share whatever
        // instance the application holds.
        return ChuDianApplication.getInstance().getMusicService();
    }

    public void selectTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        // Any other value adds nothing and leaves both lists hidden, yet the transaction is still
        // committed.
        switch (tab) {
            case 0:
                if (localFragment == null) {
                    localFragment = new LocalMusicFragment();
                    transaction.add(R.id.container, localFragment);
                } else {
                    transaction.show(localFragment);
                }
                break;
            case 1:
                if (onlineFragment == null) {
                    onlineFragment = new OnLineMusicFragment();
                    transaction.add(R.id.container, onlineFragment);
                } else {
                    transaction.show(onlineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run after state was saved, but such a change can
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        localTab = (TextView) findViewById(R.id.tv_tab_local);
        onlineTab = (TextView) findViewById(R.id.tv_tab_online);
        closeButton = (TextView) findViewById(2131689692);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tabbar);
    }

    @Override
    protected void initData() {
        selectTab(0);
    }

    @Override
    protected void bindListeners() {
        localTab.setOnClickListener(new MusicListLocalTabListener(this));
        onlineTab.setOnClickListener(new MusicListOnlineTabListener(this));
        closeButton.setOnClickListener(new MusicListCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
