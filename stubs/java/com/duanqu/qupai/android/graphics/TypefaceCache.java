/* Stand-in for Qupai's TypefaceCache: loads the editor's fonts; the stand-in has none and gives the default typeface. */
package com.duanqu.qupai.android.graphics;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache {
    public static Typeface load(Context context, String name) {
        return Typeface.DEFAULT;
    }
}
