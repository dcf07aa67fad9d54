/*
 * Relays every VrConfig change to its KeyboardController so the keyboard bindings are reloaded
 * from the config.
 */
package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.config.ConfigListener;

class KeyboardListener implements ConfigListener {
    final KeyboardController outer;
    KeyboardListener(KeyboardController controller) {
        this.outer = controller;
    }
    @Override
    public void onConfigChanged() {
        outer.refreshBindings();
    }
}
