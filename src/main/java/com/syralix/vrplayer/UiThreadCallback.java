/*
 * When the main controller calls onStart, posts an InitRunnable carrying this callback to the
 * activity's UI thread.
 */
package com.syralix.vrplayer;

import com.syralix.vrplayer.controller.MainStartListener;

class UiThreadCallback
    implements MainStartListener
{

    final MainActivity activity;

    UiThreadCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onStart()
    {
        activity.activity.runOnUiThread(new InitRunnable(this));
    }
}
