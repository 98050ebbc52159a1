/* Stand-in for Qupai's Face: a detected face, its key points in the frame's coordinates. */
package com.duanqu.qupai.face;

public class Face {
    public float[] keyPoint;
    public int width, height;
}
