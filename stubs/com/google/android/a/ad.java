// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

/**
 * Stand-in for the player engine's video renderer (shortened name com.google.android.a.ad): names
 * the source that the player prepares and takes the surface (message 1).
 */
public class ad {

    final com.google.android.a.c.g source;

    /** scalingMode 1 scales to fit, which is what MediaPlayer does by default. */
    public ad(com.google.android.a.c.g source, int scalingMode) {
        this.source = source;
    }
}
