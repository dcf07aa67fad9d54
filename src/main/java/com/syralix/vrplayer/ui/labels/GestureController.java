/*
 * Maps touch gestures, an OrientationCallback and three hardware keys on one View to
 * PlaybackController actions, with indexes from GestureBindings that VrConfig supplies.
 * setupListeners must run before applySettings, since applySettings calls a() or b() on sensor and
 * sensor is null until setupListeners creates it. TouchHandler, GestureListener, ScaleListener and
 * OrientationCallback read and write this object's package-private fields instead of keeping state
 * of their own.
 */
package com.syralix.vrplayer.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

public class GestureController {
    private final float aspectRatio = 9f / 16f;

    private Context context;
    PlaybackController controller;

    /**
     * Read at event time by GestureListener and OrientationCallback, so a config change takes
     * effect on the next gesture.
     */
    GestureBindings settings;

    private boolean sensorDisabled;

    private View view;

    private com.a.a.a.a sensor;

    private ConfigChangeHandler configListener;

    ScaleGestureDetector scaleDetector;

    // The active pointer is the one currently moving our object.
    int activePointer = MotionEvent.INVALID_POINTER_ID;

    float lastX;
    float lastY;
    float totalDx;
    float totalDy;
    float scale = 1.0f;
    float density;

    @SuppressWarnings("FieldCanBeLocal")
    private VrConfig config;

    public GestureController(Context context,
                             PlaybackController controller,
                             VrConfig config,
                             View view)
    {
        if (controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if (config == null)
            throw new IllegalArgumentException("config parameter cannot be null");
        if (view == null)
            throw new IllegalArgumentException("view parameter cannot be null");

        this.context = context;
        this.controller = controller;
        this.config = config;
        this.view = view;
        this.settings = new GestureBindings();

        setupListeners();

        applySettings();
    }

    private void setupListeners() {
        // Uses the system display density rather than the view's context; GestureListener divides
        // scroll distances by it.
        density = Resources.getSystem().getDisplayMetrics().density;

        // Every config change re-reads the bindings and the shake action through applySettings.
        configListener = new ConfigChangeHandler(this);
        config.addListener(configListener);

        view.setClickable(true);

        final GestureDetector detector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        // TouchHandler feeds every event to scaleDetector first and then to this GestureDetector,
        // so both must exist before touches arrive.
        view.setOnTouchListener(new TouchHandler(this, detector));

        sensor = new com.a.a.a.a(context);
        sensor.a(new OrientationCallback(this));
    }

    final void applySettings() {
        this.settings = config.getGestureBindings();

        if (this.settings.shakeAction == 0) {
            sensorDisabled = true;
            sensor.b();
        } else {
            sensorDisabled = false;
            sensor.a();
        }
    }

    /**
     * Sends recenterKey even when it is 0, unlike the volume keys in handleKey.
     */
    public void recenter() {
        controller.handleKeyAction(settings.recenterKey);
    }

    /**
     * Handles only first presses of the headset hook and the two volume keys; the hook is always
     * consumed, while a volume key is consumed only when its binding is nonzero.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                controller.handleKeyAction(settings.playPauseKey);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (settings.volumeUpKey != 0) {
                    controller.handleKeyAction(settings.volumeUpKey);
                    handled = true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (settings.volumeDownKey != 0) {
                    controller.handleKeyAction(settings.volumeDownKey);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Both skip the call while sensorDisabled is set, so a resume never calls a() after
     * applySettings chose b() for a shakeAction of 0.
     */
    public void pauseSensor() {
        if (!sensorDisabled)
            sensor.b();
    }

    public void resumeSensor() {
        if (!sensorDisabled)
            sensor.a();
    }

    /**
     * After this, settings is null, so no further input may reach this controller; config changes
     * no longer reach it.
     */
    public void release() {
        // Removing the listener first keeps a later config change from calling applySettings,
        // which would use the sensor set to null below.
        config.removeConfigListener(configListener);
        this.settings = null;
        if (sensor != null) sensor.b();
        sensor = null;
        scaleDetector = null;
    }
}
