// Stand-in for the shake detection library (shortened names), not the library itself.
package com.a.a.a;

import android.content.Context;
import android.hardware.SensorManager;

import com.squareup.seismic.ShakeDetector;

/**
 * Stand-in for the shake detection library's detector (shortened name com.a.a.a.a), handed on to
 * com.squareup.seismic.ShakeDetector on the device's accelerometer.
 */
public class a implements ShakeDetector.Listener {

    private final SensorManager manager;
    private final ShakeDetector detector = new ShakeDetector(this);
    private b listener;
    private boolean started;

    public a(Context context) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** The listener told of each shake. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Starts listening, once; stays off on a device without an accelerometer. */
    public void a() {
        if (!started) {
            started = detector.start(manager);
        }
    }

    public void b() {
        if (started) {
            detector.stop();
            started = false;
        }
    }

    @Override
    public void hearShake() {
        if (listener != null) {
            listener.a();
        }
    }
}
