/* Stand-in for Qupai's ActivityTrackerFactory: what VideoActivityModule makes a Tracker from. */
package com.duanqu.qupai.tracking;

public class ActivityTrackerFactory {
}
