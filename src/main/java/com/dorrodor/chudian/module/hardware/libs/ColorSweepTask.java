/*
 * Breathes one caller-supplied colour on the light until cancelled. Brightness rises from 5 to
 * maxLevel - 21, then falls from maxLevel - 20 to 6, with one frame per stepInterval ms.
 */
package com.dorrodor.chudian.module.hardware.libs;

import com.dorrodor.chudian.utils.Tools;

class ColorSweepTask extends LightTool.EffectTask {
    final LightTool tool;
    final int color;

    ColorSweepTask(LightTool tool, int color) {
        tool.super();
        this.tool = tool;
        this.color = color;
    }

    public Object call() throws Exception {
        while(!this.cancelled) {
            int base = this.color;

            int i;
            // If maxLevel were 100, for example, the rise would send levels 5 through 79 and the
            // fall 80 through 6, with 75 frames each.
            for(i = 5; i < LightTool.maxLevel - 20; ++i) {
                // The cancelled flag is polled on every frame, so a cancel takes effect within one
                // stepInterval.
                if(this.cancelled) {
                    return null;
                }

                int e2 = Tools.adjustBrightness(i, base);
                this.tool.sendEffectOnce(e2);

                try {
                    Thread.sleep((long)LightTool.stepInterval);
                } catch (Exception e) {
                    ;
                }
            }

            for(i = LightTool.maxLevel - 20; i > 5; --i) {
                if(this.cancelled) {
                    return null;
                }

                int clr = Tools.adjustBrightness(i, base);
                this.tool.sendEffectOnce(clr);

                try {
                    Thread.sleep((long)LightTool.stepInterval);
                } catch (Exception e) {
                    ;
                }
            }
        }

        return null;
    }
}
