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
    public void onReady() {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onProgress(int progressMs) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onFullscreenChanged(boolean fullScreen) {

    }

    @Override
    public void onPassthroughChanged(boolean isPassThrough) {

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
