/*
 * Pulses the light red in finer steps until cancelled. Levels run 0 to 50 and back in tens, each
 * held blinkInterval / 5 ms, which makes twelve frames a cycle.
 */
package com.dorrodor.chudian.module.hardware.libs;

import com.dorrodor.chudian.utils.Tools;

class RedPulseTask extends LightTool.EffectTask {
    final LightTool tool;

    RedPulseTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        while(!this.cancelled) {

            int i;
            for(i = 0; i <= 50; i += 10) {
                if(this.cancelled) {
                    return null;
                }

                int e2 = Tools.adjustBrightness(i, -65536);
                this.tool.sendEffectOnce(e2);

                try {
                    // This is integer division: a blinkInterval of 500 gives 100 ms per frame and
                    // a 1.2 s cycle.
                    Thread.sleep((long) (LightTool.blinkInterval / 5));
                } catch (Exception e) {
                    ;
                }
            }

            // The fall starts at 50 again, so the peak and the zero level are each held for two
            // frames.
            for(i = 50; i >= 0; i -= 10) {
                if(this.cancelled) {
                    return null;
                }

                int shade = Tools.adjustBrightness(i, -65536);
                this.tool.sendEffectOnce(shade);

                try {
                    Thread.sleep((long) (LightTool.blinkInterval / 5));
                } catch (Exception e) {
                    ;
                }
            }
        }

        return null;
    }
}
