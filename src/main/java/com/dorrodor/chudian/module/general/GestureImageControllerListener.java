/*
 * Reacts to the image loader's final outcome for the gesture image screen. On success the photo
 * view gets the decoded width and height and the loading dialog is dismissed; on failure only the
 * dialog is dismissed.
 */
package com.dorrodor.chudian.module.general;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * 加载图片监听器
 * 
 */
class GestureImageControllerListener extends BaseControllerListener {
	final GestureImageActivity activity;

	GestureImageControllerListener(GestureImageActivity activity) {
		this.activity = activity;
	}

	public void applyFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
		super.onFinalImageSet(id, imageInfo, anim);
		// With no image info or no photo view, nothing is sized and the loading dialog is left
		// showing.
		if (imageInfo != null && activity.photoView != null) {
			activity.photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
			// 图片设置完成时，取消进度条
			DialogUtil.dismissDialog(activity.loadingDialog);
		}
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
		// The untyped callback is cast and routed to applyFinalImage, which does the real work.
		applyFinalImage(id, (ImageInfo) imageInfo, anim);
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		super.onFailure(id, throwable);
		// 图片加载失败时，取消进度条
		DialogUtil.dismissDialog(activity.loadingDialog);
	}
}
