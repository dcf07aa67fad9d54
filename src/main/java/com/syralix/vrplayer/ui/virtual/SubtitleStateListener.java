package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.VideoStateListener;

class SubtitleStateListener implements VideoStateListener {
    final SubtitleView subtitleView;

    SubtitleStateListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onProjectionChanged(int projection) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onVrModeChanged(boolean vrMode) {
        // VR mode on gives the normal size with side padding; off gives the larger, full width
        // text.
        subtitleView.largeText = !vrMode;
        subtitleView.layoutText();
    }

    @Override
    public void onFormatChanged(int format) {
    }

    @Override
    public void onPassthroughChanged(boolean passthrough) {
        // Visibility depends on passthrough, so it is worked out again on every change.
        subtitleView.updateVisibility();
    }

    @Override
    public void onControlsShownChanged(boolean shown) {
        subtitleView.updateVisibility();
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
    }
}
