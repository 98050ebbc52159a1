package com.dorrodor.chudian.module.message.libs;

import android.graphics.drawable.BitmapDrawable;

/**
 * A thumbnail whose bitmap is freed once the memory cache lets it go.
 */
class RecyclingBitmapDrawable extends BitmapDrawable {

    void setCached(boolean cached) {
        if (!cached && getBitmap() != null) {
            getBitmap().recycle();
        }
    }
}
