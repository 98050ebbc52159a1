/*
 * Finishes the owning gesture image activity whenever the dialog this listener is attached to is
 * cancelled.
 */
package com.dorrodor.chudian.module.general;

import android.content.DialogInterface;

class GestureImageCancelListener implements DialogInterface.OnCancelListener {
	final GestureImageActivity activity;

	GestureImageCancelListener(GestureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 对话框取消时，退出此界面
		activity.finish();
	}

}
