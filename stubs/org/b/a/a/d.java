// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's game rotation vector provider (shortened name
 * org.b.a.a.d): as e, from the rotation vector that leaves the compass out (no magnetic drift,
 * free heading).
 */
public class d extends e {

    public d(SensorManager manager) {
        super(manager, Sensor.TYPE_GAME_ROTATION_VECTOR);
    }
}
