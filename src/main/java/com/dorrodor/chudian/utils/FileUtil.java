package com.dorrodor.chudian.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Constants;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.module.video.Contant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders on the sd card, the files downloaded into its cache folder, and the default
 * ring.
 */
public class FileUtil {

    public static void createDirectories() {
        for (String dir : new String[]{Constants.rootDir, Constants.cacheDir, Constants.thumbnailDir, Constants.cameraDir, Constants.imageDir, Contant.FILE_DIR}) {
            new File(dir).mkdirs();
        }
    }

    /**
     * Where the file for this url (or other key) is kept in the cache folder.
     */
    public static String getFilePath(String key) {
        return Constants.cacheDir + File.separator + Utils.encode(key);
    }

    /**
     * The local path of the url's downloaded file, or null when it is not there.
     */
    public static String findCachedFile(String url) {
        File file = new File(getFilePath(url));
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logDebug("save bitmap failed: " + e);
        }
    }

    /**
     * Stores the bundled video once as a file in the video folder and as the default ring
     * (belongTo and rank -1000002, played from that path).
     */
    public static void initDefaultRing(Context context) {
        String rank = String.valueOf(-1000002);
        if (RingManager.findByBelongToAndRank(rank, rank).isEmpty()) {
            File video = new File(Contant.FILE_DIR, "resttime.mp4");
            video.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.raw.resttime)) {
                Utils.copy(in, video);
            } catch (IOException e) {
                Logger.logDebug("copy default ring failed: " + e);
                return;
            }
            RingManager.saveRing(new Ring(-1000002, context.getString(R.string.default_ring_name), Ring.MALE, null, 0,
                    "res://" + context.getPackageName() + "/" + R.mipmap.default_image, video.getAbsolutePath(),
                    "video", "", -1000002, -1000002));
        }
    }
}
