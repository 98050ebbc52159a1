/*
 * Lists three fixed friend tags (friend, family and other) in rows built from the lv_friend_tag
 * layout, and passes taps to TagItemClickListener, which receives this activity.
 */
package com.dorrodor.chudian.module.message;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友标签.
 */
public class TagListActivity extends BaseActivity {

    List<String> tagNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_friend_tag);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_activities);
    }

    @Override
    protected void initData() {
        // The order of these adds sets the row positions that the click listener receives.
        tagNames.add(getString(R.string.friend));
        tagNames.add(getString(R.string.family));
        tagNames.add(getString(R.string.other));

        adapter = new ArrayAdapter<String>(TagListActivity.this,
                R.layout.lv_friend_tag, R.id.tv_friend_tag, tagNames);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new TagItemClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_friend_label;
    }
}
