package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Handles errors reported by the player.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class ErrorListener implements MediaPlayer.OnErrorListener{

    final PlayerProvider playerProvider;
    final MediaPlayerProvider mediaPlayerProvider;

    ErrorListener(MediaPlayerProvider mediaPlayerProvider, PlayerProvider playerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.playerProvider = playerProvider;
    }

    /**
     * Builds an error message from the error codes and notifies the listeners.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Values not listed add nothing. SERVER_DIED with MEDIA_ERROR_IO yields
        // "A problem occured with the Mediaplayer: Server died (I/O)".
        String errorType = "A problem occured with the Mediaplayer";

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorType += ": Server died";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorType += ": Unknown error";
                break;
        }

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorType += " (I/O)";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorType += " (Malformed)";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorType += " (Timeout)";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorType += " (Unsupported)";
                break;
            case MediaPlayer.MEDIA_ERROR_SYSTEM:
                errorType += " (Low level system error)";
                break;
        }

        this.playerProvider.notifyError(new Exception(errorType));
        // Returning false makes MediaPlayer call the completion listener next, so listeners get
        // onError followed by onCompletion.
        return false;
    }
}
