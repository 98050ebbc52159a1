/*
 * Builds and drives one movable overlay on the editor: either a plain text box or an animated
 * template with an optional caption. setData inflates the overlay view, sizes and places its
 * content from the DynamicImage values scaled to the timeline width, wires touch gestures and
 * buttons, and either adds a new edit bar to the TimelineBar or rebuilds one from saved times. The
 * bar's start and end feed initAnimationTime, which sets the overlay's active window and the
 * caption's window; a Runnable polls the player position every 100 ms to show or hide the caption.
 * Removal, seeking, taps, the text dialog and the playback clock are delegated to the
 * OverlayController. The constructor without data skips setData, so setData must run before any
 * method that touches overlay, bar or the buttons.
 */
package com.duanqu.qupai.editor;

import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.duanqu.qupai.android.graphics.TypefaceCache;
import com.duanqu.qupai.bean.DynamicImage;
import com.duanqu.qupai.bean.FrameTime;
import com.duanqu.qupai.face.faceplusplus.FaceDetectClient;
import com.duanqu.qupai.player.play.AnimPlayerView;
import com.duanqu.qupai.player.play.AnimationBlock;
import com.duanqu.qupai.player.play.AnimationPlayer;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.recorder.R;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.utils.FontUtil;
import com.duanqu.qupai.utils.ViewUtil;
import com.duanqu.qupai.widget.AbstractEditOverlay;
import com.duanqu.qupai.widget.EditImageWithPlay;
import com.duanqu.qupai.widget.TextOnlyEditOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the overlay's GestureTracker, so each move or rotate of the overlay is reported as
 * a tracking event.
 */
public class DynamicImageController implements AbstractEditOverlay.GestureTracker {

    /**
     * Callbacks for the guide flow; while the guide field is non-null it changes how taps, removal
     * and edit-bar completion behave.
     */
    public interface DIYOverlayGuide {
        void startGuideTimeLine();

        void hideGuideMask();

        void onEditBarCompleted();

        boolean isGuideCompleted();

        void dismissTip();

    }

    /**
     * Host side of the overlay; this controller hands it every action that affects other overlays,
     * the player or dialogs.
     */
    public interface OverlayController {
        void removeDynamicImage(View view);

        void onSeekToNextPosition(float time);

        /**
         * The boolean receives the gesture listener's drag flag from the last onDown, telling the
         * host whether the tap began inside editable content.
         */
        void onSingleTapUp(MotionEvent event, DynamicImageController controller, boolean b);

        void resetEditCompleted();

        void showTextEditDialog(Bundle bundle);

        void createDIYOverlayView(View view);

        /**
         * Playback clock that the animation player polls through its VideoPlay listener.
         */
        long getTime();
    }

    final OverlayController controller;
    TimelineBar mTimelineBar;

    private final TrackLineView trackLine;

    private View cancel;

    private View trans;

    private View textEdit;


    private DynamicEditBar bar;

    private String uri;

    private int tipTop;

    private int tipleft;

    private long id;

    private long addTime;

    private long startTime;

    private long endTime;

    /**
     * Caption visibility window in ms, compared with the player position; setData seeds it from
     * the template, then initAnimationTime overwrites it on both the new and the restore path.
     */
    long textBegin, textEnd;

    /**
     * Cleared to null once the edit-bar guide completes, after which later completions behave as
     * if no guide was given.
     */
    DIYOverlayGuide guide;

    private boolean isTextOnly;


    private FaceDetectClient _FDClient;
    TextDynamicLayout text;

    AnimPlayerView animation;

    AbstractEditOverlay overlay;

    private DynamicImage data;

    /**
     * Single listener shared by every gesture; allowDrag sets its flag, but onDown recomputes that
     * flag at the start of each touch.
     */
    private final MyOnGestureListener gestureListener = new MyOnGestureListener();

    final Tracker _Tracker;

