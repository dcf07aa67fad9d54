/*
 * Config listener that refreshes subtitle layout on any config change by rereading position and
 * size through SubtitleView.applySettings.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.config.ConfigListener;

class SubtitleSettingsListener implements ConfigListener {
    final SubtitleView subtitleView;

    SubtitleSettingsListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onConfigChanged() {
        subtitleView.applySettings();
    }
}
