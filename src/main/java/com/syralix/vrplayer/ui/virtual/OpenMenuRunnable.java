/*
 * Starts the gaze loop, then has the page open the menu and resumes web timers, all on the web
 * view's queue.
 */
package com.syralix.vrplayer.ui.virtual;

class OpenMenuRunnable implements Runnable {
    final VirtualMenu menu;

    OpenMenuRunnable(VirtualMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.start();
        menu.webView.loadUrl("javascript:openMenu()");
        menu.webView.resumeTimers();
    }
}
