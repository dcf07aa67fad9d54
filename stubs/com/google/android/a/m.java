// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

/**
 * Stand-in for the player engine's audio renderer (shortened name com.google.android.a.m). The
 * sound plays from the same MediaPlayer as the picture, so it needs nothing of its own.
 */
public class m {

    public m(com.google.android.a.c.g source) {
    }
}
