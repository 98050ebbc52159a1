/* Stand-in for Qupai's DynamicEditBar: an overlay's time range on the timeline. */
package com.duanqu.qupai.editor;

/**
 * Times are always 0, and only the completed flag is stored.
 */
public class DynamicEditBar {
    private boolean completed;

    public long getStartTime() { return 0; }
    public long getEndTime() { return 0; }
    public boolean isEditCompleted() { return completed; }
    public void editStart() { completed = false; }
    public void editCompleted() { completed = true; }
    public void setVisibility(int visibility) {}
    public void setSeekListener(TimelineBar.SeekToNextPosition listener) {}
    public void setCompletedListener(TimelineBar.CompletedEditBarDelay listener) {}
    public void setGuideListwener(TimelineBar.GuideTimeline listener) {}
}
