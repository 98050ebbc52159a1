/* Stand-in for Qupai's AnimationPlayer: only the clock interface its views ask is named. */
package com.duanqu.qupai.player.play;

public class AnimationPlayer {
    public interface VideoPlay {
        long getTime();
    }
}
