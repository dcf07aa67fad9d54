package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class NextRunnable implements Runnable {
    final WebAppInterface webInterface;

    NextRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Moves to the next item through the controller, then closes the menu.
        webInterface.controller.playNext();
        webInterface.controller.setMenuVisible(false);
    }
}
