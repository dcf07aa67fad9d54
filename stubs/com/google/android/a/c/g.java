// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a.c;

import android.net.Uri;

/**
 * Stand-in for the player engine's extractor sample source (shortened name
 * com.google.android.a.c.g): the media's URI and the data source to read it through.
 */
public class g {

    public final Uri uri;
    public final com.google.android.a.e.k dataSource;

    /** MediaPlayer buffers on its own, so the allocator and buffer size are not used. */
    public g(Uri uri, com.google.android.a.e.k dataSource, com.google.android.a.e.i allocator, int bufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
    }
}
