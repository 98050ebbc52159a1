/*
 * Plays one video file through a MediaPlayer on this view's surface. The player is opened only
 * once both a path and a valid surface exist: setVideoPath and surfaceCreated each send message 0,
 * and the handler then calls onDelayedMessage. start and pause act at once when the player is
 * ready; otherwise they only record targetState. Playback sends position ticks through the same
 * handler, and destroying the surface releases the player.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorrodor.chudian.utils.Logger;

/**
 * Plays one video file on a surface. States: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed; targetState is the state asked for (2 only tell the prepared
 * listener, 3 play at once).
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    int currentState;
    int targetState;
    int duration;
    int videoWidth;
    int videoHeight;
    int position;
    String path;
    MediaPlayer mediaPlayer;
    final Handler handler = new VideoProgressHandler(this);
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
        // setVideoPath asks only for preparation; start is needed to play.
        targetState = 2;
        // Opened from the handler, once the surface had its chance to be created.
        handler.sendEmptyMessage(0);
    }

    public void start() {
        // States 2 to 5 all have a prepared player. Lower states, including the error state, only
        // record the request.
        if (currentState >= 2) {
            startPlayback();
        } else {
            targetState = 3;
        }
    }

    public void pause() {
        // The player is paused only if it is actually playing, but the target is recorded either
        // way.
        if (isPlaybackRunning()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Releasing and nulling the player makes isPlaybackRunning false, and the next open
            // starts with a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = targetState = 0;
    }

    public int getCurrentPosition() {
        // This returns the value cached at the last tick, not a fresh query, so it can lag by up
        // to one tick.
        return position;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Starts the prepared player and the 500 ms position ticks. */
    void startPlayback() {
        mediaPlayer.start();
        currentState = targetState = 3;
        // Message 1 carries arg1 0 and arg2 500. Like all players started here, it needs
        // mediaPlayer to be set.
        handler.obtainMessage(1, 0, 500).sendToTarget();
    }

    boolean isPlaybackRunning() {
        return mediaPlayer != null && currentState == 3;
    }

    void onRepeatTick(int what) {
        // Each tick copies the player's position into the cache.
        position = mediaPlayer.getCurrentPosition();
    }

    /** Opens the file set by setVideoPath on the surface, if both are there. */
    void onDelayedMessage() {
        // If either the path or the surface is missing, it returns quietly; the other event sends
        // message 0 again later.
        if (path == null || !getHolder().getSurface().isValid()) return;
        // A previous player is released before a new one is opened.
        if (mediaPlayer != null) mediaPlayer.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(getHolder());
            // currentState is set before the asynchronous prepare, so start() called meanwhile
            // records its target instead of playing.
            currentState = 1;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logDebugWithTag("[VideoView]", e.toString());
            currentState = targetState = -1;
            if (onErrorListener != null) {
                // The error listener gets the player, which may be only partly set up, before it
                // is released.
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This retries an open that was skipped for lack of a surface.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player draws to this surface, so it is released when the surface goes.
        stopPlayback();
    }
}
