/*
 * Sends one gaze position to the menu page by calling its gaze function, using coordinates that
 * GazeView.updateGaze has already divided by display density.
 */
package com.syralix.vrplayer.ui.virtual;

class GazeRunnable implements Runnable {
    final VirtualMenu menu;
    final int gazeX;
    final int gazeY;

    GazeRunnable(VirtualMenu menu, int gazeX, int gazeY) {
        this.menu = menu;
        this.gazeX = gazeX;
        this.gazeY = gazeY;
    }

    @Override
    public void run() {
        menu.webView.loadUrl("javascript:gaze(" + gazeX + "," + gazeY + ")");
    }
}
