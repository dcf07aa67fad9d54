// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a.e;

import android.content.Context;

/**
 * Stand-in for the player engine's URI data source (shortened name com.google.android.a.e.k): the
 * context and the user agent that remote media are asked for with.
 */
public class k {

    public final Context context;
    public final String userAgent;

    /** transferListener: not used by the stand-in. */
    public k(Context context, Object transferListener, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
