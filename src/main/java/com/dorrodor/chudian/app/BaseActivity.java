/*
 * Base screen that adds a toolbar to the shared activity setup. initViews2, called from the
 * parent's onCreate, makes the toolbar the action bar, shows a back icon when showBackButton
 * allows it, and fills a custom title view from getTitleText. A subclass adds a right-hand menu
 * action by returning an icon resource from getLayoutId and handles taps on it in onRightAction.
 */
package com.dorrodor.chudian.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dorrodor.chudian.R;

public abstract class BaseActivity extends BottomActivity {
    protected Toolbar toolbar;
    public TextView titleView;

    @Override
    protected void initViews2() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (showBackButton()) {
            toolbar.setNavigationIcon(R.drawable.back_title_black);
        }
        // The built-in action-bar title is hidden because the layout's own title view shows the
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = (TextView) findViewById(R.id.simple_titlebar_tv_title);
        titleView.setText(getTitleText());
        toolbar.setNavigationOnClickListener(new BaseActivityClickListener(this));
    }

    /**
     * 是否显示返回键
     */
    protected boolean showBackButton() {
        return true;
    }

    protected abstract String getTitleText();

    protected void exitChat() {
        finish();
    }

    ;

    protected String getSubtitle() {
        return "触电";
    }

    protected void onRightAction() {
    }

    /**
     * The toolbar's back button; subclasses that override it call super to close.
     */
    protected void handleClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * -1 means no right-hand action; any other value is used as the menu item's icon resource.
     */
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_activity, menu);
        // With an icon, the right item is shown with that icon and with getSubtitle's text as its
        // title; with -1 it is hidden.
        if (getLayoutId() != -1) {
            menu.findItem(R.id.menu_item_action_right).setVisible(true);
            menu.findItem(R.id.menu_item_action_right).setIcon(getLayoutId());
            menu.findItem(R.id.menu_item_action_right).setTitle(getSubtitle());
        } else {
            menu.findItem(R.id.menu_item_action_right).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_action_right:
                onRightAction();
                break;
            default:
                break;
        }
        // Returns true for every item, so a selection counts as handled even for ids this switch
        // ignores.
        return true;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }
}
