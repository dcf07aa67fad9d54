/*
 * Config listener that makes the control view reapply its settings each time the app configuration
 * reports a change.
 */
package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.config.ConfigListener;

class SettingsClickListener implements ConfigListener {
    final PlayerControlView owner;

    SettingsClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onConfigChanged() {
        owner.applySettings();
    }
}
