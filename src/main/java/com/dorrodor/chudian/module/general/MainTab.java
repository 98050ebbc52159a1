/*
 * Lists the bottom tabs of MainActivity; each constant holds a position, a string resource for its
 * name, an icon drawable and the fragment class it shows. MainActivity adds the tabs by going
 * through values(), so declaration order sets each tab's position.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.R;

public enum MainTab {
    CLOCK(0, R.string.main_tab_1, R.drawable.clock_icon,
            AlarmClockFragment.class),
    VIDEO(1, R.string.main_tab_2, R.drawable.video_icon,
            DiscoveryFragment.class),
    HARDWARE(2, R.string.main_tab_3, R.drawable.hardware_icon,
            HardwareFragment.class),
    CHAT(3, R.string.main_tab_4, R.drawable.chat_icon,
            MessageFragment.class),
    Personal(4, R.string.main_tab_5, R.drawable.icon_person,
            PersonalFragment.class);
    /**
     * 顺序
     */
    private int index;
    /**
     * 文字描述
     */
    private int tabName;
    /**
     * 底部按钮图标
     */
    private int tabRes;
    /**
     * 对应的页面
     */
    private Class<?> tabClass;

    private MainTab(int index, int tabName, int tabRes, Class<?> tabClass) {
        this.index = index;
        this.tabName = tabName;
        this.tabRes = tabRes;
        this.tabClass = tabClass;
    }

    public int getIndex() {
        return index;
    }

    public Class<?> getTabClass() {
        return tabClass;
    }

    public int getTabName() {
        return tabName;
    }

    public int getTabRes() {
        return tabRes;
    }

    /**
     * The setters change the enum constant itself, so a change is seen by every later reader in
     * the same process.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabClass(Class<?> tabClass) {
        this.tabClass = tabClass;
    }

    public void setTabName(int tabName) {
        this.tabName = tabName;
    }

    public void setTabRes(int tabRes) {
        this.tabRes = tabRes;
    }

}
