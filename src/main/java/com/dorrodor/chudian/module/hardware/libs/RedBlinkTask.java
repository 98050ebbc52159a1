/*
 * Pulses the light red in coarse steps until cancelled. Brightness climbs 0, 20, 40, 60 and falls
 * 60, 40, 20, 0, at 100 ms per step, so one cycle lasts 800 ms.
 */
package com.dorrodor.chudian.module.hardware.libs;

import com.dorrodor.chudian.utils.Tools;

class RedBlinkTask extends LightTool.EffectTask {
    final LightTool tool;

    RedBlinkTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        while(!this.cancelled) {

            int i;
            for(i = 0; i <= 60; i += 20) {
                if(this.cancelled) {
                    return null;
                }

                // -65536 is opaque red (0xFFFF0000) as an ARGB int.
                int e2 = Tools.adjustBrightness(i, -65536);
                this.tool.sendEffectOnce(e2);

                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                    ;
                }
            }

            // The fall begins at 60, so each peak and each trough is sent twice in a row.
            for(i = 60; i >= 0; i -= 20) {
                if(this.cancelled) {
                    return null;
                }

                int shade = Tools.adjustBrightness(i, -65536);
                this.tool.sendEffectOnce(shade);

                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                    ;
                }
            }
        }

        return null;
    }
}
