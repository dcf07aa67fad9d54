/*
 * Handles the page's passthrough button. The bridge posts it through the menu view, so the
 * controller call and the menu hiding both run on the UI thread.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class PassthroughRunnable implements Runnable {
    final WebAppInterface webInterface;

    PassthroughRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Calls togglePassthrough, not togglePlayback, then closes the menu.
        webInterface.controller.togglePassthrough();
        webInterface.controller.setMenuVisible(false);
    }
}
