/*
 * setup must run before tabs are added, because it makes this host its own tab-change listener.
 * addTab records each tab's fragment class and arguments under its tag, and onTabChanged uses that
 * tag to find the fragment in the manager or to create it on first selection. current holds the
 * visible fragment so the next switch knows which to hide.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * TabHost whose tabs are fragments put in the container view. Unlike the support library's, it
 * hides and shows the fragments instead of detaching them, so they keep their views and hear
 * onHiddenChanged.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Keyed by tab tag and read only when a tab's fragment is first created.
     */
    private final HashMap<String, Class<?>> classes = new HashMap<String, Class<?>>();
    private final HashMap<String, Bundle> args = new HashMap<String, Bundle>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private Fragment current;
    private OnTabChangeListener tabChangeListener;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        // Goes to super because this class's override only stores the caller's listener, which
        // onTabChanged calls after switching fragments.
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle bundle) {
        classes.put(tabSpec.getTag(), clss);
        args.put(tabSpec.getTag(), bundle);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        Fragment fragment = manager.findFragmentByTag(tabId);
        // Reselecting the visible tab skips the transaction and only notifies the listener.
        if (fragment == null || fragment != current) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (current != null) transaction.hide(current);
            if (fragment == null) {
                // Tabs must come from the three-argument addTab, or classes.get returns null here;
                // the tab id doubles as the fragment tag so findFragmentByTag finds it next time.
                fragment = Fragment.instantiate(context, classes.get(tabId).getName(), args.get(tabId));
                transaction.add(containerId, fragment, tabId);
            } else {
                transaction.show(fragment);
            }
            current = fragment;
            transaction.commitAllowingStateLoss();
            // Runs the transaction now so the fragment is in place before the listener below hears
            // the tab id.
            manager.executePendingTransactions();
        }
        if (tabChangeListener != null) tabChangeListener.onTabChanged(tabId);
    }
}
