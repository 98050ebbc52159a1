/* Stand-in for Qupai's DIYOverlayDescriptor: a saved overlay of a project. */
package com.duanqu.qupai.project;

import android.graphics.Matrix;

public class DIYOverlayDescriptor {
    public String uri, text;
    public Matrix transform;
    public int textColor, textStrokeColor, textWidth, textHeight;
    public long start, end;
}
