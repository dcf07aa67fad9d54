/*
 * Closes the menu on the web view's queue: the page is told first, then gaze updates stop and the
 * drawn surface is cleared.
 */
package com.syralix.vrplayer.ui.virtual;

class CloseMenuRunnable implements Runnable {
    final VirtualMenu menu;

    CloseMenuRunnable(VirtualMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.webView.loadUrl("javascript:closeMenu()");
        menu.stop();
        menu.webView.pauseTimers();
        menu.clearSurface();
    }
}
