/*
 * Draws red circles over the first three key points of a detected face, on top of video playback.
 * setProjectPlayControl registers a progress callback that stores the playback position and
 * requests a redraw. onDraw then asks the client set by setFaceClient for the face returned by
 * getBigFace at that position and scales its points to the view's size. Separately, once a
 * WHAT_VIEW_UPDATE message carrying the view is sent to _Handler, the handler callback keeps
 * invalidating the view every 30 ms.
 */
package com.duanqu.qupai.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.duanqu.qupai.face.faceplusplus.FaceDetectClient;
import com.duanqu.qupai.media.android.ProjectPlayer;
import com.duanqu.qupai.media.android.ProjectPlayerControl;

public class FaceView extends View {

    public static final String TAG = "FaceView";
    /**
     * Latest playback position reported by the player; written by the progress callback and read
     * in onDraw to pick the face.
     */
    long _CurrentNano;
    private FaceDetectClient _FaceClient;
    private ProjectPlayer.OnProgressCallback _ProgressListener = new ProjectPlayer.OnProgressCallback() {
        @Override
        public void onProgress(ProjectPlayer player, long progress) {
            _CurrentNano = progress;
            invalidate();
        }
    };
    private static final int WHAT_VIEW_UPDATE = 1;
    private static final int INTERVAL = 30;
    /**
     * Each WHAT_VIEW_UPDATE message invalidates the view in msg.obj and schedules another one 30
     * ms later, so once started the loop continues until those messages are removed from _Handler.
     * Returning false also lets the Handler's own handleMessage run.
     */
    private Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_VIEW_UPDATE:
                    FaceView view = (FaceView) msg.obj;
                    view.invalidate();
                    Message message = Message.obtain();
                    message.what = WHAT_VIEW_UPDATE;
                    message.obj = FaceView.this;
                    _Handler.sendMessageDelayed(message, INTERVAL);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Built during construction, so it is bound to the looper of the thread creating the view.
     */
    Handler _Handler = new Handler(CALLBACK);

    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (_FaceClient!=null){
            Face face = _FaceClient.getBigFace(_CurrentNano);
            if (face != null) {
                Log.e("Face", face.toString());
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setTextSize(80);
                // Key points are x,y pairs in face-image pixels, and scaling by view size over
                // face size maps them into view coordinates; for example, x 240 in a 480-wide face
                // on a 1080-wide view gives 540.
                float x = face.keyPoint[0] * getWidth() / face.width;
                float y = face.keyPoint[1] * getHeight() / face.height;
                canvas.drawCircle(x, y, 20, paint);
                x = face.keyPoint[2] * getWidth() / face.width;
                y = face.keyPoint[3] * getHeight() / face.height;
                canvas.drawCircle(x, y, 20, paint);
                x = face.keyPoint[4] * getWidth() / face.width;
                y = face.keyPoint[5] * getHeight() / face.height;
                canvas.drawCircle(x, y, 20, paint);
            }
        }

    }


    public void setFaceClient(FaceDetectClient client){
        this._FaceClient = client;
    }

    /**
     * The control must be non-null; its progress reports then drive this view's redraws.
     */
    public void setProjectPlayControl(ProjectPlayerControl projectPlayerControl) {
        projectPlayerControl.setOnProgressCallback(_ProgressListener);
    }
}
