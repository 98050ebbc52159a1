/* Stand-in for Qupai's SurfaceTextureCameraSink: takes the texture the camera preview is drawn into. */
package com.duanqu.qupai.android.camera;

import android.graphics.SurfaceTexture;

public interface SurfaceTextureCameraSink {
    void onSurfaceTextureAvailable(SurfaceTexture texture);
    void onSurfaceTextureDestroyed(SurfaceTexture texture);
}
