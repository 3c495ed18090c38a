package de.galdebex.app.apptitan.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 6.0f; // m/s^2
    private static final int MIN_TIME_BETWEEN_SHAKES_MILLISECS = 750;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    private long lastShakeTime;
    private int shakeCount;

    private float[] gravity = new float[3];
    private ShakeListener shakeListener;

    /**
     * Initialize the shake detection.
     * 
     * @param context
     *            The App context.
     */
    public void init(Context context) {
        // init must run before start or stop; until then sensorManager is null.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Start the shake detection.
     */
    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stop the shake detection.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float maxMag = computeShakeMagnitude(event);

        // Every reading over the threshold counts, so one jolt spread over several sensor events
        // can add up. The second and third readings must both come within 750 ms of the first,
        // because lastShakeTime is set only when a sequence starts.
        if (maxMag >= SHAKE_THRESHOLD) {
            // If this is the very first shake, we set the timer and increment
            // the count (we have at least one).
            if (shakeCount == 0) {
                // set the count and save the time
                shakeCount++;
                lastShakeTime = System.currentTimeMillis();
            } else {
                // If this is not the first shake, we check the time of the last
                // shake.
                // If it was short enough to count as another shake, add one to
                // the count, otherwise, reset the count
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastShakeTime) < MIN_TIME_BETWEEN_SHAKES_MILLISECS) {
                    shakeCount++;

                    // Fires once per three counted readings, then starts over from zero.
                    if (shakeCount >= 3) {
                        if (shakeListener != null) {
                            shakeListener.onShake();
                        }
                        resetShake();
                    }
                } else {
                    // A late reading starts a new sequence with a count of 1, timed from now.
                    resetShake();

                    shakeCount++;
                }
            }
        }
    }

    /**
     * Subtracts a low-pass gravity estimate from each axis, then returns the largest signed axis
     * value. Strong motion that is negative on every axis does not count.
     */
    private float computeShakeMagnitude(SensorEvent event) {
        gravity[0] = lowPassFilter(event.values[0], 0);
        gravity[1] = lowPassFilter(event.values[1], 1);
        gravity[2] = lowPassFilter(event.values[2], 2);

        float x = event.values[0] - gravity[0];
        float y = event.values[1] - gravity[1];
        float z = event.values[2] - gravity[2];

        return Math.max(Math.max(x, y), z);
    }

    private float lowPassFilter(float input, int axis) {
        float alpha = 0.8f;

        // The filter keeps 80% of the old estimate. Starting from 0 with an input of 9.8 gives
        // 1.96, leaving 7.84 after subtraction, so the first events after a cold start can pass
        // the 6.0 threshold from gravity alone.
        gravity[axis] = alpha * gravity[axis] + (1 - alpha) * input;

        return gravity[axis];
    }

    private void resetShake() {
        shakeCount = 0;
        lastShakeTime = System.currentTimeMillis();
    }

    /**
     * Provide a {@link ShakeListener} to receive an notification when a shake has been detected.
     * 
     * @param listener
     *            The implementation of the {@link ShakeListener} to receive the notifications.
     */
    public void setShakeListener(ShakeListener listener) {
        this.shakeListener = listener;
    }
}
