package com.syralix.vrplayer.peripheral;

import com.syralix.vrplayer.controller.config.ConfigListener;

/**
 * ConfigChangeHandler is a class intended to handle all changes from
 * the VrConfig object such as a preset change.
 */
class ConfigChangeHandler implements ConfigListener {

    /** The VibrationManager object */
    final VibrationManager manager;

    /**
     * Class constructor. You need to provide the manager
     * object so that the class functions accordingly.
     * @param manager is the VibrationManager object
     */
    ConfigChangeHandler(VibrationManager manager) {
        // Every preset change forwards to VibrationManager.refresh, the same method the
        // constructor calls once.
        this.manager = manager;
    }

    /**
     * The onConfigChanged method is a method that runs all commands it needs
     * in order to determine what to do when the preset has changed.
     */
    @Override
    public void onConfigChanged() {
        /** Updating the VibrationManager */
        manager.refresh();
    }
}
