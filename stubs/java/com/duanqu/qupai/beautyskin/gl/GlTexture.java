/* Stand-in for Qupai's GlTexture: a GL texture, empty or from a bitmap; the stand-in makes none. */
package com.duanqu.qupai.beautyskin.gl;

import android.graphics.Bitmap;

public class GlTexture {
    public GlTexture(int target) {}
    public GlTexture(Bitmap bitmap) {}
    public int getID() { return 0; }
}
