package com.dorrodor.chudian.widget.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A Fresco drawee whose picture zooms with pinch and double tap and pans when zoomed; PhotoView's
 * attacher does the gestures and the matrix.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private final PhotoViewAttacher attacher;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * Called once the image has arrived: the attacher measures the new picture afresh.
     */
    public void setImageSize(int width, int height) {
        attacher.update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
