// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

/**
 * Stand-in for the player engine's playback error (shortened name com.google.android.a.d_2).
 */
public class d_2 extends Exception {

    public d_2(String message) {
        super(message);
    }

    public d_2(Throwable cause) {
        // The message here is the cause's getMessage(), where super(cause) would give
        // cause.toString().
        super(cause.getMessage(), cause);
    }
}
