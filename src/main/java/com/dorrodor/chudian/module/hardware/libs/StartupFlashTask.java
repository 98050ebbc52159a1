/*
 * Plays a one-shot startup light sequence rather than a loop. It sends three red steps of rising
 * intensity 220 ms apart, then a slow green ramp from red toward orange, then a short brightness
 * sweep of that colour, and finally white at level 255. Cancellation is checked before each stage
 * and each frame. A cancel at any point skips all later stages, including the final white.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.graphics.Color;

import com.dorrodor.chudian.utils.Tools;

class StartupFlashTask extends LightTool.EffectTask {
    final LightTool tool;

    StartupFlashTask(LightTool tool) {
        tool.super();
        this.tool = tool;
    }

    public Object call() throws Exception {
        if(!this.cancelled && !this.cancelled) {
            this.tool.sendEffectOnce(Color.rgb(170, 0, 0));

            try {
                Thread.sleep(220L);
            } catch (Exception e) {
                ;
            }

            if(!this.cancelled) {
                this.tool.sendEffectOnce(Color.rgb(187, 0, 0));

                try {
                    Thread.sleep(220L);
                } catch (Exception e) {
                    ;
                }

                if(!this.cancelled) {
                    this.tool.sendEffectOnce(Color.rgb(255, 0, 0));

                    try {
                        Thread.sleep(220L);
                    } catch (Exception e) {
                        ;
                    }

                    if(!this.cancelled) {
                        int i = 0;

                        // Green rises by one every 280 ms from 0 to 204, which is 205 frames or
                        // about 57 s. The loop leaves i at 205.
                        while(i <= 204) {
                            if(this.cancelled) {
                                return null;
                            }

                            try {
                                Thread.sleep(280L);
                                this.tool.sendEffectOnce(Color.rgb(255, i, 0));
                            } catch (Exception e) {
                                ;
                            }

                            ++i;
                        }

                        if(!this.cancelled) {
                            // This colour uses green 205, one past the last colour in the ramp.
                            int color = Color.rgb(255, i, 0);

                            // Levels 50 through 65 make sixteen frames 208 ms apart, about 3.3 s
                            // in all.
                            for(i = 50; i <= 65; ++i) {
                                if(this.cancelled) {
                                    return null;
                                }

                                int level = Tools.adjustBrightness(i, color);
                                this.tool.sendEffectOnce(level);

                                try {
                                    Thread.sleep(208L);
                                } catch (Exception e) {
                                    ;
                                }
                            }

                            // -1 is opaque white (0xFFFFFFFF) as an ARGB int. It is sent with
                            // level 255 through sendEffect.
                            this.tool.sendEffect(-1, 255);
                        }
                    }
                }
            }
        }

        return null;
    }
}
