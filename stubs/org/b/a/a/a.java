// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's fused provider (shortened name org.b.a.a.a): the
 * gyroscope's quick pose (as c), pulled a little towards the rotation vector at each of its events
 * so that it does not drift; the first rotation vector sets the pose outright.
 */
public class a extends c {

    private static final float PULL = 0.02f;
    private final float[] target = new float[4];
    private boolean started;

    public a(SensorManager manager) {
        super(manager);
        use(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            super.onSensorChanged(event);
            return;
        }
        float[] v = event.values;
        target[0] = v[0];
        target[1] = v[1];
        target[2] = v[2];
        target[3] = v.length > 3 ? v[3] : (float) Math.sqrt(Math.max(0, 1 - v[0] * v[0] - v[1] * v[1] - v[2] * v[2]));
        float[] q = quaternion;
        float dot = q[0] * target[0] + q[1] * target[1] + q[2] * target[2] + q[3] * target[3];
        float pull = started ? PULL : 1;
        float sign = dot < 0 ? -1 : 1;
        for (int k = 0; k < 4; k++) {
            q[k] += pull * (sign * target[k] - q[k]);
        }
        started = true;
        publish();
    }
}
