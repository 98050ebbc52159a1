/*
 * Describes one button of a row's swipe menu. The setters only store values, and
 * SwipeMenuListView's MenuRow turns them into a TextView when it builds the row.
 */
package com.dorrodor.chudian.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in pixels, icon and/or title.
 */
public class SwipeMenuItem {

    /**
     * Becomes the button's background. If it stays null, the button has no background.
     */
    Drawable background;
    /**
     * Width in pixels, used as the button's LinearLayout width. It stays 0 unless set.
     */
    int width;
    /**
     * Drawable resource id shown above the title. The default 0 shows no icon.
     */
    int icon;
    String title;
    /**
     * Applied through TextView.setTextSize, so the unit is scaled pixels.
     */
    int titleSize = 15;
    /**
     * ARGB opaque white.
     */
    int titleColor = 0xFFFFFFFF;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
