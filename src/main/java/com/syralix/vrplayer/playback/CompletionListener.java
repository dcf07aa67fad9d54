package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Listens to when the MediaPlayer has completed a video.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener{

    final MediaPlayerProvider mediaPlayerProvider;
    final PlayerProvider playerProvider;

    CompletionListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    // Notifies listeners when the player is complete
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Also reached after an error, because ErrorListener returns false and MediaPlayer then
        // reports completion.
        this.playerProvider.notifyCompletion();
    }
}
