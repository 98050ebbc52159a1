/*
 * Finishes the owning gesture image activity on a single tap on the photo view, ignoring the tap
 * coordinates.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.widget.photo.OnViewTapListener;

class GestureImageTapListener implements OnViewTapListener {
	final GestureImageActivity activity;

	GestureImageTapListener(GestureImageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onViewTap(View view, float x, float y) {
		// 单击，退出此界面
		activity.finish();

	}

}
