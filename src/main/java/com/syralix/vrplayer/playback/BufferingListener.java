package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Handles updates from MediaPlayer when buffering progress is updated.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener{

    final MediaPlayerProvider mediaPlayerProvider;
    final PlayerProvider playerProvider;

    BufferingListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    // Notifies listeners when there is a change to the buffering of the MediaPlayer
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // percent comes straight from MediaPlayer as the share of content buffered, 0 to 100, and
        // is passed on unchanged.
        this.playerProvider.notifyBuffering(percent);
    }
}
