/*
 * Playback listener that forwards only media changes to the menu. It passes whether the new item
 * is a picture and whether the playlist is queued, and it ignores the other callbacks.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.PlaybackListener;
import com.syralix.vrplayer.playback.MediaInfo;

class MenuQueueListener implements PlaybackListener {
    final VirtualMenu menu;

    MenuQueueListener(VirtualMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPlaybackEnd() {
    }

    @Override
    public void onMediaChanged(MediaInfo media) {
        // Queued means two or more playlist entries, so a playlist of size 0 or 1 reports false.
        boolean isQueued = (menu.controller.getPlaylist().size() > 1);
        // Null media counts as a picture.
        boolean isPicture = (media == null || media.isPicture());

        menu.updatePlayback(isPicture, isQueued);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onReset() {
    }
}
