package com.syralix.vrplayer.peripheral;

import com.syralix.vrplayer.controller.GestureListener;

/**
 * MotionVibrationListener is a class intended to listen to all
 * motion events on the VR Player and vibrate the device when a
 * gesture ends.
 */
class MotionVibrationListener implements GestureListener {

    /** The VibrationManager object */
    final VibrationManager manager;

    /**
     * Class constructor. You need to provide the manager
     * object so that the class functions accordingly.
     * @param manager is the VibrationManager object
     */
    MotionVibrationListener(VibrationManager manager) {
        this.manager = manager;
    }

    /**
     * Vibrates once when a gesture ends, so scale and pan updates do not pulse repeatedly during
     * the gesture.
     */
    @Override
    public void onGestureEnd() {
        /** Vibrating the phone */
        manager.vibrator.vibrate(VibrationManager.vibrationDuration);
    }

    @Override
    public void onScale(float delta) {
    }

    @Override
    public void onPan(float deltaX, float deltaY) {
    }
}
