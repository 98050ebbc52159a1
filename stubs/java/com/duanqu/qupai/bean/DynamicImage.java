/* Stand-in for Qupai's DynamicImage: an animated overlay template (geometry in a 640-unit space, text box, timing). */
package com.duanqu.qupai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicImage implements Serializable {
    public int type, textColor, textStrokeColor;
    public String n, pText, tFont;
    public boolean pExtend;
    public float du, tBegin, tEnd, w, h, a, x, y, strokeWidth, tWidth, tHeight, tLeft, tTop, tAngle, tSize;
    public List<FrameTime> timeArry = new ArrayList<>();

    public int getTextColor() { return textColor; }
    public int getTextStrokeColor() { return textStrokeColor; }
}
