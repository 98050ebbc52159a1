/* Stand-in for Qupai's SessionRequest: the preview size and orientation of a camera session. */
package com.duanqu.qupai.android.camera;

public class SessionRequest {
    public int previewWidth, previewHeight, displayOrientation;
}
