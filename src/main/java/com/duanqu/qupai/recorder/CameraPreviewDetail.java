/*
 * When a camera device attaches, reads the preview size and display orientation from the client's
 * session request, plus the holder's display crop. It passes them to the renderer through
 * queueEvent, so the renderer's fields change on the GL thread that draws with them.
 */
package com.duanqu.qupai.recorder;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.android.camera.SessionRequest;

public class CameraPreviewDetail extends ACameraViewBinding {
  private GLSurfaceView mGLSurfaceview;
  CameraSurfaceRenderer mSurfaceRenderer;

  public CameraPreviewDetail(RecorderBinding _Holder, GLSurfaceView glSurfaceView, CameraSurfaceRenderer surfaceRenderer) {
    super(_Holder);
    mGLSurfaceview = glSurfaceView;
    mSurfaceRenderer = surfaceRenderer;
  }

  @Override
  public void onDeviceAttach(CameraClient client) {
    SessionRequest sessionConfiguration = client.get();
    // Values are copied into final locals because the runnable runs later, on the GL thread.
    final int previewWidth = sessionConfiguration.previewWidth;
    final int previewHeight = sessionConfiguration.previewHeight;
    final int displayOrientation = sessionConfiguration.displayOrientation;
    final Rect previewDisplayCrop = _Holder.getPreviewDisplayCrop();
    mGLSurfaceview.queueEvent(new Runnable() {
      @Override
      public void run() {
        mSurfaceRenderer.setConfiguration(previewWidth, previewHeight, displayOrientation, previewDisplayCrop);
      }
    });
  }
}
