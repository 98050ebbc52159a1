package com.dorrodor.chudian.module.message.libs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Video thumbnails in memory (VideoImageMemoryCache); bitmaps it evicts are kept for reuse.
 */
class VideoImageCache {
    final Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    static int getBitmapSize(BitmapDrawable drawable) {
        return drawable.getBitmap().getByteCount();
    }
}
