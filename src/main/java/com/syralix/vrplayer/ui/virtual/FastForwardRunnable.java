package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class FastForwardRunnable implements Runnable {
    final WebAppInterface webInterface;

    FastForwardRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Seeks forward by the controller's own step, then closes the menu.
        webInterface.controller.seekForward();
        webInterface.controller.setMenuVisible(false);
    }
}
