package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class RewindRunnable implements Runnable {
    final WebAppInterface webInterface;

    RewindRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Seeks backward by the controller's own step, then closes the menu.
        webInterface.controller.seekBackward();
        webInterface.controller.setMenuVisible(false);
    }
}
