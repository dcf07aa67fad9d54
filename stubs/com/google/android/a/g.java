// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

/**
 * Stand-in for the player engine's factory (shortened name com.google.android.a.g).
 */
public final class g {

    private g() {
    }

    /** A new player. MediaPlayer needs no renderer count, so rendererCount is not used. */
    public static e_2 a(int rendererCount) {
        return new e_2();
    }
}
