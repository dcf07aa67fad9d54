package com.syralix.vrplayer.playback;

import android.media.MediaPlayer;

/**
 * Info listener for media player instances that ignores all info events.  It is created in the
 * {@link com.syralix.vrplayer.playback.MediaPlayerProvider#MediaPlayerProvider(Context)}
 * constructor.
 */
class InfoListener implements MediaPlayer.OnInfoListener{

    final MediaPlayerProvider mediaPlayerProvider;

    InfoListener(MediaPlayerProvider mediaPlayerProvider) {
        this.mediaPlayerProvider = mediaPlayerProvider;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false tells MediaPlayer the info event was not handled.
        return false;
    }
}
