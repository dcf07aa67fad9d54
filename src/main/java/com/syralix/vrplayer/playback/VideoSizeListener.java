package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Handles changes to the size of the video on playback.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener{

    final MediaPlayerProvider mediaPlayerProvider;
    final PlayerProvider playerProvider;

    VideoSizeListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    // Notifies listeners when the video size is changed
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Values come straight from MediaPlayer. Both can be 0 when there is no video or the size
        // is not yet known.
        this.playerProvider.notifyVideoSizeChanged(width, height);
    }
}
