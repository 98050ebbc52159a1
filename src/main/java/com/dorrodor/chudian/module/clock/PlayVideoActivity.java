/*
 * Plays a ring's video in a square view as wide as the screen, with its thumbnail and a frame
 * animation on screen. onCreate finds the views, sizes them, and reads the ring from the intent.
 * It then attaches the loading, prepare and completion listeners and resolves the video source.
 * The source is a direct path for two special ranks, a cached file for other ranks, or a download
 * through HttpFactory. A missing ring finishes the activity before any loading starts. onPause and
 * onResume pause and resume the video together with the animation.
 */
package com.dorrodor.chudian.module.clock;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.LoadingView;

import java.io.File;

public class PlayVideoActivity extends Activity {

    VideoView videoView;
    LoadingView loadingView;
    SimpleDraweeView thumbView;
    ImageView animationView;

    AnimationDrawable animation;

    RingWapper ring;

    private HttpFactory httpFactory;


    /**
     * Reads the serialized "ring" extra. On null it shows a toast and finishes, and ring stays
     * null, so onCreate skips loadVideo. thumbView must already be found, because the thumbnail is
     * set here.
     */
    protected void readRingExtra() {
        ring = (RingWapper) getIntent()
                .getSerializableExtra("ring");

        if (ring == null) {
            Toast.makeText(this, getString(2131296411), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Rings with these ranks carry their image and video paths as they are
        if (ring.getRank() == -1000001 || ring.getRank() == -1000002) {
            thumbView.setImageURI(Uri.parse(ring.getImageUrl()));
        } else {
            thumbView.setImageURI(Uri.parse("http://media.example/"
                    + ring.getImageUrl()));
        }

    }

    /**
     * Gives the absolute path to the VideoView, which starts preparing it. The prepared and
     * completion listeners attached in bindListeners then take over.
     */
    public void setVideoFile(File videoFile) {
        videoView.setVideoPath(videoFile.getAbsolutePath());
    }

    /**
     * Every listener receives this activity. The loading view gets both a click listener and an
     * error retry listener.
     */
    protected void bindListeners() {
        loadingView.setOnClickListener(new PlayVideoRetryClickListener(this));

        loadingView.setOnErrorListener(new PlayVideoErrorRetryListener(this));

        videoView.setOnPreparedListener(new PlayVideoPreparedListener(this));

        videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
    }

    /**
     * Requires ring to be non-null. Ranks -1000001 and -1000002 use resUrl directly as a local
     * path, and other ranks look it up with FileUtil.findCachedFile. A found path plays at once.
     * With no path, a null resUrl only shows a toast, and a non-null one starts a download whose
     * listener receives this activity.
     */
    final void loadVideo() {
        String cached = null;
        if (ring.getRank() == -1000001 || ring.getRank() == -1000002) {
            cached = ring.getResUrl();
        } else {
            cached = FileUtil.findCachedFile(ring.getResUrl());
        }

        if (cached != null) {
            setVideoFile(new File(cached));
        } else {
            if (ring.getResUrl() == null) {
                Toast.makeText(this, getString(2131296905), Toast.LENGTH_SHORT).show();
            } else {
                httpFactory.download(ring.getResUrl(), new PlayVideoDownloadListener(this));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(2130968633);

        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = (LoadingView) findViewById(R.id.loading);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_thumb);
        animationView = (ImageView) findViewById(R.id.video_btn);

        // Width and height both take sizes[0], so the video is a square as wide as the screen.
        // thumbView is given the same params object, so it gets the same square.
        int[] sizes = UIUtil.getScreenSize(this);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        mLayoutParams.width = sizes[0];
        mLayoutParams.height = sizes[0];
        videoView.setLayoutParams(mLayoutParams);
        thumbView.setLayoutParams(mLayoutParams);

        // onPause and onResume stop and start this drawable. Their null checks cover an ImageView
        // that has no drawable.
        animation = (AnimationDrawable) animationView.getDrawable();

        httpFactory = HttpFactory.getInstance();

        // Must run after the views are found, because it sets the thumbnail. It must also run
        // before loadVideo, which reads ring.
        readRingExtra();

        bindListeners();

        if (ring != null) {
            loadVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The video and the animation are paused together while the activity is off screen.
        // isRunning avoids stopping an animation that is already idle.
        videoView.pause();
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.resume();
        if (animation != null) {
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }

}
