package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class PassthroughRunnable implements Runnable {
    final WebAppInterface webInterface;

    PassthroughRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Calls togglePlay, not togglePlayback, then turns subtitles off.
        webInterface.controller.togglePlay();
        webInterface.controller.setSubtitles(false);
    }
}
