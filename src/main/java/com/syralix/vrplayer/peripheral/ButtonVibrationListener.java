package com.syralix.vrplayer.peripheral;

import com.syralix.vrplayer.controller.VideoStateListener;

/**
 * ButtonVibrationListener is a class intended to listen to the state
 * events of the VR Player and vibrate the device when the menu
 * visibility changes.
 */
class ButtonVibrationListener implements VideoStateListener {

    /** The VibrationManager object */
    final VibrationManager manager;

    /**
     * Class constructor. You need to provide the manager
     * object so that the class functions accordingly.
     * @param manager is the VibrationManager object
     */
    ButtonVibrationListener(VibrationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onPassthroughChanged(boolean passthrough) {

    }

    @Override
    public void onFormatChanged(int format) {

    }

    @Override
    public void onProjectionChanged(int projection) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onControlsShownChanged(boolean shown) {

    }

    @Override
    public void onVrModeChanged(boolean vrMode) {

    }

    /**
     * Vibrates on every menu visibility change, whether the menu is shown or hidden. The other
     * state events produce no vibration.
     */
    @Override
    public void onMenuVisibilityChanged(boolean isShowing) {
        /** Vibrating the phone */
        manager.vibrator.vibrate(VibrationManager.vibrationDuration);
    }
}
