/*
 * Stand-in for Qupai's record page: no camera. It finishes at once with RESULT_OK and the result the SDK gives
 * (bundle "qupai.edit.result": "path" of the video, "thumbnail" of nine frames), written as plain placeholder files.
 */
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QupaiRecordActivity extends Activity {
    static final String RESULT = "qupai.edit.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getFilesDir(), "qupai_draft");
        dir.mkdirs();
        String name = "VID_" + System.currentTimeMillis();
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try {
            File video = new File(dir, name + ".mp4");
            FileOutputStream out = new FileOutputStream(video);
            // The .mp4 holds only this text, so decoding it as video fails.
            out.write("Qupai stand-in: no video was recorded".getBytes());
            out.close();
            String[] thumbnails = new String[9];
            for (int i = 0; i < thumbnails.length; i++) {
                File thumbnail = new File(dir, name + "_" + i + ".jpg");
                out = new FileOutputStream(thumbnail);
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                thumbnails[i] = thumbnail.getPath();
            }
            Bundle result = new Bundle();
            result.putString("path", video.getPath());
            result.putStringArray("thumbnail", thumbnails);
            setResult(RESULT_OK, new Intent().putExtra(RESULT, result));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
