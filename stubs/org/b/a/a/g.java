// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Stand-in for the head-tracking library's gravity and compass provider (shortened name
 * org.b.a.a.g): as b, from the gravity sensor, which needs no filtering.
 */
public class g extends b {

    public g(SensorManager manager) {
        super(manager, Sensor.TYPE_GRAVITY, 0f);
    }
}
