// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's gyroscope provider (shortened name org.b.a.a.c): the
 * pose integrated from the gyroscope's angular speed, starting at the identity.
 */
public class c extends f {

    /** The device rotation as a unit quaternion x, y, z, w. */
    protected final float[] quaternion = { 0, 0, 0, 1 };
    private long lastTimestamp;

    public c(SensorManager manager) {
        super(manager);
        use(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * 1e-9f;
            float wx = event.values[0], wy = event.values[1], wz = event.values[2];
            float speed = (float) Math.sqrt(wx * wx + wy * wy + wz * wz);
            if (speed > 1e-9f) {
                float half = speed * dt / 2;
                float s = (float) Math.sin(half) / speed;
                rotate(wx * s, wy * s, wz * s, (float) Math.cos(half));
            }
        }
        lastTimestamp = event.timestamp;
    }

    /** quaternion = quaternion * (x, y, z, w), a turn in the device's own frame, then published. */
    private void rotate(float x, float y, float z, float w) {
        float[] q = quaternion;
        float nx = q[3] * x + q[0] * w + q[1] * z - q[2] * y;
        float ny = q[3] * y - q[0] * z + q[1] * w + q[2] * x;
        float nz = q[3] * z + q[0] * y - q[1] * x + q[2] * w;
        float nw = q[3] * w - q[0] * x - q[1] * y - q[2] * z;
        q[0] = nx;
        q[1] = ny;
        q[2] = nz;
        q[3] = nw;
        publish();
    }

    /** Normalises the quaternion and makes it the pose. */
    protected final void publish() {
        float[] q = quaternion;
        float n = (float) Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
        for (int k = 0; k < 4; k++) {
            q[k] /= n;
        }
        setRotationVector(q);
    }
}
