/*
 * Controls five overlay views, found under one root view, that block touches on parts of an editor
 * screen during a first-use guide. Each mask is hidden or shown together with a shared listener
 * that swallows touches. showGuideMaskTimeline is the same as showGuideMask except that it leaves
 * the timeline area uncovered.
 */
package com.duanqu.qupai.editor;

import android.view.MotionEvent;
import android.view.View;

import com.duanqu.qupai.recorder.R;

/**
 * 新手引导遮罩
 */
public class GuideDIYMaskMeditor {

    private final View mask_title;

    private final View mask_timeline;

    private final View mask_group;

    private final View mask_video;

    private final View mask_category;

    private View view;

    /**
     * Returning true consumes every touch, so controls under a visible mask do not respond.
     */
    private final View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * All five ids must exist under view, or setVisibility throws a NullPointerException; every
     * mask starts GONE.
     */
    public GuideDIYMaskMeditor(View view) {
        this.view = view;
        mask_title = view.findViewById(R.id.guide_title);

        mask_timeline = view.findViewById(R.id.guide_timeline);
        mask_video = view.findViewById(R.id.guide_video);
        mask_group = view.findViewById(R.id.guide_group);
        
        mask_category = view.findViewById(R.id.guide_category);
        //初始化隐藏
        mask_title.setVisibility(View.GONE);
        mask_timeline.setVisibility(View.GONE);
        mask_group.setVisibility(View.GONE);
        mask_video.setVisibility(View.GONE);
        mask_category.setVisibility(View.GONE);
    }

    public void hideGuideMask(){
        mask_title.setVisibility(View.GONE);
        // Detaching the listener stops a hidden mask from holding on to the shared touch blocker.
        mask_title.setOnTouchListener(null);

        mask_timeline.setVisibility(View.GONE);
        mask_timeline.setOnTouchListener(null);

        mask_group.setVisibility(View.GONE);
        mask_group.setOnTouchListener(null);

        mask_video.setVisibility(View.GONE);
        mask_video.setOnTouchListener(null);

        mask_category.setVisibility(View.GONE);
        mask_category.setOnTouchListener(null);
    }

    public void showGuideMask() {
        mask_title.setVisibility(View.VISIBLE);
        // bringToFront moves the mask above its siblings, so it draws on top and gets touches
        // first.
        mask_title.bringToFront();
        mask_title.setOnTouchListener(listener);

        mask_timeline.setVisibility(View.VISIBLE);
        mask_timeline.bringToFront();
        mask_timeline.setOnTouchListener(listener);

        mask_group.setVisibility(View.VISIBLE);
        mask_group.bringToFront();
        mask_group.setOnTouchListener(listener);

        mask_video.setVisibility(View.VISIBLE);
        mask_video.bringToFront();
        mask_video.setOnTouchListener(listener);

        mask_category.setVisibility(View.VISIBLE);
        mask_category.bringToFront();
        mask_category.setOnTouchListener(listener);

        // Asks for a new layout pass after the child order changed.
        view.requestLayout();
    }

    public void showGuideMaskTimeline() {

        mask_title.setVisibility(View.VISIBLE);
        mask_title.bringToFront();
        mask_title.setOnTouchListener(listener);

        // The timeline's listener is left as it was, but a GONE view gets no touches, so that area
        // reacts to input.
        mask_timeline.setVisibility(View.GONE);

        mask_group.setVisibility(View.VISIBLE);
        mask_group.bringToFront();
        mask_group.setOnTouchListener(listener);

        mask_video.setVisibility(View.VISIBLE);
        mask_video.bringToFront();
        mask_video.setOnTouchListener(listener);

        mask_category.setVisibility(View.VISIBLE);
        mask_category.bringToFront();
        mask_category.setOnTouchListener(listener);

        view.requestLayout();
    }
}
