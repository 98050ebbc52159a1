/* Stand-in for Qupai's GlProgram: a GL shader program and its quad geometry; the stand-in compiles nothing. */
package com.duanqu.qupai.beautyskin.gl;

import android.graphics.Rect;

public class GlProgram {
    public static final float[] mVertexLocation = new float[8], mTextureCoord = new float[8];

    public GlProgram(String vertexShader, String fragmentShader) {}
    public static float[] getVertexArray(int width, int height) { return mVertexLocation; }
    public static float[] getScaleTranslation(Rect crop) { return new float[4]; }
}
