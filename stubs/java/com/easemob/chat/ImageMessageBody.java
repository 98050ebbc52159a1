/* Stand-in for the EaseMob chat SDK's ImageMessageBody: a picture sent as a file, with its thumbnail's remote path. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
    }

    ImageMessageBody() {
        super(null);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
