/*
 * SurfaceView that the recorder's thread calls with each PCM block: it stores the block's mean
 * loudness as a 0-100 level and, while the surface exists, draws one vertical line per pixel
 * column from the middle. The surface callbacks flip a volatile flag that gates drawing, and
 * getLevel lets other code read the last level.
 */
package com.dorrodor.chudian.module.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Draws the microphone's wave while recording and keeps its level (0-100).
 */
public class VisualEffectSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final Paint paint = new Paint();
    private volatile boolean created;
    private volatile int level;

    public VisualEffectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        getHolder().addCallback(this);
    }

    public int getLevel() {
        return level;
    }

    void setLevel(short[] pcm, int count) {
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += Math.abs(pcm[i]);
        }
        // Mean absolute sample as a percent of full scale: 4 samples summing to 65536 give
        // 65536*100/(4*32768) = 50. A count of 0 would divide by zero, so callers must pass at
        // least one sample.
        level = (int) (sum * 100 / (count * 32768L));
        // The level is kept even when there is no surface to draw on.
        if (!created) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas can return null when the surface is not ready; the frame is then skipped.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        // step is samples per column, at least 1, so the wave spans the width: 1764 samples on 400
        // columns give step 4.
        int w = canvas.getWidth(), mid = canvas.getHeight() / 2, step = Math.max(count / Math.max(w, 1), 1);
        for (int x = 0; x < w && x * step < count; x++) {
            // Positive samples draw upward from the middle; a full-scale sample reaches the top
            // edge.
            canvas.drawLine(x, mid, x, mid - pcm[x * step] * mid / 32768f, paint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
    }
}
