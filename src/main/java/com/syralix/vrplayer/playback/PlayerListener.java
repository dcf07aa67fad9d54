package com.syralix.vrplayer.playback;

//Interface Listener to get call back from PlayerProvider
public interface PlayerListener {
    /**
     * From MediaPlayerProvider this also fires when the media turned out unplayable.
     */
    void onPrepared();

    void onBuffering(int percent);

    void onVideoSizeChanged(int width, int height);

    void onError(Exception ex);

    void onTimedText(String text);

    void onCompletion();
}
