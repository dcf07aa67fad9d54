package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.util.Log;

/**
 * Handles timed text events in the player.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class TimedTextListener implements MediaPlayer.OnTimedTextListener{

    final MediaPlayerProvider mediaPlayerProvider;
    final PlayerProvider playerProvider;

    TimedTextListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    /**
     * Sends the timed text to listeners and logs any exceptions.
     */
    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
        // Null events and events without text are dropped. An exception from one listener is
        // logged and skips the remaining listeners for that event.
        if (timedText != null) {
            try {
                String text = timedText.getText();
                if (text != null) {
                    this.playerProvider.notifyTimedText(text);
                }
            } catch (Exception ex) {
                Log.e("MediaPlayerProvider", ex.getMessage(), ex);
            }
        }
    }
}
