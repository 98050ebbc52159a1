/*
 * Process-wide registry of live activities, kept in a stack and reached through a lazily created
 * singleton. Activities are added as they are created and removed one at a time as they are
 * finished. finishAll closes every tracked activity at once, and restartApp does the same before
 * relaunching the launcher activity in a cleared task.
 */
package com.dorrodor.chudian.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Stack;

public class ApplicationManager {

    private Stack<Activity> activities = new Stack<Activity>();

    private ApplicationManager() {
    }

    public static ApplicationManager instance = null;

    /**
     * Creates the instance on the first call; later calls return the stored object.
     */
    public static ApplicationManager getInstance() {
        if (instance == null) {
            synchronized (ApplicationManager.class) {
                instance = new ApplicationManager();
            }
        }
        return instance;
    }

    /**
     * Duplicates are not filtered, so an activity added twice is held twice.
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    /**
     * Finishes every tracked activity and relaunches the package's launcher activity in a fresh
     * task; any exception is logged.
     */
    public void restartApp(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // Because the intent is built and flagged before finishAll, that failure is caught
            // below while the activities are still open.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finishAll();
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("ApplicationManager", "restartApp failed", e);
        }
    }

    public void finishAll() {
        // finish() is called on each tracked activity while the indices are stable, and the stack
        // is cleared afterwards. A later finishActivity call from an activity's onDestroy then
        // finds nothing left to remove.
        if (!activities.isEmpty()) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
            activities.clear();
        }
    }

    /**
     * Finishes the given activity and removes it from the stack; a null argument does nothing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activities == null) {
                throw new NullPointerException("Must first use init()");
            }
            activity.finish();
            activities.remove(activity);
        }
    }

    /**
     * Returns 0 if the stack field is null.
     */
    public int size() {
        return activities == null ? 0 : activities.size();
    }
}
