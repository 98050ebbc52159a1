/*
 * Turns strong accelerometer shakes into a press of the fragment's next button, with a short
 * vibration as feedback. A shake is ignored if it comes within a second of the time stored in the
 * fragment's createdTime field, which this listener also updates.
 */
package com.dorrodor.chudian.module.hardware;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// 简单检测摇晃
class ShakeListener implements SensorEventListener {
    final MusicRhythmFragment fragment;

    ShakeListener(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        float x = values[0];
        float y = values[1];

        // Only accelerometer events count, and only when the x or y reading reaches 17 in either
        // direction; z is never checked.
        if (sensorType == Sensor.TYPE_ACCELEROMETER &&
                (x >= 17 || x <= -17 || y >= 17 || y <= -17)) {
            // createdTime doubles as a one-second debounce: a shake 800 ms after the last accepted
            // one returns here, while one at 1200 ms goes through and resets the stamp.
            if (System.currentTimeMillis() - fragment.createdTime <= 1000) {
                return;
            }
            fragment.createdTime = System.currentTimeMillis();
            fragment.vibrator.vibrate(100);
            fragment.nextButton.performClick();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
