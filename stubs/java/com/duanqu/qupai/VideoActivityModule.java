/* Stand-in for Qupai's VideoActivityModule (a dagger module): provides the screen's Tracker. */
package com.duanqu.qupai;

import com.duanqu.qupai.tracking.ActivityTrackerFactory;
import com.duanqu.qupai.tracking.Tracker;

public class VideoActivityModule {
    public Tracker providerTracker(ActivityTrackerFactory factory) {
        return new Tracker();
    }
}
