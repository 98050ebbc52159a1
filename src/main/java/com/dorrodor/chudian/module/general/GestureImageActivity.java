/*
 * Shows one image full screen, zoomable and draggable, with fade transitions when it opens and
 * closes. The caller passes the image path in the "path" extra. initData either rejects it with a
 * toast or shows a loading dialog and loads the image through a Fresco controller into
 * PhotoDraweeView. GestureImageControllerListener, GestureImageCancelListener and
 * GestureImageTapListener receive this activity to react to load events, cancellation of the
 * dialog and taps.
 */
package com.dorrodor.chudian.module.general;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.widget.photo.PhotoDraweeView;

/**
 * 图片拖动缩放。
 */
public class GestureImageActivity extends BottomActivity {

    //UI
    PhotoDraweeView photoView;

    //DATA
    Dialog loadingDialog;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, GestureImageActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    protected void initViews2() {}

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this activity's exit.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_fade_out);
    }

    @Override
    protected int getStatusBarColor() {
        return 2131558412;
    }

    @Override
    protected void initViews() {
        photoView = (PhotoDraweeView) findViewById(R.id.draweeView);
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        Logger.logInfo(path);
        // A null path, or one equal to the bare media-host base with nothing after it, is treated
        // as a failed load: a toast is shown and the screen closes.
        if(path == null || "http://file.media-host.example/".equals(path)){
            showToast(getString(R.string.tips_photo_load_fail));
            finish();
        }else {
            loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.tips_loading), false);
            loadingDialog.setOnCancelListener(new GestureImageCancelListener(this));
            Uri uri = Uri.parse(path);
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(uri);
            // Passing the old controller lets Fresco reuse it instead of creating a fresh one.
            controller.setOldController(photoView.getController());
            controller.setControllerListener(new GestureImageControllerListener(this));
            photoView.setController(controller.build());
            photoView.setOnViewTapListener(new GestureImageTapListener(this));
        }

    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_originalgesture;
    }

    public void onClickFinishActivity(View view) {
        finish();
    }
}
