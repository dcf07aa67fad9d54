/*
 * Reads the subtitle enabled flag again on every config change, which starts or stops the
 * manager's ticker through refresh.
 */
package com.syralix.vrplayer.controller.subtitles;

import com.syralix.vrplayer.controller.config.ConfigListener;

class SubtitleManagerListener implements ConfigListener {
    final SubtitlesManager manager;

    SubtitleManagerListener(SubtitlesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigChanged() {
        manager.refresh();
    }
}
