// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a.e;

/**
 * Stand-in for the player engine's buffer allocator (shortened name com.google.android.a.e.i).
 * MediaPlayer allocates its own buffers, so it holds nothing.
 */
public class i {

    public i(int allocationSize) {
    }
}
