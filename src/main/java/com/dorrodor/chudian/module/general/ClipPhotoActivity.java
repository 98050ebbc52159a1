/*
 * Lets the user crop a picture to a square and saves the result as the app's image file. The
 * caller passes a file path in the "path" extra; initViews loads that file into
 * ClipSquareImageView through LocalAvatarImageTask. The right-hand title action starts
 * SaveImageTask. It shows a loading dialog, clips and writes the bitmap on a worker thread, then
 * sets RESULT_OK and finishes on the main thread.
 */
package com.dorrodor.chudian.module.general;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.LocalAvatarImageTask;
import com.dorrodor.chudian.widget.clip.ClipSquareImageView;

import java.io.File;

/**
 * 裁剪图片
 */
public class ClipPhotoActivity extends BaseActivity {

    //UI
    private ClipSquareImageView clipImageView;
    private Dialog progressDialog;


    /**
     * The result carries no data. The caller matches requestCode in onActivityResult and reads the
     * saved image from ChuDianApplication's image path.
     */
    public static void startForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipPhotoActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    private Bitmap getClippedBitmap() {
        return clipImageView.clip();
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.options_title_clip_photo);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.action_save);
    }

    @Override
    protected void onRightAction() {
        new SaveImageTask().execute();
    }

    @Override
    protected int getLayoutId() {
        // The screen's layout comes from getBottomLayoutId below; this method returns 0.
        return 0;
    }

    @Override
    protected void initViews() {
        clipImageView = (ClipSquareImageView) findViewById(R.id.clipImageView);
        String path = getIntent().getStringExtra("path");
        new LocalAvatarImageTask(this, clipImageView, path).execute();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_clipphoto;
    }

    @Override
    public void onBackPressed() {
        // Pressing back while the save dialog is showing finishes the activity directly. The
        // dialog is then dismissed in onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismissDialog(progressDialog);
    }

    private class SaveImageTask extends AsyncTask<Void, Void, Void> {

        protected Void saveImage(Void... params) {
            Bitmap bitmap = getClippedBitmap();
            FileUtil.saveBitmap(bitmap, new File(ChuDianApplication.getInstance().getImagePath()));
            // The bitmap is recycled once it has been written, to free its pixel memory. The null
            // check covers a clip that produced no bitmap.
            if (bitmap != null) bitmap.recycle();
            return null;
        }

        protected void finishSave(Void aVoid) {
            // RESULT_OK is set as soon as the background work returns; nothing checks the outcome
            // of saveBitmap.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If showing the dialog throws, whatever progressDialog already holds is dismissed
                // and saving carries on without a dialog.
                progressDialog = DialogUtil.showLoadingDialog(ClipPhotoActivity.this, getString(R.string.tips_loading), false);
            } catch (Exception e) {
                DialogUtil.dismissDialog(progressDialog);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // AsyncTask runs this on a worker thread, and onPostExecute runs back on the main
            // thread, where finishing the activity is allowed.
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishSave(aVoid);
        }

    }
}
