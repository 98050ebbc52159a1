package com.dorrodor.chudian.module.message.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.util.PathUtil;

/**
 * Where chat pictures are kept (the signed-in user's picture folder, thumbnails as "th" + name),
 * and decoding them at a bounded size.
 */
public class ImageUtils {

    public static String getImagePath(String remoteUrl) {
        return PathUtil.getInstance().getImagePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
    }

    public static String getThumbnailImagePath(String thumbRemoteUrl) {
        return PathUtil.getInstance().getImagePath() + "/th" + thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1);
    }

    /**
     * The picture decoded at the largest power-of-two reduction that still covers width x height.
     */
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
