/*
 * Bridges subtitle manager events to the subtitle view. A clear becomes empty text, and new cue
 * text is shown after setText parses it as HTML.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.subtitles.SubtitleListener;

class SubtitleTextListener implements SubtitleListener {
    final SubtitleView subtitleView;

    SubtitleTextListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onClear() {
        subtitleView.clearText();
    }

    @Override
    public void onText(String text) {
        subtitleView.setText(text);
    }
}
