/*
 * Relays each VrConfig change to its VoiceManager, which then reloads its ControlLabels from the
 * config.
 */
package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.config.ConfigListener;

class VoiceConfigListener implements ConfigListener {
    final VoiceManager outer;
    VoiceConfigListener(VoiceManager manager) {
        this.outer = manager;
    }
    @Override
    public void onConfigChanged() {
        outer.refreshCommands();
    }
}
