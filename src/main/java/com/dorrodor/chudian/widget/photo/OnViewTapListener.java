package com.dorrodor.chudian.widget.photo;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Told of a tap anywhere on a PhotoDraweeView, with the tap's view coordinates.
 */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
