package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.VideoStateListener;

class SubtitleStateListener implements VideoStateListener {
    final SubtitleView subtitleView;

    SubtitleStateListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onPassthroughChanged(boolean passthrough) {
        // Passthrough on gives the normal size with side padding; off gives the larger, full width
        // text.
        subtitleView.topAligned = !passthrough;
        subtitleView.layoutText();
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Visibility depends on playback state, so it is worked out again on every change.
        subtitleView.updateVisibility();
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        subtitleView.updateVisibility();
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
    }
}
