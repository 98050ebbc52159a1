/*
 * Renders camera preview frames through OpenGL, with optional skin smoothing. onSurfaceCreated
 * builds the external texture filled by the camera's SurfaceTexture, along with the 2D textures,
 * framebuffers and shader programs, and then hands the SurfaceTexture to the sink.
 * onFrameAvailable queues updateTexImage on the GL thread, and onDrawFrame runs update. With
 * smoothing off, one pass draws the camera texture to the screen. With it on, the frame goes
 * through a colour pass into a framebuffer, two blur passes, and a blend with a level bitmap. The
 * level comes from the value given to setAspectRatio.
 */
package com.duanqu.qupai.recorder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.duanqu.qupai.android.camera.SurfaceTextureCameraSink;
import com.duanqu.qupai.beautyskin.gl.BeautySkinning;
import com.duanqu.qupai.beautyskin.gl.GlFilter;
import com.duanqu.qupai.beautyskin.gl.GlFrameBuffer;
import com.duanqu.qupai.beautyskin.gl.GlProgram;
import com.duanqu.qupai.beautyskin.gl.GlTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 1.原始纹理颜色转换 2.高斯模糊 3.Hight Paass 滤波 4.美颜融合
 */

public class CameraSurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener,
        GLSurfaceView.Renderer {
  private final static String tag = "CameraSurfaceRenderer";
  private int mPreviewWidth = 480;
  private int mPreviewHeight = 640;
  /**
   * Default crop, kept until setConfiguration receives a non-empty rectangle.
   */
  private Rect mPreviewDisplayCrop = new Rect(0, 0, 480, 480);
  private int mIncomingAspectRatio;
  private Resources mResources;

  private GLSurfaceView mSurfaceView;
  private SurfaceTextureCameraSink mSink;

  SurfaceTexture mSurfaceTexture;

  private BeautySkinning mBeautySkinning;
  private GlProgram mFirstCameraProgram, mSecondGaussProgram, mThirdSmoothLevelProgram;
  private GlFrameBuffer mFirstCameraFrameBuffer, mSecondGaussFrameBuffer1, mSecondGaussFrameBuffer2;
  private GlTexture mOriginalTexture, mFristCameraTexture, mSecondGaussTexture1, mSecondGaussTexture2;
  private GlTexture mThirdSmoothLevelTexture;
  private Bitmap[] mBeautySkinLevel;
  /**
   * Indexes both mBlurRadius2Level and mBeautySkinLevel, so it must stay within 0-6, the length of
   * both arrays.
   */
  private int mLevel = 4;
  private final int[] mBlurRadius2Level = new int[]{1, 1, 2, 3, 3, 3, 4};
  /**
   * Starts from the level-4 entry (radius 3), so the first blur program matches the initial level.
   */
  private int mBlurRadius = mBlurRadius2Level[mLevel];
  private float mSigma = 2.0f;

  private final float[] mSTMatrix = new float[16];

  /**
   * Boxed flag that update unboxes on every frame, so passing null to setIsBeautySkin throws when
   * the next frame is drawn.
   */
  private Boolean isBeautySkin = false;

  public CameraSurfaceRenderer(GLSurfaceView surfaceView, SurfaceTextureCameraSink sink) {
    mResources = surfaceView.getResources();
    mSurfaceView = surfaceView;
    mSink = sink;
  }

  private void update() {
    // Refreshed every frame because updateTexImage can change the transform applied to the
    // external texture coordinates.
    mSurfaceTexture.getTransformMatrix(mSTMatrix);
    if (isBeautySkin) {
      changeSkinLevel();
      // Colour pass into the first framebuffer; its texture feeds both the blur and the final
      // blend.
      mBeautySkinning.drawFirstCameraTexture(mFirstCameraProgram, mFirstCameraFrameBuffer.getID(), mOriginalTexture.getID(), GlProgram.getVertexArray(mPreviewWidth, mPreviewHeight), GlProgram.mTextureCoord, mSTMatrix, GlProgram.getScaleTranslation(mPreviewDisplayCrop));
      // The two blur passes alternate between the two framebuffers, first stepping along (+d,+d)
      // and then along (-d,+d), with d = 1.4/480 ≈ 0.0029; this step is tied to 480 pixels
      // whatever the preview size.
      mBeautySkinning.drawSecondGaussTexture(mSecondGaussProgram, mSecondGaussFrameBuffer1.getID(), mFristCameraTexture.getID(), GlProgram.mVertexLocation, GlProgram.mTextureCoord, (float) 1 / (float) 480 * 1.4f, (float) 1 / (float) 480 * 1.4f);
      mBeautySkinning.drawSecondGaussTexture(mSecondGaussProgram, mSecondGaussFrameBuffer2.getID(), mSecondGaussTexture1.getID(), GlProgram.mVertexLocation, GlProgram.mTextureCoord, -(float) 1 / (float) 480 * 1.4f, (float) 1 / (float) 480 * 1.4f);
      // Framebuffer 0 is the window surface, so the blend of the colour pass, the blurred result
      // and the level bitmap goes to the screen.
      mBeautySkinning.drawThirdSmoothLevelTexture(mThirdSmoothLevelProgram, 0, mFristCameraTexture.getID(), mSecondGaussTexture2.getID(), mThirdSmoothLevelTexture.getID(), GlProgram.mVertexLocation, GlProgram.mTextureCoord);
    } else {
      // Without smoothing, the single colour pass writes straight to framebuffer 0.
      mBeautySkinning.drawFirstCameraTexture(mFirstCameraProgram, 0, mOriginalTexture.getID(), GlProgram.getVertexArray(mPreviewWidth, mPreviewHeight), GlProgram.mTextureCoord, mSTMatrix, GlProgram.getScaleTranslation(mPreviewDisplayCrop));
    }


  }

  public void changeSkinLevel() {
    // Integer division by 20 picks the level; for example, 85 gives 4. The value from
    // setAspectRatio must lie in 0..139 to give a level of 0..6.
    int level = mIncomingAspectRatio / 20;
    // The level texture and blur shader are rebuilt only when the level changes; this runs on the
    // GL thread because update calls it.
    if (mLevel != level) {
      mLevel = level;
      mBlurRadius = mBlurRadius2Level[level];
      mThirdSmoothLevelTexture = new GlTexture(mBeautySkinLevel[mLevel]);
      mSecondGaussProgram = new GlProgram(GlFilter.getVertexShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma), GlFilter
              .getFragmentShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma));

    }
  }


  /**
   * The sink is notified before the texture is released, and the field is cleared so a repeat call
   * does nothing.
   */
  public void destroySufaceTexture() {
    if (mSurfaceTexture != null) {
      mSink.onSurfaceTextureDestroyed(mSurfaceTexture);
      mSurfaceTexture.release();
      mSurfaceTexture = null;
    }
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    update();

  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // updateTexImage needs the GL context, and this callback can arrive on another thread, so the
    // update is queued onto the GL thread; failures are only logged.
    mSurfaceView.queueEvent(new Runnable() {
      @Override
      public void run() {
        try {
          mSurfaceTexture.updateTexImage();
        } catch (Exception exception) {
          Log.e(tag, "updateTexImage crash");
        }
      }
    });
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    Log.d(tag, "onSurfaceChanged" + width + "X" + height);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // A new surface means a new GL context, so any earlier SurfaceTexture is released before
    // everything is rebuilt.
    destroySufaceTexture();
    Log.d(tag, "onSurfaceCreated done");
    // Bitmaps are decoded before the level texture is built from them.
    setBeautySkin7Level();
    mOriginalTexture = new GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);//原始纹理
    mSurfaceTexture = new SurfaceTexture(mOriginalTexture.getID());
    mSurfaceTexture.setOnFrameAvailableListener(this);
    mThirdSmoothLevelTexture = new GlTexture(mBeautySkinLevel[mLevel]);//滤镜纹理
    mFristCameraTexture = new GlTexture(GLES20.GL_TEXTURE_2D);
    mFirstCameraFrameBuffer = new GlFrameBuffer(mFristCameraTexture.getID());
    mSecondGaussTexture1 = new GlTexture(GLES20.GL_TEXTURE_2D);
    mSecondGaussFrameBuffer1 = new GlFrameBuffer(mSecondGaussTexture1.getID());
    mSecondGaussTexture2 = new GlTexture(GLES20.GL_TEXTURE_2D);
    mSecondGaussFrameBuffer2 = new GlFrameBuffer(mSecondGaussTexture2.getID());
    mFirstCameraProgram = new GlProgram(GlFilter.getStandardVertShader(), GlFilter.getStandardFragShader());
    mSecondGaussProgram = new GlProgram(GlFilter.getVertexShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma), GlFilter
            .getFragmentShaderForOptimizedBlurOfRadius(mBlurRadius, mSigma));
    mThirdSmoothLevelProgram = new GlProgram(GlFilter.getBeautySkinningVertShader(), GlFilter.getBeautySkinningFragShader());
    mBeautySkinning = new BeautySkinning();
    // The sink is told last, once every GL object exists, so frames arriving right away find the
    // pipeline ready.
    mSink.onSurfaceTextureAvailable(mSurfaceTexture);
  }

  public void setAspectRatio(int aspectRatioSquare) {
    this.mIncomingAspectRatio = aspectRatioSquare;
  }

  public void setBeautySkin7Level() {
    mBeautySkinLevel = new Bitmap[7];
    mBeautySkinLevel[0] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_1);
    mBeautySkinLevel[1] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_2);
    mBeautySkinLevel[2] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_3);
    mBeautySkinLevel[3] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_4);
    mBeautySkinLevel[4] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_5);
    mBeautySkinLevel[5] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_6);
    mBeautySkinLevel[6] = BitmapFactory.decodeResource(mResources, R.drawable.beauty_qupai_7);
  }

  public void setConfiguration(int previewWidth, int previewHeight, int displayOrientation,
                               Rect previewDisplayCrop) {


    // A crop with zero width or zero height is ignored, and the previous crop is kept.
    if (!(previewDisplayCrop.left == previewDisplayCrop.right || previewDisplayCrop.bottom == previewDisplayCrop.top)) {
      mPreviewDisplayCrop = previewDisplayCrop;
    }
    // At 90 or 270 degrees the camera's width and height swap; for example, 640x480 becomes
    // 480x640. A zero in either dimension keeps the earlier value.
    if (displayOrientation == 90 || displayOrientation == 270) {
      mPreviewWidth = previewHeight == 0 ? mPreviewWidth : previewHeight;
      mPreviewHeight = previewWidth == 0 ? mPreviewHeight : previewWidth;
    } else {
      mPreviewWidth = previewWidth == 0 ? mPreviewWidth : previewWidth;
      mPreviewHeight = previewHeight == 0 ? mPreviewHeight : previewHeight;
    }

  }

  public void setIsBeautySkin(Boolean isBeautySkin) {
    this.isBeautySkin = isBeautySkin;

  }
}
