/*
 * Passes the media kind and queue state to the menu page by calling its updatePlayback function.
 * Java booleans concatenate as true or false, which are valid JavaScript literals.
 */
package com.syralix.vrplayer.ui.virtual;

class UpdatePlaybackRunnable implements Runnable {
    final VirtualMenu menu;
    final boolean isPicture;
    final boolean isQueued;

    UpdatePlaybackRunnable(VirtualMenu menu, boolean isPicture, boolean isQueued) {
        this.menu = menu;
        this.isPicture = isPicture;
        this.isQueued = isQueued;
    }

    @Override
    public void run() {
        menu.webView.loadUrl("javascript:updatePlayback(" + isPicture + "," + isQueued + ")");
    }
}
