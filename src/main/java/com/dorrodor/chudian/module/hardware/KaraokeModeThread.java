/*
 * Samples microphone loudness about every 100 ms on a background thread. Each sample drives the
 * light brightness and colour and the handler's pulse animations, all through fields on the
 * activity.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;

import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.Tools;

class KaraokeModeThread extends Thread {

    final KaraokeModeActivity activity;
    int amplitudeScale = 33767;

    KaraokeModeThread(KaraokeModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.stopped && activity.recorder != null) {
            try {
                // Integer math runs left to right: a peak of 16000 gives 16000*100/33767 = 47,
                // then times stepSize, so with stepSize 1 the level is 47.
                activity.amplitude = activity.recorder.getMaxAmplitude() * 100 / amplitudeScale * activity.stepSize;
                // A jump of more than 10 from the last saved level picks a new random colour. Each
                // channel is 0..254, because nextInt(255) excludes 255.
                if (Math.abs(activity.previousAmplitude - activity.amplitude) > 10) {
                    activity.previousAmplitude = activity.amplitude;
                    activity.color = Color.rgb(
                            activity.random.nextInt(255),
                            activity.random.nextInt(255),
                            activity.random.nextInt(255)
                    );
                }
                // Messages use the level before clamping: above 2 pulses the first view, and above
                // 10 also pulses the second.
                if (activity.amplitude > 2) {
                    activity.handler.sendEmptyMessage(0);
                }
                if (activity.amplitude > 10) {
                    activity.handler.sendEmptyMessage(1);
                }
                // Clamps the level to minLevel..maxLevel before it scales the colour's brightness.
                if (activity.amplitude < activity.minLevel) {
                    activity.amplitude = activity.minLevel;
                } else if (activity.amplitude > activity.maxLevel) {
                    activity.amplitude = activity.maxLevel;
                }
                LightTool.getInstance().sendEffectOnce(Tools.adjustBrightness(activity.amplitude, activity.color));
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
