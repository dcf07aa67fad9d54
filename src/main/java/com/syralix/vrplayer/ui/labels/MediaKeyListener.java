/*
 * Relays each VrConfig change to its MediaKeyController, which then reloads its MediaBindings from
 * the config.
 */
package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.config.ConfigListener;

class MediaKeyListener implements ConfigListener {
    final MediaKeyController outer;
    MediaKeyListener(MediaKeyController controller) {
        this.outer = controller;
    }
    @Override
    public void onConfigChanged() {
        outer.refreshBindings();
    }
}