    /**
     * Restores a saved overlay: the content path is the descriptor uri plus "/content.mkv", and
     * restore=true makes setData reuse the saved transform, text, colors, times and text-box size.
     */
    public DynamicImageController(TrackLineView trackLine,
                                  TimelineBar timlinebar,
                                  OverlayController controller,
                                  FaceDetectClient client,
                                  DIYOverlayGuide guide,
                                  DynamicImage data,
                                  DIYOverlayDescriptor diy,
                                  Tracker tracker) {
        this.controller = controller;
        this.guide = guide;
        this.mTimelineBar = timlinebar;
        this._FDClient = client;
        this.trackLine = trackLine;
        this.setData(data, diy.uri + "/content.mkv", diy.transform, diy.text, diy.textColor, diy.textStrokeColor, diy.start, diy.end, diy.textWidth, diy.textHeight, true);
        this._Tracker = tracker;
    }

    /**
     * Delete button: records the click, then removes the overlay and its edit bar.
     */
    private final View.OnClickListener _CancelOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            _Tracker.onClick(view);
            removeDynamicImage();

        }
    };


    /**
     * Called when the edit bar's range changes; the player gets the new play window first, then
     * the overlay and caption windows are recomputed from the same values.
     */
    private final TimelineBar.InitAnimationDuration AnimationDurationListener = new TimelineBar.InitAnimationDuration() {
        @Override
        public void initAnimationDuration(long startAnimation, long endtAnimation) {
            Log.d("DURATION", "startAnimation : " + startAnimation + " end : " + endtAnimation);
            if (animation != null) {
                animation.setPlayTime(startAnimation, endtAnimation);
            }
            initAnimationTime(startAnimation, endtAnimation);
        }
    };

    /**
     * Halts both the animation player and the caption polling loop.
     */
    public void stop() {
        if (animation != null) {
            animation.stop();
        }
        stopTextAnimation();
    }

    /**
     * True while no caption loop is posted; keeps startTextAnimation from posting a second loop.
     */
    boolean isTextStop = true;

    /**
     * Caption loop: while running it reposts itself every 100 ms on the overlay; a position of -1
     * (no player) leaves visibility unchanged.
     */
    private Runnable textAnimation = new Runnable() {
        @Override
        public void run() {
            if (!isTextStop) {
                long progress = getCurrentPosition();
                if (progress != -1) {

                    // Bounds are inclusive: with textBegin 500 and textEnd 2500, position 2500
                    // shows the caption and 3000 hides it.
                    if (progress >= textBegin && progress <= textEnd) {
                        text.setVisibility(View.VISIBLE);
                    } else {
                        text.setVisibility(View.GONE);
                    }
                }
                overlay.postDelayed(this, 100);
            }
        }
    };

    /**
     * Only non-text-only overlays run the loop, so text-only overlays skip this.
     */
    public void stopTextAnimation() {
        if (!isTextOnly) {
            isTextStop = true;
            overlay.removeCallbacks(textAnimation);
        }

    }

    /**
     * Requires a caption layout, a template overlay and no loop already running; removing
     * callbacks before posting keeps exactly one loop queued.
     */
    public void startTextAnimation() {
        if (text != null && !isTextOnly && isTextStop) {
            isTextStop = false;
            overlay.removeCallbacks(textAnimation);
            overlay.post(textAnimation);
        }


    }


    /**
     * Pauses the player and stops the caption loop, leaving caption visibility as it last was.
     */
    public void pause() {
        if (animation != null) {
            animation.pause();
        }
        stopTextAnimation();
    }

    /**
     * Resumes the player and restarts the caption loop if it is stopped.
     */
    public void start() {

        if (animation != null) {
            animation.start();
        }
        startTextAnimation();
    }


    /**
     * Turns raw gestures into content drags, the text dialog and host notifications.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        boolean shouldDrag = true;
        /**
         * Last touch point of the current drag; 0 marks a drag that has not yet received its first
         * scroll.
         */
        float mPosX;
        float mPosY;

        public void allowDrag(boolean allow) {
            this.shouldDrag = allow;
        }

        public MyOnGestureListener() {

        }

        /**
         * A double tap opens the text dialog; showInputText does nothing for overlays without a
         * caption layout.
         */
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            Log.d("MOVE", "onDoubleTap");
            _Tracker.onDoubleTap(overlay);
            showInputText();
            return super.onDoubleTap(motionEvent);

        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            Log.d("MOVE", "onDoubleTapEvent");
            return super.onDoubleTapEvent(motionEvent);

        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            Log.d("MOVE", "onDown (" + motionEvent.getX() + " : " + motionEvent.getY() + ")");
            // Dragging is allowed only while the edit bar is still being edited and the press
            // lands inside the content area.
            if (!isEditCompleted() && overlay.contentContains(motionEvent.getX(), motionEvent.getY())) {
                shouldDrag = true;
            } else {
                shouldDrag = false;
            }

            mPosX = 0;
            mPosY = 0;
            // The return value is not used to claim the touch, because the overlay's touch
            // listener returns true for every event anyway.
            return false;
        }


        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
            Log.d("MOVE", "onFling");

            return false;
        }

        /**
         * A long press only tells the host to reset its edit-completed state.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            Log.d("MOVE", "onLongPress");
            controller.resetEditCompleted();
        }

        /**
         * Moves the content by the finger's change since the previous scroll event, not by the
         * distances the detector passes in.
         */
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

            if (shouldDrag()) {
                // On the first scroll the start is taken from the down event: down at (100,200)
                // and first scroll at (110,205) move the content by (10,5).
                if (mPosX == 0 || mPosY == 0) {
                    mPosX = motionEvent.getX();
                    mPosY = motionEvent.getY();
                }

                float curX = motionEvent1.getX();
                float curY = motionEvent1.getY();
                overlay.moveContent(curX - mPosX, curY - mPosY);
                mPosX = curX;
                mPosY = curY;
            }

            Log.d("MOVE", "onScroll shouldDrag : " + shouldDrag + " x : " + mPosX + " y : " + mPosY + " dx : " + v + " dy : " + v1);

            // The host is notified on every scroll, even when no drag happens.
            controller.resetEditCompleted();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            Log.d("MOVE", "onShowPress");
        }

        /**
         * Fires only for taps that are not part of a double tap, so a double tap opens the dialog
         * without this host callback.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.d("MOVE", "onSingleTapConfirmed");
            Log.d("MOVE", "onSingleTapUp");
            controller.onSingleTapUp(motionEvent, DynamicImageController.this, shouldDrag());
            controller.resetEditCompleted();
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return super.onSingleTapUp(motionEvent);
        }

        boolean shouldDrag() {
            return shouldDrag;
        }
    }

    /**
     * Creates a new overlay: no saved transform, text, colors or times, and restore=false gives a
     * fresh edit bar and, for text-only overlays, an immediate text dialog.
     */
    public DynamicImageController(TrackLineView trackLine,
                                  TimelineBar timlinebar,
                                  OverlayController controller,
                                  FaceDetectClient client,
                                  DIYOverlayGuide guide,
                                  DynamicImage data,
                                  String uri,
                                  Tracker tracker) {
        this.controller = controller;
        this.guide = guide;
        this.mTimelineBar = timlinebar;
        this._FDClient = client;
        this.trackLine = trackLine;
        this.setData(data, uri, null, null, 0, 0, 0, 0, 0, 0, false);
        this._Tracker = tracker;
    }

    /**
     * Leaves overlay, bar, buttons and data unset; setData must be called before the other methods
     * are used.
     */
    public DynamicImageController(TrackLineView trackLine,
                                  TimelineBar timlinebar,
                                  OverlayController controller,
                                  FaceDetectClient client,
                                  DIYOverlayGuide guide,
                                  Tracker tracker) {
        this.controller = controller;
        this.guide = guide;
        this.mTimelineBar = timlinebar;
        this._FDClient = client;
        this.trackLine = trackLine;
        this._Tracker = tracker;
    }

    /**
     * The bar limits come from the summed frame max and min times and the template duration; after
     * the listeners are set, the caption window is taken from the bar's times and the overlay
     * enters edit mode.
     */
    private void addEditbar2Timeline() {

        bar = mTimelineBar.newEditbar(-1, getMaxTime(), getMinTime(), data.du, data.pExtend, false, AnimationDurationListener);

        bar.setSeekListener(new TimelineBar.SeekToNextPosition() {
            @Override
            public void seekToNextPosition(float time) {
                controller.onSeekToNextPosition(time);
            }
        });

        // With a guide still active, completing the bar does not reset the host's edit state.
        bar.setCompletedListener(new TimelineBar.CompletedEditBarDelay() {
            @Override
            public void completedEditBar() {
                if (guide == null) {
                    controller.resetEditCompleted();
                }
            }
        });

        // On guide completion the guide is told once and then dropped, so it is not notified
        // again.
        bar.setGuideListwener(new TimelineBar.GuideTimeline() {
            @Override
            public void guideCompleted() {
                mTimelineBar.setEditbarGuide(false);
                if (guide != null) {
                    guide.onEditBarCompleted();
                    guide = null;
                }
            }

            @Override
            public void guideStart() {
                mTimelineBar.setEditbarGuide(true);
            }
        });

        initAnimationTime(bar.getStartTime(), bar.getEndTime());
        editTimeStart();
    }

    /**
     * Passes the dialog the current text, current and default colors, the whole template and the
     * animation path (null for text-only), then hides the overlay while the dialog is open; the
     * local Bundle shadows the field, hence this.data.
     */
    final void showInputText() {

        if (text != null) {
            if (guide != null) {
                guide.dismissTip();
            }
            Bundle data = new Bundle();
            data.putString("hint", getText().toString());
            data.putInt("color", text.getTextColor());
            data.putInt("strokecolor", text.getTextStrokeColor());
            data.putInt("d_color", text.getDefaultColor());
            data.putInt("d_strokecolor", text.getDefaulStrokeColor());
            data.putSerializable("config", this.data);
            data.putString("uri", animation == null ? null : animation.getAnimationPath());
            // Also re-enables the text-edit button through setTextEditEnable.
            setTextEditCompleted(false);
            setVisibility(View.GONE);
            controller.showTextEditDialog(data);
        }
    }

    public boolean contentContains(float x, float y) {
        return overlay.contentContains(x, y);
    }

    /**
     * Leaves edit mode: unlocks the timeline, recomputes the caption window from the bar's final
     * times, activates the overlay and disables its buttons and dragging.
     */
    public void editTimeCompleted() {
        mTimelineBar.setEnabled(true, 6);
        initAnimationTime(bar.getStartTime(), bar.getEndTime());
        setActivated(true);
        cancel.setEnabled(false);
        trans.setEnabled(false);
        textEdit.setEnabled(false);
        gestureListener.allowDrag(false);
        bar.editCompleted();
    }

    /**
     * Enters edit mode: the reverse of editTimeCompleted, with the overlay raised above its
     * siblings and the timeline locked.
     */
    public void editTimeStart() {
        bar.editStart();
        setActivated(false);
        cancel.setEnabled(true);
        trans.setEnabled(true);
        textEdit.setEnabled(true);
        ViewUtil.bringToFront(overlay);
        mTimelineBar.setEnabled(false, 5);
        gestureListener.allowDrag(true);
    }


    public long getAddTime() {
        return addTime;
    }

    public int getContentHeight() {
        return overlay.getContentHeight();
    }

    public String getContentUri() {
        return uri;
    }

    public int getContentWidth() {
        return overlay.getContentWidth();
    }

    /**
     * -1 when there is no player, which is always the case for text-only overlays.
     */
    public long getCurrentPosition() {
        return animation != null ? animation.getCurrentPosition() : -1;
    }

    public long getEndTime() {
        return endTime;
    }


    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }


    /**
     * Text-only overlays return "" when empty, while template overlays fall back to the template's
     * placeholder text pText; "" when there is no caption layout.
     */
    public CharSequence getText() {
        if (text != null) {
            if (isTextOnly) {
                return TextUtils.isEmpty(text.getText()) ? "" : text.getText();
            } else {
                return TextUtils.isEmpty(text.getText()) ? data.pText : text.getText();
            }
        } else {
            return "";
        }

    }


    public long getTextBegin() {
        return textBegin;
    }

    public int getTextColor() {
        if (text != null) {
            return text.getTextColor();
        } else {
            return 0;
        }

    }

    public long getTextEnd() {
        return textEnd;
    }

    public float getTextSize() {
        if (text != null) {
            return text.getTextSize();
        } else {
            return 0.0f;
        }

    }

    public int getTextStrokeColor() {
        if (text != null) {
            return text.getTextStrokeColor();
        } else {
            return 0;
        }

    }

    public float getTextStrokeWidth() {
        if (text != null) {
            return text.getTextStrokeWidth();
        } else {
            return 0;
        }
    }

    public int getTipTop() {
        return tipTop;
    }


    /**
     * Each call builds a new Matrix and has the overlay fill it.
     */
    public Matrix getTransform() {
        Matrix matrix = new Matrix();

        overlay.getTransform(matrix);
        return matrix;

    }


    public View getView() {
        return overlay;
    }


    /**
     * Text-only overlays show text for the whole span; templates keep their own caption gaps only
     * when stretched to within 100 ms of the template length. Example: du 3.0 gives totalTime
     * 3000, with tBegin 0.5 and tEnd 2.5; a span of 4000 gives textBegin 500 and textEnd
     * 4000-500-500+500 = 3500, while a span of 2000 (below 2900) gives 0 to 2000.
     */
    public void initAnimationTime(long start, long end) {

        Log.d("VISIABLE", "startAnimation : " + start + " end : " + end);
        this.startTime = start;
        this.endTime = end;

        long duration = this.endTime - this.startTime;

        long totalTime = (long) (data.du * 1000);
        // 计算文字的出现情况,如果出现过渡直接从0开始
        if (isTextOnly) {
            textBegin = 0;
            textEnd = duration;
        } else {
            if (duration >= totalTime - 100) {
                long f2 = (long) (data.tBegin * 1000);
                long f1 = (long) (totalTime - data.tEnd * 1000);
                textBegin = (long) (data.tBegin * 1000);
                textEnd = duration - f2 - f1 + textBegin;
            } else {
                textBegin = 0;
                textEnd = duration;
            }
        }

    }


    public boolean isEditCompleted() {
        return bar.isEditCompleted();
    }

    public boolean isTextOnly() {
        return isTextOnly;
    }

    /**
     * Has a side effect: an empty text-only overlay is removed from the host and the timeline
     * before true is returned.
     */
    public boolean isTextOnlyEmpty() {
        if (isTextOnly && TextUtils.isEmpty(getText())) {
            removeDynamicImage();
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return overlay.getVisibility() == View.VISIBLE;
    }


    public void moveContent2Bottom() {
        overlay.moveToBottom();
    }

    public void moveContent2Top() {
        overlay.moveToTop();
    }

    /**
     * Checked starts playback and, while the bar is still being edited, shows the bar, locks the
     * timeline and hides its progress; unchecked pauses and hides an unfinished bar.
     */
    public void onCheckedChange(boolean isChecked) {
        if (isChecked) {
            start();
            if (!bar.isEditCompleted()) {
                bar.setVisibility(View.VISIBLE);
                mTimelineBar.setEnabled(false, 7);
                mTimelineBar.setProgressVisible(false);
            }
        } else {
            pause();
            if (!bar.isEditCompleted()) {
                bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMove(AbstractEditOverlay animEditOverlay) {
        _Tracker.track(R.id.qupai_event_gif_move);
    }

    @Override
    public void onRotate(AbstractEditOverlay animEditOverlay) {
        _Tracker.track(R.id.qupai_event_gif_rotate);
    }

    /**
     * Shows and plays the overlay only while progress lies in [startTime, endTime] inclusive: with
     * 1000 to 4000, progress 4000 is visible and 4001 is hidden.
     */
    public void onVisiable(long progress) {
        Log.d("SHOWTEXT", "time : " + progress + " startAnimation : " + startTime + " end : " + endTime);
        if (progress >= startTime && progress <= endTime) {
            setVisibility(View.VISIBLE);
            start();
        } else {
            setVisibility(View.GONE);
            pause();
        }
    }


    /**
     * Pausing first stops the caption loop before the host removes the view; the edit bar is then
     * removed from the timeline as well.
     */
    public void removeDynamicImage() {

        pause();
        if (guide != null) {
            guide.hideGuideMask();
        }

        controller.removeDynamicImage(overlay);

        mTimelineBar.removeEditbar(bar);
    }

    /**
     * Restores the overlay and shows the transform and text buttons again.
     */
    public void resore() {
        overlay.resore();
        trans.setVisibility(View.VISIBLE);
        textEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds a bar at the saved position by scaling startTime to pixels: startTime 2000, bar
     * width 1000 and duration 10000 give a start padding of 200; the length is passed in seconds,
     * (endTime-startTime)/1000.
     */
    public void resoreTimeline() {
        float startPadding = (float) startTime * mTimelineBar.getWidth() / mTimelineBar.getDuration();
        bar = mTimelineBar.newEditbar(startPadding, getMaxTime(), getMinTime(), (float) (endTime - startTime) / 1000, data.pExtend, true, AnimationDurationListener);
        bar.setSeekListener(new TimelineBar.SeekToNextPosition() {
            @Override
            public void seekToNextPosition(float time) {
                controller.onSeekToNextPosition(time);
            }
        });

        // Unlike the new-bar path, this resets the host once the guide reports completion even if
        // the guide is still set.
        bar.setCompletedListener(new TimelineBar.CompletedEditBarDelay() {
            @Override
            public void completedEditBar() {
                if (guide == null || guide.isGuideCompleted()) {
                    controller.resetEditCompleted();
                }

            }
        });
        // A restored overlay starts out of edit mode: timeline unlocked, overlay activated,
        // dragging off.
        mTimelineBar.setEnabled(true, 4);
        setActivated(true);
        gestureListener.allowDrag(false);
    }

    public void setActivated(boolean activated) {
        overlay.setActivated(activated);
    }

    public void setAnimationPreview(boolean preview) {
        if (animation != null) {
            animation.setPreview(preview);
        }
    }


    /**
     * Sum of every frame's minimum time; an empty frame list gives 0.
     */
    private float getMinTime() {
        float min = 0;
        for (FrameTime time : data.timeArry) {
            min += time.minTime;
        }
        return min;
    }

    /**
     * Any frame with maxTime 0 makes the whole result 0: frames with 1.0, 0 and 2.0 return 0, not
     * 3.0.
     */
    private float getMaxTime() {
        float max = 0;
        for (FrameTime time : data.timeArry) {
            if (time.maxTime == 0) {
                return 0;
            }
            max += time.maxTime;
        }
        return max;
    }

    /**
     * The order matters: the overlay and buttons must exist before sizing and listeners, and the
     * edit bar must exist before the player is configured, since the player's play window is read
     * from the bar.
     */
    public void setData(DynamicImage data, String uri, Matrix matrix, String content, int textColor, int textSColor,
                        long startAnimation, long endtAnimation, int width, int height, boolean restore) {

        // 判断是否是全文字
        isTextOnly = data.type == 0 && TextUtils.equals(data.n, "text_sample");
        // A text-only overlay's content view is the TextView itself; a template overlay holds a
        // separate content_text view and a content_animation player.
        if (isTextOnly) {
            this.overlay = (TextOnlyEditOverlay) FontUtil.applyFontByInflate(mTimelineBar.getView().getContext(), R.layout.qupai_text_edit_overlay, null, false);
        } else {
            this.overlay = (EditImageWithPlay) FontUtil.applyFontByInflate(mTimelineBar.getView().getContext(), R.layout.qupai_edit_overlay, null, false);
        }

        overlay.setTracker(this);

        /**
         * 删除
         */
        cancel = overlay
                .findViewById(R.id.btn_edit_overlay_cancel);

        /**
         * 移动旋转
         */
        trans = overlay
                .findViewById(R.id.btn_edit_overlay_transform);
        /**
         * 编辑文字
         */
        textEdit = overlay.findViewById(R.id.btn_edit_overlay_text);
        overlay.new RotationScaleBinding(trans);

        cancel.setOnClickListener(_CancelOnClickListener);
        // Only type 0 templates carry text, so only they get the text-edit button.
        textEdit.setVisibility(data.type == 0 ? View.VISIBLE : View.GONE);
        this.data = data;
        this.uri = uri;

        // The tag lets code holding only the view get back to this controller.
        overlay.setTag(this);

        // Template sizes are divided by 640 and multiplied by the timeline width w: data.w 320
        // with w 1080 gives vw 540.
        int w = mTimelineBar.getWidth();
        //设置组件大小
        int vw = (int) (data.w / 640.f * w);
        int vh = (int) (data.h / 640.f * w);


        overlay.getContentView().setRotation(data.a);


        if (data.type == 0) {
            String f9_font = data.tFont;
            // The name "SentyTEA" is loaded from the cache as "SentyTEA-Regular"; every other font
            // name is used as given.
            if (TextUtils.equals("SentyTEA", data.tFont)) {
                f9_font = "SentyTEA-Regular";
            }

            Typeface font = TypefaceCache.load(mTimelineBar.getView().getContext(), f9_font);
            TextView textView = isTextOnly ? ((TextView) overlay.getContentView()) : ((TextView) overlay.findViewById(R.id.content_text));
            // The stroke width is scaled like the sizes, and a scaled width of 0 forces stroke
            // color 0.
            float f11_tstrokewidth = data.strokeWidth / 640.f * w;
            int f10_tstrokecol = f11_tstrokewidth == 0 ? 0 : data.getTextStrokeColor();
            // On restore the saved colors become the current ones while the template colors stay
            // as defaults; otherwise both come from the template.
            text = new TextDynamicLayout(textView, font, data.getTextColor(), restore ? textColor : data.getTextColor(), f10_tstrokecol, restore ? textSColor : f10_tstrokecol, f11_tstrokewidth,

                    data.tAngle,
                    data.tSize,
                    isTextOnly);
            text.setVisibility(View.VISIBLE);

            // With no saved content, template overlays show the placeholder pText and text-only
            // overlays start empty.
            if (TextUtils.isEmpty(content)) {
                if (!isTextOnly) {
                    text.setText(data.pText);
                }
            } else {
                text.setText(content);
            }

            if (!isTextOnly) {

                // tLeft and tTop are the caption center, so margins are measured from the box
                // edges: with w 640, vw 400, tw 200 and tl 200, left is 100 and right is
                // 400-(200+100) = 100.
                float tw = data.tWidth / 640.f * w;
                float th = data.tHeight / 640.f * w;



                float tl = data.tLeft / 640.f * w;
                float tt = data.tTop / 640.f * w;


                text.setmWidth((int) (tw));
                text.setmHeight((int) (th));
                text.setmTop((int) (tt - th / 2));
                text.setmLeft((int) (tl - tw / 2));
                text.setmRight((int) (vw - (tl + tw / 2)));
                text.setmBottom((int) (vh - (tt + th / 2)));
            }
        } else if (data.type == 1) {

        } else if (data.type == 2) {

        }


        // The content is placed by its center: data.x 320 with w 640 and vw 400 gives a left
        // margin of 320-200 = 120.
        AbstractEditOverlay.LayoutParams params = (AbstractEditOverlay.LayoutParams) overlay.getContentView().getLayoutParams();
        int cw = (int) (data.x / 640.f * w - vw / 2);
        int ch = (int) (data.y / 640.f * w - vh / 2);
        // The tip sits below the content by a padding dimension and is centered on the width left
        // after the left padding.
        tipTop = ch + vh + overlay.getResources().getDimensionPixelSize(R.dimen.qupai_tip_padding_top);
        tipleft = (w - overlay.getResources().getDimensionPixelSize(R.dimen.qupai_tip_padding_left)) / 2;

        if (!isTextOnly) {
            ((EditImageWithPlay) overlay).setContent_width(vw);
            ((EditImageWithPlay) overlay).setContent_height(vh);
            if (restore && data.type == 0) {
                text.resore(vw, vh);
            }
        } else {
            // A saved width or height of 0 falls back to the size computed from the template.
            if (restore) {
                setTextEditCompleted(true);
                width = width == 0 ? vw : width;
                height = height == 0 ? vh : height;

                ((TextOnlyEditOverlay) overlay).setContent_width(width);
                ((TextOnlyEditOverlay) overlay).setContent_height(height);
                text.resore(width, height);
            }
        }


        params.leftMargin = cw;
        params.topMargin = ch;
        // Reset runs before a saved matrix is applied, so the saved transform replaces the current
        // one instead of adding to it.
        overlay.reset();
        if (matrix != null) {
            overlay.setTransform(matrix);
        }
        controller.createDIYOverlayView(overlay);
        final GestureDetector gestureDetector = new GestureDetector(mTimelineBar.getView().getContext(), gestureListener);

        // Every event is consumed here and routed through the gesture detector, so views behind
        // the overlay never get these touches.
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        overlay.setCompletedListener(new TimelineBar.CompletedEditBarDelay() {
            @Override
            public void completedEditBar() {
                controller.resetEditCompleted();
            }
        });


        // The button disables itself so repeated taps cannot open several dialogs;
        // setTextEditCompleted re-enables it.
        textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SHOWTEXT", "show text dialog : " + v.isEnabled());
                v.setEnabled(false);
                _Tracker.onClick(v);
                if (guide != null) {
                    guide.hideGuideMask();
                }
                showInputText();
            }
        });

        // Template defaults only; both branches below recompute the window through
        // initAnimationTime.
        textBegin = (long) (data.tBegin * 1000);
        textEnd = (long) (data.tEnd * 1000);

        // Restore applies the saved times, rebuilds the bar and sets visibility for the current
        // timeline progress; otherwise a new bar is added in edit mode.
        if (restore) {

            initAnimationTime(startAnimation, endtAnimation);
            resoreTimeline();
            onVisiable(mTimelineBar.getProgress());
        } else {
            addEditbar2Timeline();
        }


        // A new text-only overlay opens the text dialog at once, since there is no text to show
        // yet.
        if (isTextOnly) {
            //直接开始编辑dialog

            if (!restore) {
                showInputText();
            }

        } else {
            //显示卡片Template
            animation = (AnimPlayerView) this.overlay.getContentView().findViewById(R.id.content_animation);
            List<AnimationBlock> items = new ArrayList<>();
            for (FrameTime time : data.timeArry) {
                // Frame times are stored in seconds and converted to ms for the player blocks.
                items.add(new AnimationBlock((long) (time.beginTime * 1000), (long) (time.endTime * 1000), (long) (time.minTime * 1000), (long) (time.maxTime * 1000), time.shrink));
            }
            Log.d("DURATION", "init duration : " + ((long) (data.du * 1000)) + " startAnimation : " + bar.getStartTime() + " end : " + bar.getEndTime());
            animation.setAnimationBlocks(items);
            animation.setDefaltDuration((long) (data.du * 1000));
            animation.setPlayTime(bar.getStartTime(), bar.getEndTime());
            animation.setAnimationPath(uri);
            animation.setPreview(false);

            animation.setOnVideoPlayListener(new AnimationPlayer.VideoPlay() {
                @Override
                public long getTime() {
                    Log.d("PLAYER", "progress : " + controller.getTime());
                    return controller.getTime();
                }
            });

        }

        // Does nothing for text-only overlays or when there is no caption layout.
        startTextAnimation();

        // The timeline guide starts only for template overlays; with no guide the host resets its
        // edit-completed state right away.
        if (guide != null) {
            if (!isTextOnly) {
                guide.startGuideTimeLine();
            }
        } else {
            controller.resetEditCompleted();
        }


    }

    public void setEnabled(boolean enabled) {
        overlay.setEnabled(enabled);
    }


    public void setIdAndTime(long id, long addTime) {
        this.id = id;
        this.addTime = addTime;
    }

    public void setText(String text) {
        if (this.text != null) {
            this.text.setText(text);
        }

    }

    public void setTextColor(int textColor) {
        if (this.text != null) {
            this.text.setTextColor(textColor);
        }

    }


    public void setTextStrokeColor(int strokeColor) {
        if (this.text != null) {
            this.text.setTextStrokeColor(strokeColor);
        }

    }

    public void setVisibility(int visibility) {
        overlay.setVisibility(visibility);
        Log.d("SHOWTEXT", "view visiable : " + visibility);
    }

    public void setTextEditEnable() {
        textEdit.setEnabled(true);
    }

    /**
     * Always re-enables the text-edit button; only text-only overlays also pass the completed
     * state to the overlay and the caption layout.
     */
    public void setTextEditCompleted(boolean complete) {
        Log.d("SHOWTEXT", "setTextEditCompleted");
        setTextEditEnable();
        if (isTextOnly) {
            ((TextOnlyEditOverlay) overlay).setEditCompleted(complete);
            text.setEditCompleted(complete);
        }

    }
}
