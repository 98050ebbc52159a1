/*
 * About screen: uses the app name as title and shows the app's version name from Utils in a text
 * view. It has no data loading or listeners, and its content comes from activity_about.
 */
package com.dorrodor.chudian.module.personal;

import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.utils.Utils;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    private TextView versionText;

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initViews() {
        versionText = (TextView) findViewById(R.id.activity_about_version_text);
        // getVersionName receives the activity as its context.
        versionText.setText(Utils.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_about;
    }
}
