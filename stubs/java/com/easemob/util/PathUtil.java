/* Stand-in for the EaseMob chat SDK's PathUtil: each user's chat files (image, voice, video) under external storage. */
package com.easemob.util;

import android.os.Environment;

import com.easemob.chat.EMChatManager;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** The signed-in user's picture folder. */
    public File getImagePath() {
        return dir(EMChatManager.getInstance().getCurrentUser(), "image");
    }

    /** A user's folder of one kind of chat file, made when first asked for. */
    public static File dir(String user, String kind) {
        File dir = new File(Environment.getExternalStorageDirectory(), "chudian/chat/" + user + "/" + kind);
        dir.mkdirs();
        return dir;
    }
}
