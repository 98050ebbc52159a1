/*
 * Samples microphone loudness about every 100 ms on a background thread and sets the fragment's
 * light level from it. It pulses the right icon through the handler when speech is loud enough.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.utils.Tools;

class SpeechRhythmThread extends Thread {

    final SpeechRhythmFragment fragment;
    int amplitudeScale = 33767;

    SpeechRhythmThread(SpeechRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (!fragment.stopped && fragment.recorder != null) {
            try {
                // Integer math runs left to right: a peak of 16000 with stepSize 2 gives
                // 16000*100/33767 = 47, then 47*2 = 94, then 94/8 = 11.
                fragment.amplitude = fragment.recorder.getMaxAmplitude() * 100 / amplitudeScale * fragment.stepSize / 8;
                // A jump of more than 10 from the last saved level resets baseLevel to a fixed
                // colour value.
                if (Math.abs(fragment.previousAmplitude - fragment.amplitude) > 10) {
                    fragment.previousAmplitude = fragment.amplitude;
                    fragment.baseLevel = 0xffff0000;
                }

                // The pulse threshold grows with stepSize: with stepSize 2, a level of 11 exceeds
                // 4 and sends message 1.
                if (fragment.amplitude > 2 * fragment.stepSize) {
                    fragment.handler.sendEmptyMessage(1);
                }

                // Clamps the level to refreshInterval..maxLevel before it scales the brightness.
                if (fragment.amplitude < fragment.refreshInterval) {
                    fragment.amplitude = fragment.refreshInterval;
                } else if (fragment.amplitude > fragment.maxLevel) {
                    fragment.amplitude = fragment.maxLevel;
                }
                fragment.setLightLevel(Tools.adjustBrightness(fragment.amplitude, fragment.baseLevel));
                Thread.sleep(100);
            } catch (Exception e) {
                // Any exception is printed and the loop continues; it ends when stopped is set or
                // recorder becomes null.
                e.printStackTrace();
            }
        }
    }
}
