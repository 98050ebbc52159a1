/* Stand-in for Qupai's TimelineBar: the editor's timeline, where each overlay gets a DynamicEditBar. */
package com.duanqu.qupai.editor;

import android.view.View;

/**
 * Width reads the view, and duration and progress are 0. newEditbar makes a new DynamicEditBar,
 * while setters and removeEditbar do nothing.
 */
public class TimelineBar {
    public interface InitAnimationDuration { void initAnimationDuration(long start, long end); }
    public interface SeekToNextPosition { void seekToNextPosition(float time); }
    public interface CompletedEditBarDelay { void completedEditBar(); }
    public interface GuideTimeline { void guideCompleted(); void guideStart(); }

    private final View view;

    public TimelineBar(View view) { this.view = view; }
    public View getView() { return view; }
    public int getWidth() { return view.getWidth(); }
    public long getDuration() { return 0; }
    public long getProgress() { return 0; }
    public void setEnabled(boolean enabled, int reason) {}
    public void setEditbarGuide(boolean guide) {}
    public void setProgressVisible(boolean visible) {}
    public DynamicEditBar newEditbar(float start, float max, float min, float length, boolean extend, boolean restored, InitAnimationDuration listener) { return new DynamicEditBar(); }
    public void removeEditbar(DynamicEditBar bar) {}
}
