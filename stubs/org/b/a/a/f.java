// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.a;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import java.util.ArrayList;

/**
 * Stand-in for the head-tracking library's orientation provider base (shortened name org.b.a.a.f):
 * a() listens to the subclass's sensors, b() stops, c() holds the head rotation as an OpenGL view
 * matrix (world y up): the device rotation read column-major (world to device), after the world is
 * turned from Android's z-up frame. Upright in portrait facing the horizon gives the identity.
 */
public abstract class f implements SensorEventListener {

    private static final float[] WORLD_TO_ANDROID = new float[16];

    static {
        Matrix.setRotateM(WORLD_TO_ANDROID, 0, 90, 1, 0, 0);
    }

    private final SensorManager manager;
    private final ArrayList<Sensor> sensors = new ArrayList<>();
    private final org.b.a.b.b matrix = new org.b.a.b.b();
    private final float[] deviceRotation = new float[16];

    protected f(SensorManager manager) {
        this.manager = manager;
    }

    /** Adds the device's sensor of this type, if it has one. */
    protected final void use(int sensorType) {
        Sensor sensor = manager.getDefaultSensor(sensorType);
        if (sensor != null) {
            sensors.add(sensor);
        }
    }

    public void a() {
        for (Sensor sensor : sensors) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void b() {
        manager.unregisterListener(this);
    }

    public org.b.a.b.b c() {
        return matrix;
    }

    /** Takes a rotation vector or unit quaternion (x, y, z[, w]) as the device rotation. */
    protected final void setRotationVector(float[] vector) {
        SensorManager.getRotationMatrixFromVector(deviceRotation, vector);
        setRotationMatrix(deviceRotation);
    }

    /** Takes a 4x4 device rotation, row-major as SensorManager gives it. */
    protected final void setRotationMatrix(float[] rotation) {
        Matrix.multiplyMM(matrix.a(), 0, rotation, 0, WORLD_TO_ANDROID, 0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
