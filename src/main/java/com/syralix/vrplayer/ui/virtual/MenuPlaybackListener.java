package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.VideoStateListener;

class MenuPlaybackListener implements VideoStateListener {
    final VirtualMenu menu;

    MenuPlaybackListener(VirtualMenu menu) {
        this.menu = menu;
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
    }

    @Override
    public void onFormatChanged(int format) {
    }

    @Override
    public void onPassthroughChanged(boolean passthrough) {
    }

    @Override
    public void onControlsShownChanged(boolean shown) {
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        // Resume web view and gaze loop
        if ((isVisible)) {
            // pauseTimers and resumeTimers act on every WebView in the process, not just this
            // menu. Timers resume before the gaze loop starts sending gaze calls; openMenu starts
            // the loop once the menu is shown, so that a single loop runs.
            menu.webView.resumeTimers();
            menu.openMenu();

            // Pause web view and gaze loop
        } else {
            // Pausing the page and stopping the gaze loop together means no gaze calls go to a
            // paused page.
            menu.closeMenu();
            menu.webView.pauseTimers();
            menu.stop();
        }
    }
}
