/*
 * Switches the activity to full screen by setting the decor view's system UI flags in one call.
 */
package com.syralix.vrplayer.util;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the activity full screen: hides the status and navigation bars in sticky immersive mode,
 * with the content laid out under them.
 */
public class WindowFocusHelper {
    private final Activity activity;

    public WindowFocusHelper(Activity activity) {
        this.activity = activity;
    }

    public void apply() {
        // Replaces the previous flags with exactly this set. The layout flags size the content as
        // if the bars were hidden, so it does not jump when they show. Sticky immersive brings the
        // bars back only briefly after a swipe from the edge.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
