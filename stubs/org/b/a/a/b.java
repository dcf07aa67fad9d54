// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's accelerometer and compass provider (shortened name
 * org.b.a.a.b): the pose from gravity (the accelerometer, low-pass filtered) and the magnetic field.
 */
public class b extends f {

    private final int gravityType;
    private final float smoothing;
    private final float[] gravity = new float[3];
    private final float[] field = new float[3];
    private final float[] rotation = new float[16];
    private boolean hasGravity, hasField;

    public b(SensorManager manager) {
        this(manager, Sensor.TYPE_ACCELEROMETER, 0.8f);
    }

    /** smoothing: the share of the previous gravity kept at each event (0 = none). */
    protected b(SensorManager manager, int gravityType, float smoothing) {
        super(manager);
        this.gravityType = gravityType;
        this.smoothing = smoothing;
        use(gravityType);
        use(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == gravityType) {
            for (int k = 0; k < 3; k++) {
                gravity[k] = hasGravity ? smoothing * gravity[k] + (1 - smoothing) * event.values[k] : event.values[k];
            }
            hasGravity = true;
        } else {
            System.arraycopy(event.values, 0, field, 0, 3);
            hasField = true;
        }
        if (hasGravity && hasField && SensorManager.getRotationMatrix(rotation, null, gravity, field)) {
            setRotationMatrix(rotation);
        }
    }
}
