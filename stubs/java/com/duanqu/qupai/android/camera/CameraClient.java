/* Stand-in for Qupai's CameraClient: the camera session; the stand-in has no camera. */
package com.duanqu.qupai.android.camera;

public class CameraClient {
    public SessionRequest get() {
        return new SessionRequest();
    }
}
