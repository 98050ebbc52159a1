/*
 * Starts a picker activity for the tapped item of the more panel, each with its own request code
 * that the chat's result handling tells apart.
 */
package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.util.PathUtil;

import java.io.File;

/**
 * The more panel's items: a picture from the gallery, a photo from the camera, a video.
 */
class MoreGridItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    MoreGridItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Request code 19 is the gallery image pick.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 19);
                break;
            case 1:
                // The target file is named by the current time in ms under the chat image path and
                // kept on the activity, since the camera result need not carry the path when
                // EXTRA_OUTPUT is set.
                activity.pendingPhotoFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.pendingPhotoFile)), 18);
                break;
            default:
                // Every position from 2 up opens the video picker with code 23, which answers with
                // path and dur.
                activity.startActivityForResult(new Intent(activity, SelectVideoActivity.class), 23);
                break;
        }
    }
}
