package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Handles the preparation of the MediaPlayer.
 * It is created in the {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener{

    final MediaPlayerProvider mediaPlayerProvider;
    final PlayerProvider playerProvider;

    PreparedListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    // Marks the player as prepared if it has a duration and a video size, otherwise stops it.
    // Listeners are notified in both cases.
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        int duration = mediaPlayer.getDuration();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // All three values must be positive. A zero or negative value, such as an unknown duration
        // or no video track, stops the player and leaves prepared false.
        if (duration > 0 && videoWidth > 0 && videoHeight > 0) {
            this.mediaPlayerProvider.prepared = true;
        } else {
            this.mediaPlayerProvider.stop();
        }

        // Fires in both cases, so listeners must check isSeekable() or getDuration() to know the
        // source is usable.
        this.playerProvider.notifyPrepared();
    }
}
