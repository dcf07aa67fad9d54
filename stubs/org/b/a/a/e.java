// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's rotation vector provider (shortened name org.b.a.a.e):
 * the pose straight from the fused rotation vector sensor.
 */
public class e extends f {

    public e(SensorManager manager) {
        this(manager, Sensor.TYPE_ROTATION_VECTOR);
    }

    protected e(SensorManager manager, int sensorType) {
        super(manager);
        use(sensorType);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        setRotationVector(event.values);
    }
}
