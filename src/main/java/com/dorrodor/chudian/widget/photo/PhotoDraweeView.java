package com.dorrodor.chudian.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A Fresco drawee whose picture zooms with pinch and double tap and pans when zoomed; PhotoView's
 * attacher does the gestures and the matrix.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private final PhotoViewAttacher attacher;
    /**
     * The picture's own size, which the attacher measures through getDrawable: Fresco's drawable
     * has none. Null until the image has arrived.
     */
    private ShapeDrawable imageBounds;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * Called once the image has arrived: the attacher fits and zooms the picture at this size.
     */
    public void setImageSize(int width, int height) {
        imageBounds = new ShapeDrawable();
        imageBounds.setIntrinsicWidth(width);
        imageBounds.setIntrinsicHeight(height);
        attacher.update();
    }

    @Override
    public Drawable getDrawable() {
        return imageBounds != null ? imageBounds : super.getDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBounds == null) {
            super.onDraw(canvas);
            return;
        }
        // The picture is drawn at its own size through the attacher's fit, zoom and pan.
        Drawable picture = getTopLevelDrawable();
        picture.setBounds(0, 0, imageBounds.getIntrinsicWidth(), imageBounds.getIntrinsicHeight());
        int count = canvas.save();
        canvas.concat(attacher.getDrawMatrix());
        picture.draw(canvas);
        canvas.restoreToCount(count);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
