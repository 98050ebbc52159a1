/* Stand-in for Qupai's AnimationBlock: one block of an overlay animation, in ms. */
package com.duanqu.qupai.player.play;

public class AnimationBlock {
    public AnimationBlock(long begin, long end, long min, long max, boolean shrink) {}
}
