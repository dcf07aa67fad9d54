package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class VoiceRunnable implements Runnable {
    final WebAppInterface webInterface;

    VoiceRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Asks the controller for a voice command, then closes the menu.
        webInterface.controller.requestVoiceCommand();
        webInterface.controller.setMenuVisible(false);
    }
}
