package com.syralix.vrplayer.playback;

import com.google.android.a.d_2;

/**
 * Gets callbacks from the Exoplayer and passes them on to the
 * {@link com.syralix.vrplayer.playback.PlayerListener}s when the Exoplayer has been
 * prepared, completed, the buffer progress and the occurence of errors.  It is created in
 * {@link com.syralix.vrplayer.playback.ExoPlayerProvider#setDataSource(String)}.
 */
class ExoPlayerListener implements com.google.android.a.h {

    final ExoPlayerProvider exoPlayerProvider;

    ExoPlayerListener(ExoPlayerProvider exoPlayerProvider) {
        this.exoPlayerProvider = exoPlayerProvider;
    }

    // Required by the listener interface; nothing to do here
    @Override
    public void a() {
    }

    /**
     * Wraps the error in a plain Exception that keeps its message and keeps the original as cause.
     */
    @Override
    public void a(d_2 exception) {
        exoPlayerProvider.notifyError(new Exception(exception.getMessage(), exception));
    }

    // Receives changes from Exoplayer instance
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // playWhenReady is not used. Only states 3, 4 and 5 notify; every other state is ignored.
        switch(playbackState){
            case 3: //Enum: STATE_BUFFERING
                exoPlayerProvider.notifyBuffering(exoPlayerProvider.player.e());
                break;
            case 4: //Enum: STATE_READY
                exoPlayerProvider.notifyPrepared();
                break;
            case 5: //Enum: STATE_ENDED
                exoPlayerProvider.notifyCompletion();
                break;
        }
    }
}
