/* Stand-in for Qupai's FrameTime: one block of an overlay animation, in seconds. */
package com.duanqu.qupai.bean;

import java.io.Serializable;

public class FrameTime implements Serializable {
    public float beginTime, endTime, minTime, maxTime;
    public boolean shrink;
}
