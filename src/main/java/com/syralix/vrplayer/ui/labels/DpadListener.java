/*
 * Relays each config change to its DpadKeyController, which then reloads its DpadBindings from
 * VrConfig.
 */
package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.config.ConfigListener;

class DpadListener implements ConfigListener {
    final DpadKeyController outer;
    DpadListener(DpadKeyController controller) {
        this.outer = controller;
    }
    @Override
    public void onConfigChanged() {
        outer.refreshBindings();
    }
}
