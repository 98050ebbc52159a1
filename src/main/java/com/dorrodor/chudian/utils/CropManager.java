package com.dorrodor.chudian.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Constants;
import com.dorrodor.chudian.module.general.ClipPhotoActivity;

import java.io.File;
import java.io.InputStream;

/**
 * Takes a photo or picks an image, has the user crop it in ClipPhotoActivity, and tells the
 * listener when the cropped image is at ChuDianApplication's image path. The screen using it
 * passes its onActivityResult here.
 */
public class CropManager {
    private static final int TAKE_PHOTO = 4097, PICK_IMAGE = 4098, CLIP_PHOTO = 4099;
    private static CropManager instance;
    private OnCropFinishListener listener;
    private Uri photoUri;

    public static synchronized CropManager getInstance() {
        if (instance == null) instance = new CropManager();
        return instance;
    }

    public void setCropFinishListener(OnCropFinishListener listener) {
        this.listener = listener;
    }

    public void clearCropFinishListener() {
        listener = null;
    }

    public void takePhoto(Activity activity) {
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), TAKE_PHOTO);
    }

    public void pickImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == CLIP_PHOTO) {
            if (listener != null) listener.onCropFinish();
            return;
        }
        Uri uri = requestCode == TAKE_PHOTO ? photoUri : requestCode == PICK_IMAGE && data != null ? data.getData() : null;
        if (uri == null) return;
        // The image is copied to a file first, since the clip screen reads a local path.
        File source = new File(Constants.cameraDir, "crop_source");
        source.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Utils.copy(in, source);
        } catch (Exception e) {
            Logger.logDebug("crop source not read: " + e);
            return;
        }
        // A new image path for each crop, where ClipPhotoActivity saves the result.
        ChuDianApplication.getInstance().initImagePath();
        ClipPhotoActivity.startForResult(activity, source.getAbsolutePath(), CLIP_PHOTO);
    }

    public interface OnCropFinishListener {
        void onCropFinish();
    }
}
