/*
 * Cycles the light through yellow, purple and red until cancelled. Each colour is shown at
 * LightTool.highLevel for blinkInterval ms, then dimmed to level 5 for a third of that time, so
 * every colour gets one blink.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.graphics.Color;

import com.dorrodor.chudian.utils.Tools;

class ColorCycleTask extends LightTool.EffectTask {

    final LightTool tool;

    ColorCycleTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        // As ARGB ints, -256 is opaque yellow (0xFFFFFF00) and -65536 is opaque red (0xFFFF0000).
        int[] colors = new int[]{-256, Color.rgb(128, 0, 128), -65536};

        while(true) {
            while(!this.cancelled) {
                for(int i = 0; i < colors.length; ++i) {
                    if(this.cancelled) {
                        return null;
                    }

                    int raw = Tools.adjustBrightness(LightTool.highLevel, colors[i]);
                    this.tool.sendEffectOnce(raw);

                    try {
                        Thread.sleep((long) LightTool.blinkInterval);
                    } catch (Exception e) {
                        ;
                    }

                    if(this.cancelled) {
                        return null;
                    }

                    this.tool.sendEffectOnce(Tools.adjustBrightness(5, colors[i]));

                    try {
                        // This is integer division: a blinkInterval of 300 gives a 100 ms dim
                        // phase.
                        Thread.sleep((long) (LightTool.blinkInterval / 3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }
}
