package com.dorrodor.chudian.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a view of the status bar's height at the top of the window, behind a translucent status
 * bar, in the colour the activity asks for.
 */
public class SystemBarTintManager {
    private final View statusBarView;
    private final View content;

    public SystemBarTintManager(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView = new View(activity);
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
        content = activity.findViewById(android.R.id.content);
    }

    /** Shows or hides the status bar's view, and keeps the content below it while it shows. */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        content.setPadding(0, enabled ? statusBarView.getLayoutParams().height : 0, 0, 0);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
