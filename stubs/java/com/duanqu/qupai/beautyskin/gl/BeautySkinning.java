/* Stand-in for Qupai's BeautySkinning: the GL passes of the beauty filter; the stand-in draws nothing. */
package com.duanqu.qupai.beautyskin.gl;

public class BeautySkinning {
    public void drawFirstCameraTexture(GlProgram program, int frameBuffer, int texture, float[] vertices, float[] coords, float[] matrix, float[] scale) {}
    public void drawSecondGaussTexture(GlProgram program, int frameBuffer, int texture, float[] vertices, float[] coords, float dx, float dy) {}
    public void drawThirdSmoothLevelTexture(GlProgram program, int frameBuffer, int texture, int blurred, int level, float[] vertices, float[] coords) {}
}
