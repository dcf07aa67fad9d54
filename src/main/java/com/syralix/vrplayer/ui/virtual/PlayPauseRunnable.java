package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class PlayPauseRunnable implements Runnable {
    final WebAppInterface webInterface;

    PlayPauseRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Every menu action closes the menu after the controller action.
        webInterface.controller.togglePlayback();
        webInterface.controller.setMenuVisible(false);
    }
}
