/*
 * Repeatedly plays a red-to-orange alarm flash on the light tool until the task is cancelled. Each
 * round sends two red flashes, then a green ramp toward orange, then a short brightness sweep of
 * the final colour.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.graphics.Color;

import com.dorrodor.chudian.utils.Tools;

class AlarmFlashTask extends LightTool.EffectTask {
    final LightTool tool;

    AlarmFlashTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        while(!this.cancelled && !this.cancelled) {


            this.tool.sendEffectOnce(Color.rgb(187, 0, 0));

            try {
                Thread.sleep(80L);
            } catch (Exception e) {
                ;
            }

            if(this.cancelled) {
                return null;
            }

            this.tool.sendEffectOnce(Color.rgb(255, 0, 0));

            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                ;
            }

            // Each frame waits 30 ms and then sends. Green takes the values 0, 5, ..., 200, which
            // is 41 frames or about 1.2 s. The loop exits with i at 205.
            int i = 0;

            while(i <= 204) {
                if(this.cancelled) {
                    return null;
                }

                // A failing sleep or send is swallowed, and the ramp goes on with the next step.
                try {
                    Thread.sleep(30L);
                    this.tool.sendEffectOnce(Color.rgb(255, i, 0));
                } catch (Exception e) {
                    ;
                }

                i += 5;
            }

            // This colour is built after the ramp, so it uses green 205, one step past the last
            // colour sent.
            int color = Color.rgb(255, i, 0);

            // Levels 50 to 75 in steps of five make six frames. Each frame passes its level
            // through sendEffect rather than sendEffectOnce.
            for(i = 50; i <= 75; i += 5) {
                if(this.cancelled) {
                    return null;
                }

                int shade = Tools.adjustBrightness(i, color);
                this.tool.sendEffect(shade, i);

                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                    ;
                }
            }
        }

        return null;
    }
}
