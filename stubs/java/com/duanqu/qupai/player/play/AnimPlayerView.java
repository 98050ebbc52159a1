/* Stand-in for Qupai's AnimPlayerView: the view that plays an overlay animation; the stand-in plays nothing. */
package com.duanqu.qupai.player.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class AnimPlayerView extends View {
    private String path;

    public AnimPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setAnimationBlocks(List<AnimationBlock> blocks) {}
    public void setDefaltDuration(long duration) {}
    public void setPlayTime(long start, long end) {}
    public void setAnimationPath(String path) { this.path = path; }
    public String getAnimationPath() { return path; }
    public void setPreview(boolean preview) {}
    public void setOnVideoPlayListener(AnimationPlayer.VideoPlay listener) {}
    /**
     * Always 0 in this stub, whatever start or setPlayTime did.
     */
    public long getCurrentPosition() { return 0; }
    public void start() {}
    public void pause() {}
    public void stop() {}
}
