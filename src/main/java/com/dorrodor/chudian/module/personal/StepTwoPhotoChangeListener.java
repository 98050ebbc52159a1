/*
 * Reacts to a new photo by reloading the fragment's avatar view from the image path held by the
 * application, then shows the next button and marks the avatar as chosen. The image goes through a
 * Fresco image request, which is wrapped in a new drawee controller.
 */
package com.dorrodor.chudian.module.personal;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dorrodor.chudian.app.ChuDianApplication;

class StepTwoPhotoChangeListener implements RegisterActivity.OnChangePhotoView {

    private final StepTwoFragment fragment;

    StepTwoPhotoChangeListener(StepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoChanged() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse("file:///" + ChuDianApplication.getInstance().getImagePath()))
                .setAutoRotateEnabled(true)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(fragment.avatarView.getController())
                .build();
        fragment.avatarView.setController(controller);
        fragment.nextButton.setVisibility(View.VISIBLE);
        fragment.avatarSelected = true;
    }

}
