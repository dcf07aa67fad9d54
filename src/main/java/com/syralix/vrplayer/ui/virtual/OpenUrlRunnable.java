package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class OpenUrlRunnable implements Runnable {
    final WebAppInterface webInterface;
    final String url;

    OpenUrlRunnable(WebAppInterface webInterface, final String url) {
        this.webInterface = webInterface;
        this.url = url;
    }

    @Override
    public void run() {
        // Wraps the page-supplied URL in a new MediaInfo and plays it at once. The menu is then
        // closed as after every menu action.
        webInterface.controller.playMedia(new MediaInfo(url));
        webInterface.controller.setMenuVisible(false);
    }
}
