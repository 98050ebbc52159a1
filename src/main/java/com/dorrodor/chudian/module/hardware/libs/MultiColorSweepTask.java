/*
 * Breathes three colours in turn on the light until cancelled: a parsed hex colour, purple and
 * red. Each base colour sweeps up in brightness from 5 to maxLevel - 21 and back down to 6, at
 * half the stepInterval per frame.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.graphics.Color;

import com.dorrodor.chudian.utils.Tools;

class MultiColorSweepTask extends LightTool.EffectTask {
    final LightTool tool;

    MultiColorSweepTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        int[] baseColors = new int[]{Color.parseColor("#b66f00"), Color.rgb(128, 0, 128), -65536};

        while(!this.cancelled) {
            // The label lets a cancel in either inner loop leave the colour loop at once. The
            // outer while then sees cancelled and returns.
            label64:
            for(int i = 0; i < baseColors.length; ++i) {
                int base = baseColors[i];

                for(int j = 5; j < LightTool.maxLevel - 20; ++j) {
                    if(this.cancelled) {
                        break label64;
                    }

                    int e2 = Tools.adjustBrightness(j, base);
                    this.tool.sendEffectOnce(e2);

                    try {
                        // This is integer division, so an odd stepInterval such as 25 gives 12 ms.
                        Thread.sleep((long)(LightTool.stepInterval / 2));
                    } catch (Exception e) {
                        ;
                    }
                }

                for(int j = LightTool.maxLevel - 20; j > 5; --j) {
                    if(this.cancelled) {
                        break label64;
                    }

                    int shade = Tools.adjustBrightness(j, base);
                    this.tool.sendEffectOnce(shade);

                    try {
                        Thread.sleep((long)(LightTool.stepInterval / 2));
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        }

        return null;
    }
}
