package com.syralix.vrplayer.peripheral;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

/**
 * VibrationManager is a class intended to trigger the internal vibration device
 * every time that a state changes such as a button is clicked or a motion is
 * executed.
 */
public class VibrationManager {

    /** The vibrator attributes */
    Vibrator vibrator;
    /**
     * Length in milliseconds of each vibration pulse. The field is static, so changing it affects
     * every VibrationManager and both vibration listeners.
     */
    static int vibrationDuration = 40;

    /** The application and player attributes */
    private Activity activity;
    private PlaybackController controller;
    private VrConfig config;
    private ConfigChangeHandler configListener;
    private ButtonVibrationListener buttonListener;
    private MotionVibrationListener motionListener;

    /**
     * Class constructor. You need to provide the activity, controller and
     * config objects so that the class functions accordingly.
     * @param activity is the Activity object
     * @param controller is the PlaybackController object
     * @param config is the VrConfig object
     */
    public VibrationManager(Activity activity, PlaybackController controller, VrConfig config) {
        /** Verifying the arguments */
        if(activity == null)
            throw new IllegalArgumentException("activity parameter cannot be null");
        // The listeners registered below use these objects without null checks, so missing ones
        // are rejected here.
        if(controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if(config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        /** Overall attributes initialization */
        this.activity = activity;
        this.controller = controller;
        this.config = config;

        /** Initializing the Vibrator object */
        initVibrator();

        /** Registering all appropriate Listeners */
        registerListeners();

        /** Refreshing the VibrationManager for the first time */
        refresh();
    }

    /**
     * The initVibrator method is a method that initializes the Vibrator attributes
     * in this class so that it can perform callbacks.
     */
    private void initVibrator() {
        /** Initializing the Vibrator object */
        vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The refresh method is called on creation and whenever the configuration
     * changes; it currently does nothing.
     */
    final void refresh() {
    }

    /**
     * The registerListeners method is a method that registers any applicable
     * Listeners in this class to the provided objects in the constructor.
     */
    private void registerListeners() {
        /** Registering the VrConfig Listener */
        configListener = new ConfigChangeHandler(this);
        config.addListener(configListener);
        /** Registering the PlaybackController Listener */
        buttonListener = new ButtonVibrationListener(this);
        controller.addStateListener(buttonListener);
        // Both vibration listeners call manager.vibrator directly, so the vibrator is initialised
        // before they are registered, and release removes them before it drops the vibrator.
        motionListener = new MotionVibrationListener(this);
        controller.addGestureListener(motionListener);
    }

    /**
     * The release method is a method that removes the listeners, cancels any
     * vibration and releases the Vibrator object.
     */
    public void release() {
        config.removeConfigListener(configListener);
        controller.removeStateListener(buttonListener);
        controller.removeGestureListener(motionListener);

        /** Vibration related attributes */
        if(vibrator != null) {
            // cancel stops any pulse still in progress before the reference is dropped.
            vibrator.cancel();
        }
        vibrator = null;
    }
}
