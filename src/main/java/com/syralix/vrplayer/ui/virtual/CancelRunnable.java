/*
 * Runnable posted by the bridge's cancel callback so that hiding the menu runs on the UI thread,
 * through the menu view's message queue.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class CancelRunnable implements Runnable {
    final WebAppInterface webInterface;

    CancelRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Cancel does nothing except close the menu.
        webInterface.controller.setMenuVisible(false);
    }
}
