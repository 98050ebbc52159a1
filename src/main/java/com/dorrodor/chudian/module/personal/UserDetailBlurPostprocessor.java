/*
 * Fresco postprocessor that blurs each decoded bitmap with FastBlur before display. getName gives
 * the name the pipeline knows this postprocessor by.
 */
package com.dorrodor.chudian.module.personal;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.dorrodor.chudian.utils.FastBlur;

class UserDetailBlurPostprocessor extends BasePostprocessor {

    UserDetailBlurPostprocessor(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    private final UserDetailActivity activity;

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {
        // The return value of fastBlur is ignored, so only its changes to the passed bitmap take
        // effect.
        FastBlur.fastBlur(bitmap, 50, true);
    }
}
