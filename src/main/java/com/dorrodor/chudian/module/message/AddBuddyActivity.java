/*
 * Screen titled with the add string whose body is the shared list layout; it finds the
 * pull-to-refresh list and gives it a refresh listener holding this activity, while initData loads
 * nothing.
 */
package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.widget.RefreshListView;

/**
 * Adding friends: a list that can be pulled, with nothing loaded into it.
 */
public class AddBuddyActivity extends BaseActivity {
    /**
     * Package-visible, so the refresh listener, which receives this activity, can reach the list.
     */
    RefreshListView refreshLayout;

    @Override
    protected String getTitleText() {
        return getString(R.string.add);
    }

    @Override
    protected void initViews() {
        refreshLayout = (RefreshListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new AddBuddyRefreshListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.common_list;
    }
}
