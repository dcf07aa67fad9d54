// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

/**
 * Stand-in for the player engine's listener (shortened name com.google.android.a.h).
 */
public interface h {

    /** A play-when-ready change has taken effect. */
    void a();

    /** Playback failed; the player is idle again. */
    void a(d_2 error);

    /** The state changed: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
    void a(boolean playWhenReady, int playbackState);
}
