package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class PreviousRunnable implements Runnable {
    final WebAppInterface webInterface;

    PreviousRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Moves to the previous item through the controller, then closes the menu.
        webInterface.controller.playPrevious();
        webInterface.controller.setMenuVisible(false);
    }
}
