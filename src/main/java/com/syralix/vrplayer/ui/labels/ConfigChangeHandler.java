/*
 * Relays each ConfigListener callback to the GestureController it was built with, so that
 * controller's applySettings runs again after any configuration change.
 */
package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.config.ConfigListener;

class ConfigChangeHandler implements ConfigListener {
    final GestureController gestureController;
    ConfigChangeHandler(GestureController controller) {
        this.gestureController = controller;
    }
    @Override
    public void onConfigChanged() {
        gestureController.applySettings();
    }
}
