/* Stand-in for Qupai's GlFrameBuffer: a GL frame buffer drawing into a texture; the stand-in makes none. */
package com.duanqu.qupai.beautyskin.gl;

public class GlFrameBuffer {
    public GlFrameBuffer(int texture) {}
    public int getID() { return 0; }
}
