/*
 * Gives every TabHost tab, whatever its tag, a new empty View built on MainActivity.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;
import android.widget.TabHost;

class MainTabContentFactory
        implements TabHost.TabContentFactory {
    final MainActivity activity;

    MainTabContentFactory(MainActivity a) {
        this.activity = a;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(activity);
    }
}
