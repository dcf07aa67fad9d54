package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class VoiceRunnable implements Runnable {
    final WebAppInterface webInterface;

    VoiceRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Refreshes the playlist through the controller, then turns subtitles off.
        webInterface.controller.refreshPlaylist();
        webInterface.controller.setSubtitles(false);
    }
}
